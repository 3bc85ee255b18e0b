package com.zaltabex.libbasecoreui.recycler

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * What RecyclerView.bindAdapter needs: how a row is bound, row clicks, layout manager (none: a vertical
 * LinearLayoutManager), an item decoration's offsets, header and footer.
 */
class BindViewAdapterConfig<T, VB : ViewBinding> {
    /**
     * Private with a getter, so the manager is set only through setLayoutManger.
     */
    private var manager: RecyclerView.LayoutManager? = null
    val layoutManger: RecyclerView.LayoutManager? get() = manager

    /**
     * Runs for each list row, not the header or footer, with its binding, its item and its list
     * position.
     */
    var bindView: (VB, T, Int) -> Unit = { _, _, _ -> }
    var mOnItemClick: ((VB, T, Int) -> Unit)? = null
    var mOnItemLongClick: ((VB, T, Int) -> Unit)? = null
    /**
     * Fills the offsets of each child view; bindAdapter wraps it in an ItemDecoration.
     */
    var itemDecoration: ((Rect, View, RecyclerView, RecyclerView.State) -> Unit)? = null
    var headerViewBinding: ViewBinding? = null
    var footerViewBinding: ViewBinding? = null

    fun setLayoutManger(layoutManager: RecyclerView.LayoutManager) {
        manager = layoutManager
    }

    fun onBindView(block: (VB, T, Int) -> Unit) {
        bindView = block
    }

    fun onItemClick(block: (VB, T, Int) -> Unit) {
        mOnItemClick = block
    }
}
