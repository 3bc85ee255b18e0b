package com.zaltabex.libbasecoreui.recycler

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * ListAdapter over view-binding rows with an optional header row (first) and footer row (last); with a header,
 * row position n shows list item n - 1.
 */
abstract class ViewBindAdapter<T, VB : ViewBinding>(diffCallback: DiffUtil.ItemCallback<T>) :
    ListAdapter<T, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Type ids from getItemViewType; bindAdapter's onCreateViewHolder maps them to holders.
     */
    val typeHeader = 1
    val typeFooter = 2
    val typeNormal = 0

    var headerViewBinding: ViewBinding? = null
    var footerViewBinding: ViewBinding? = null

    fun addHeader(vb: ViewBinding) {
        headerViewBinding = vb
        notifyDataSetChanged()
    }

    fun addFooter(vb: ViewBinding) {
        footerViewBinding = vb
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int = when {
        headerViewBinding != null && position == 0 -> typeHeader
        // itemCount includes the header and footer rows, so the footer is always the last row.
        footerViewBinding != null && position == itemCount - 1 -> typeFooter
        else -> typeNormal
    }

    /**
     * e.g. 3 items with a header and a footer give 5 rows: header at 0, items at 1 to 3, footer at
     * 4.
     */
    override fun getItemCount(): Int =
        super.getItemCount() + (if (headerViewBinding != null) 1 else 0) + (if (footerViewBinding != null) 1 else 0)
}
