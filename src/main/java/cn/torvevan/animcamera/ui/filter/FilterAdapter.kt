/*
 * Shows the view model's items as a row of filter thumbnails and turns a tap into a selection.
 * Each holder remembers the item it last bound. A tap sets selectedItem unless it already holds
 * that id, marks only the item with a matching name as selected, and writes the same list back to
 * items so the observers and the items binding adapter refresh. The adapter owns no data: count
 * and contents always come from viewModel.items.
 */
package cn.torvevan.animcamera.ui.filter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.torvevan.animcamera.databinding.FilterItemBinding

class FilterAdapter
/**
 * 自定义构造方法
 *
 * @param viewModel ViewModel
 */(
    /**
     * ViewModel
     */
    private val viewModel: FilterViewModel
) : RecyclerView.Adapter<FilterAdapter.FilterViewHolder>() {

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        val list = viewModel.items.value!!
        val item = list[position]
        holder.itemBinding.item = item
        // Labels come from the position, not item.name: position 0 reads 原图 and position 3 reads
        // 3号.
        holder.itemBinding.name = if (position == 0) "原图" else "${position}号"
        holder.setItem(item)
        holder.itemBinding.iv.setImageResource(item.imageRes)
        holder.itemBinding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        val binding: FilterItemBinding =
            FilterItemBinding.inflate(LayoutInflater.from(parent.context), null, false)
        return FilterViewHolder(viewModel, binding)
    }

    override fun getItemCount(): Int {
        // A list that is not set yet counts as empty, so onBindViewHolder is never reached while
        // items is null.
        return viewModel.items.value?.size ?: 0
    }

    /**
     * 内部类ViewHolder
     */
    class FilterViewHolder(
        /**
         * ViewModel
         */
        val viewModel: FilterViewModel,
        /**
         * View绑定实例
         */
        val itemBinding: FilterItemBinding
    ) : RecyclerView.ViewHolder(itemBinding.root) {

        /**
         * Refreshed on every bind, so a recycled holder's tap acts on its current item.
         */
        var boundItem: FilterItem? = null
            private set

        /**
         * 构造方法
         */
        init {
            itemBinding.iv.setOnClickListener {
                boundItem?.let { filterItem ->
                    viewModel.selectedItem.apply {
                        if (value != null) {
                            // Reassigning only on a different id keeps a repeat tap on the current
                            // filter from firing the observer and another GL render.
                            if (value!!.id != filterItem.id) {
                                value = filterItem
                            }
                        } else {
                            value = filterItem
                        }
                    }
                    viewModel.items.value?.let {
                        for (child in it) {
                            // Selection here matches by name while selectedItem compares ids, so
                            // names must be unique for exactly one item to end up selected.
                            child.selected = child.name == filterItem.name
                        }
                        // Setting the same list instance again still notifies observers, which
                        // triggers the rebind.
                        viewModel.items.value = it
                    }
                }
            }
        }

        /**
         * Called from onBindViewHolder before the view is shown, so boundItem is set before any
         * tap can happen.
         */
        fun setItem(item: FilterItem?) {
            boundItem = item
        }
    }

    /**
     * 列表项数据
     */
    class FilterItem
    /**
     * 构造方法
     *
     * @param id       id
     * @param imageRes 图片资源
     * @param name     名字
     */(
        /**
         * id
         */
        val id: Int,
        /**
         * 图片资源
         */
        val imageRes: Int,
        /**
         * 名字
         */
        val name: String,
        /**
         * 是否被选中
         */
        var selected: Boolean = false
    )
}
