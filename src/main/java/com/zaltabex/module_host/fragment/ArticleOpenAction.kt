/*
 * Gives StudyFragment a handler that opens an article's url and title in SimpleWebActivity.
 */
package com.zaltabex.module_host.fragment

import com.zaltabex.module_host.activity.SimpleWebActivity
import com.zaltabex.module_host.bean.Article

val StudyFragment.ArticleOpenAction: (Article) -> Unit
    get() = { itemData ->
        SimpleWebActivity.start(requireContext(), itemData.url, itemData.title)
    }
