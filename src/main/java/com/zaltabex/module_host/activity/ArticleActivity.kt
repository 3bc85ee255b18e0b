/*
 * Shows the articles of one type, given by the "type" extra, which also becomes the bar title.
 * Tapping an article opens its url and title in SimpleWebActivity. The list is a filter of the
 * shared AppData.listArticle, filled first through StudyFragment's loader when it is empty.
 */
package com.zaltabex.module_host.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.zaltabex.libbasecoreui.mvp.BaseActivity
import com.zaltabex.libbasecoreui.recycler.BindViewAdapterConfig
import com.zaltabex.libbasecoreui.recycler.bindAdapter
import com.zaltabex.module_host.bean.AppData
import com.zaltabex.module_host.bean.Article
import com.zaltabex.module_host.databinding.ActivityArticleBinding
import com.zaltabex.module_host.databinding.ItemArticleBinding
import com.zaltabex.module_host.fragment.ArticleCoverBinder
import com.zaltabex.module_host.fragment.StudyFragment
import kotlinx.coroutines.launch

/**
 * 某一类文章的列表，点击打开文章网页。
 */
class ArticleActivity : BaseActivity() {
    companion object {
        private const val EX_TYPE = "type"

        @JvmStatic
        fun start(context: Context, type: String) {
            // The only way the type reaches this screen; it is read back in onCreate under the
            // same key.
            context.startActivity(Intent(context, ArticleActivity::class.java).putExtra(EX_TYPE, type))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityArticleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra becomes "", so only articles whose type is exactly "" would be listed.
        val type = intent.getStringExtra(EX_TYPE) ?: ""
        binding.myActionBar.setTitle(type)
        val adapter = binding.rvArticle.bindAdapter(
            BindViewAdapterConfig<Article, ItemArticleBinding>().apply {
                onBindView(ArticleCoverBinder)
                onItemClick { _, itemData, _ ->
                    SimpleWebActivity.start(this@ArticleActivity, itemData.url, itemData.title)
                }
            })
        lifecycleScope.launch {
            // 学习页还没加载过文章时，按学习页的方式读取缓存或内置数据
            if (AppData.listArticle.isEmpty()) {
                // A fresh StudyFragment is created just to call its loader with this activity's
                // adapter; it is never attached. The loader clears and refills the shared list.
                StudyFragment().loadCachedArticles(adapter)
            }
            // Runs after the suspending loader returns, so on a cold start the filter sees the
            // loaded articles; the match is exact string equality.
            adapter.submitList(AppData.listArticle.filter { it.type == type })
        }
    }
}
