package com.zaltabex.module_home.model

import androidx.lifecycle.ViewModel

/**
 * View model of HomePageFragment; the page keeps no state of its own yet.
 */
class HomePageModel : ViewModel()
