/*
 * Fills one article row with a cover image, the title and a random view count. Covers are picked
 * from AppData.COVER_ARTICLE by cycling through the row position.
 */
package com.zaltabex.module_host.fragment

import com.bumptech.glide.Glide
import com.zaltabex.module_host.bean.AppData
import com.zaltabex.module_host.bean.Article
import com.zaltabex.module_host.databinding.ItemArticleBinding

val ArticleCoverBinder: (ItemArticleBinding, Article, Int) -> Unit = { vb, itemData, iPosition ->
    val position = iPosition % AppData.COVER_ARTICLE.size
    Glide.with(vb.ivCover.context).load(AppData.COVER_ARTICLE[position]).into(vb.ivCover)
    vb.tvTitle.text = itemData.title
    vb.tvTimes.text = "${(1111..9999).random() / 10f}w"
}
