/*
 * Lists permission items in a RecyclerView and shows for each row whether PermissionUtil reports
 * it granted. Tapping any row opens the system app-detail screen. The fragment's list is shared by
 * reference with the adapter, and setData only appends to it. Row colours come from attr at the
 * moment rows are created.
 */
package galbedex.lib.ui.permission

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.torvevan.animcamera.R
import galbedex.lib.databinding.PermissionFragmentBinding
import galbedex.lib.databinding.PermissionItemBinding
import galbedex.lib.entity.PermissionItem
import galbedex.lib.entity.PermissionItemAttr
import galbedex.lib.ui.BaseSimpleBindingFragment
import galbedex.lib.utils.AppUtils
import galbedex.lib.utils.PermissionUtil

@Keep
class PermissionFragment : BaseSimpleBindingFragment<PermissionFragmentBinding>() {

    /**
     * The adapter holds this same instance. Items added through setData appear on the next
     * notifyDataSetChanged, for example in onResume.
     */
    private val list = ArrayList<PermissionItem>()
    /**
     * This is read only in onCreateViewHolder, so replacing it after rows exist leaves those rows
     * with their old colours.
     */
    private var attr = PermissionItemAttr()

    override fun getLayoutId(): Int = R.layout.permission_fragment

    // Refresh permission states when returning, e.g. from the system app settings
    @SuppressLint("NotifyDataSetChanged")
    override fun onResume() {
        super.onResume()
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = PermissionAdapter(list)
    }

    fun setData(bgColor: Int, list: List<PermissionItem>) {
        // This appends rather than replaces, so calling setData twice with the same list shows
        // each item twice. Only bgColor changes; the other attr fields stay as they were.
        this.list.addAll(list)
        attr.bgColor = bgColor
    }

    fun setData(list: List<PermissionItem>) {
        this.list.addAll(list)
    }

    fun setData(attr: PermissionItemAttr, list: List<PermissionItem>) {
        // The whole attr object is swapped, so colours from an earlier setData(bgColor, list) call
        // are lost.
        this.attr = attr
        this.list.addAll(list)
    }


    private inner class PermissionViewHolder(itemBinding: PermissionItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        val binding = itemBinding
    }

    private inner class PermissionAdapter(private val items: List<PermissionItem>) :
        RecyclerView.Adapter<PermissionViewHolder>() {

        private fun openAppDetail(fragment: PermissionFragment, v: View) {
            AppUtils.jumpToSysAppDetail(fragment.requireContext())
        }

        override fun onBindViewHolder(holder: PermissionViewHolder, position: Int) {
            // The granted state is checked live for item.name on every bind. That is why notifying
            // in onResume shows permissions changed in settings.
            val item = items[position]
            holder.binding.item = item
            holder.binding.allowed =
                PermissionUtil.hasPermission(requireContext(), item.name)
            holder.binding.executePendingBindings()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PermissionViewHolder {
            val itemBinding = PermissionItemBinding.inflate(
                layoutInflater, parent, false
            )
            // Every row opens the same app-detail page, whichever item is tapped.
            itemBinding.root.setOnClickListener { view -> openAppDetail(this@PermissionFragment, view) }
            itemBinding.root.setBackgroundColor(attr.bgColor)
            // A null tint clears any filter so the arrow keeps its drawable's own colours.
            attr.arrowTintColor?.let {
                itemBinding.ivArrow.setColorFilter(it)
            } ?: kotlin.run {
                itemBinding.ivArrow.clearColorFilter()
            }
            itemBinding.divider.setBackgroundColor(attr.dividerColor)
            itemBinding.tvName.setTextColor(attr.nameColor)
            itemBinding.tvDesc.setTextColor(attr.descriptionColor)
            itemBinding.tvState.setTextColor(attr.stateColor)
            return PermissionViewHolder(itemBinding)
        }

        override fun getItemCount(): Int = items.size
    }
}
