/*
 * Generic RecyclerView ListAdapter whose rows are inflated and filled by the constructor's
 * lambdas, with diffing that compares whole items by equality.
 */
package br.app.amax.common.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A list of rows made by inflate and filled by bind; onClick gets a tapped row's item and position.
 */
open class BaseAdapter<T : Any, VB : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup) -> VB,
    private val bind: (T, VB) -> Unit,
    private val onClick: (T, Int) -> Unit
) : ListAdapter<T, BaseAdapter.Holder<VB>>(object : DiffUtil.ItemCallback<T>() {
    /**
     * Identity is full equality, so an item whose fields change is diffed as a removal plus an
     * insertion rather than as a change.
     */
    override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem == newItem
    override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
}) {

    class Holder<VB : ViewBinding>(val views: VB) : RecyclerView.ViewHolder(views.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(inflate(LayoutInflater.from(parent.context), parent))

    override fun onBindViewHolder(holder: Holder<VB>, position: Int) {
        val item = getItem(position)
        bind(item, holder.views)
        /**
         * The item is captured at bind time, but the position is read at tap time.
         */
        holder.itemView.setOnClickListener { onClick(item, holder.bindingAdapterPosition) }
    }
}
