/*
 * Holders for the header, footer and bound rows of ViewBindAdapter, each wrapping a binding's root
 * view. The diff callback uses equals for both checks, so an item whose fields change counts as
 * removed and inserted.
 */
package com.zaltabex.libbasecoreui.recycler

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class HeaderViewHolder(vb: ViewBinding) : RecyclerView.ViewHolder(vb.root)

class FooterViewHolder(vb: ViewBinding) : RecyclerView.ViewHolder(vb.root)

class ViewBindViewHolder<VB : ViewBinding>(val bindView: VB) : RecyclerView.ViewHolder(bindView.root)

/** Items are the same, and have the same contents, when they are equal. */
class DefaultDiffCallback<T> : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T & Any, newItem: T & Any): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: T & Any, newItem: T & Any): Boolean = oldItem == newItem
}
