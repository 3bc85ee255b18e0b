/*
 * Parses a JSON list of articles and shows it. If the text in jsonText is empty, it is first read
 * from the bundled asset and saved under cacheKey. The parsed articles are appended to the shared
 * AppData.listArticle, and that list is submitted to the adapter.
 */
package com.zaltabex.module_host.fragment

import com.zaltabex.libbasecoreui.recycler.ViewBindAdapter
import com.zaltabex.libbasecoreui.utils.MmkvUtils
import com.zaltabex.module_host.bean.AppData
import com.zaltabex.module_host.bean.Article
import com.zaltabex.module_host.databinding.ItemArticleBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.jvm.internal.Ref

suspend fun StudyFragment.loadArticles(
    jsonText: Ref.ObjectRef<String>,
    cacheKey: String,
    adapter: ViewBindAdapter<Article, ItemArticleBinding>
) {
    // Nothing cached yet: fall back to the bundled asset and cache it
    if (jsonText.element.isNullOrEmpty()) {
        jsonText.element = AppData.readAssetsJson("article.json")
        MmkvUtils.save(cacheKey, jsonText.element)
    }
    // The anonymous TypeToken subclass keeps the List<Article> element type that erasure would
    // otherwise drop, so Gson builds Article objects.
    val listType = object : TypeToken<List<Article>>() {}.type
    val articles = Gson().fromJson<List<Article>>(jsonText.element, listType)
    // addAll appends, so each call adds the parsed articles again to whatever the shared list
    // already holds.
    AppData.listArticle.addAll(articles)
    adapter.submitList(AppData.listArticle)
}
