/*
 * Study tab: shows articles in a list bound with ArticleCoverBinder, runs ArticleOpenAction on a
 * tap, and runs OpenDatiAction from tvDati. When the view is created, it reads the MMKV "article"
 * cache and hands it to loadArticles. ArticleActivity reuses that same loader.
 */
package com.zaltabex.module_host.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.zaltabex.libbasecoreui.mvp.BaseFragment
import com.zaltabex.libbasecoreui.recycler.BindViewAdapterConfig
import com.zaltabex.libbasecoreui.recycler.ViewBindAdapter
import com.zaltabex.libbasecoreui.recycler.bindAdapter
import com.zaltabex.libbasecoreui.utils.MmkvUtils
import com.zaltabex.module_host.bean.AppData
import com.zaltabex.module_host.bean.Article
import com.zaltabex.module_host.databinding.FragmentStudyBinding
import com.zaltabex.module_host.databinding.ItemArticleBinding
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class StudyFragment : BaseFragment() {
    /**
     * Set in onCreateView; any use before that throws.
     */
    private lateinit var binding: FragmentStudyBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The fragment manager attaches the root itself, so it is not attached to container here.
        binding = FragmentStudyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = binding.rvArticle.bindAdapter(
            BindViewAdapterConfig<Article, ItemArticleBinding>().apply {
                onBindView(ArticleCoverBinder)
                onItemClick { _, itemData, _ -> ArticleOpenAction(itemData) }
            })
        binding.tvDati.setOnClickListener { OpenDatiAction() }
        // The load is tied to the fragment's lifecycleScope and is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch { loadCachedArticles(adapter) }
    }

    /**
     * 读取缓存（或内置 article.json）的文章；ArticleActivity 在 AppData.listArticle 为空时也用它。
     * loadArticles 只追加，先清空共享列表，再次打开时文章才不会重复。
     */
    suspend fun loadCachedArticles(adapter: ViewBindAdapter<Article, ItemArticleBinding>) {
        // The same key is read here and passed on to loadArticles.
        val cacheKey = "article"
        AppData.listArticle.clear()
        // A missing cache entry yields an empty string; Ref.ObjectRef hands loadArticles a mutable
        // holder rather than the bare text.
        val jsonText = Ref.ObjectRef<String>().apply { element = MmkvUtils.get(cacheKey, "") }
        loadArticles(jsonText, cacheKey, adapter)
    }
}
