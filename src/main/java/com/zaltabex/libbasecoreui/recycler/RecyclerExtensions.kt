/*
 * View visibility helpers and the work behind bindAdapter. It looks up the binding class's static
 * inflate method by reflection, then builds an anonymous ViewBindAdapter whose rows are inflated
 * through it and bound through the config. It installs the config's item decoration and layout
 * manager, and attaches header and footer only after the adapter is set. The reified overload only
 * supplies the binding class from its type argument.
 */
package com.zaltabex.libbasecoreui.recycler

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

fun View.show() {
    visibility = View.VISIBLE
}

/**
 * GONE, not INVISIBLE: the view also gives up its space in the layout.
 */
fun View.hide() {
    visibility = View.GONE
}

/**
 * Gives the RecyclerView a ViewBindAdapter whose rows are VB (inflated through VB.inflate(inflater, parent,
 * false)), bound and clicked as the config says. Submit the items to the returned adapter.
 */
inline fun <T, reified VB : ViewBinding> RecyclerView.bindAdapter(
    config: BindViewAdapterConfig<T, VB>
): ViewBindAdapter<T, VB> = bindAdapter(config, VB::class.java)

fun <T, VB : ViewBinding> RecyclerView.bindAdapter(
    config: BindViewAdapterConfig<T, VB>,
    bindingClass: Class<VB>
): ViewBindAdapter<T, VB> {
    // Looked up once per bindAdapter call and reused for every row; a binding class without
    // inflate(LayoutInflater, ViewGroup, boolean) makes getMethod throw NoSuchMethodException
    // here.
    val inflate = bindingClass.getMethod(
        "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
    )
    val adapter = object : ViewBindAdapter<T, VB>(DefaultDiffCallback()) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            when (viewType) {
                typeHeader -> HeaderViewHolder(headerViewBinding!!)
                typeFooter -> FooterViewHolder(footerViewBinding!!)
                else -> ViewBindViewHolder(
                    bindingClass.cast(inflate.invoke(null, LayoutInflater.from(parent.context), parent, false))
                )
            }

        @Suppress("UNCHECKED_CAST")
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (getItemViewType(position) != typeNormal) return
            // Shifts past the header row; e.g. with a header, adapter position 3 binds list item
            // 2.
            val itemPosition = if (headerViewBinding != null) position - 1 else position
            val itemBinding = (holder as ViewBindViewHolder<VB>).bindView
            val item = getItem(itemPosition)
            config.bindView(itemBinding, item, itemPosition)
            holder.itemView.setOnClickListener { config.mOnItemClick?.invoke(itemBinding, item, itemPosition) }
            holder.itemView.setOnLongClickListener {
                config.mOnItemLongClick?.invoke(itemBinding, item, itemPosition)
                // Returning true marks the long click handled even when no long-click listener is
                // set.
                true
            }
        }
    }
    config.itemDecoration?.let { decoration ->
        if (itemDecorationCount > 0) removeItemDecoration(getItemDecorationAt(0))
        addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                decoration(outRect, view, parent, state)
            }
        })
    }
    layoutManager = config.layoutManger ?: LinearLayoutManager(context)
    this.adapter = adapter
    // Each add calls notifyDataSetChanged, refreshing the adapter already attached above.
    config.headerViewBinding?.let { adapter.addHeader(it) }
    config.footerViewBinding?.let { adapter.addFooter(it) }
    return adapter
}
