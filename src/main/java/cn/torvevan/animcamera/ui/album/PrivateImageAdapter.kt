/*
 * Shows the private images as RecyclerView rows, binding each row through a data-binding item and
 * loading its picture with Glide. Callers replace the whole list with setImages and switch
 * selection mode with setSelectMode, and both rebind every row so each one sees the current mode.
 * In selection mode a tap flips the item's selected flag. Otherwise a tap opens ImageViewerDialog
 * at that image, and a long press is passed to the caller's listener.
 */
package cn.torvevan.animcamera.ui.album

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import cn.torvevan.animcamera.R
import cn.torvevan.animcamera.databinding.ImageItemBinding
import cn.wandersnail.commons.util.UiUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

class PrivateImageAdapter(
    private val activity: FragmentActivity,
    private val itemLongClickListener: ((position: Int) -> Unit)
) :
    RecyclerView.Adapter<PrivateImageAdapter.ViewHolder>() {

    /**
     * Null until setImages is called; until then getItemCount returns 0 and onBindViewHolder binds
     * nothing.
     */
    private var images: MutableList<PrivateImageItem>? = null
    private var selectMode: Boolean = false

    @SuppressLint("NotifyDataSetChanged")
    fun setImages(data: MutableList<PrivateImageItem>) {
        this.images = data
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectMode(enable: Boolean) {
        this.selectMode = enable
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ImageItemBinding.inflate(LayoutInflater.from(activity), parent, false).also { binding ->
                binding.root.setOnClickListener {
                    if (selectMode) {
                        binding.item!!.isSelected = !binding.item!!.isSelected
                        // This uses the position stored in the item rather than the holder's
                        // adapter position, so it relies on that field equal to the item's index
                        // in images.
                        notifyItemChanged(binding.item!!.position)
                    }else{
                        // The viewer gets the whole list and opens on the tapped item's stored
                        // position.
                        ImageViewerDialog(activity, images!!, binding.item!!.position).show()
                    }
                }
                binding.root.setOnLongClickListener {
                    if (!selectMode) {
                        itemLongClickListener(binding.item!!.position)
                    }
                    // Returning true consumes the long press in both modes, so no plain click
                    // follows it.
                    true
                }
            }
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        images?.also {
            val item = it[position]
            holder.binding.item = item
            holder.binding.selectMode = selectMode
            // Applies the new item and mode right away instead of on the next frame, so a recycled
            // row doesn't briefly show the previous item's state.
            holder.binding.executePendingBindings()
            val options = RequestOptions()
                .transform(RoundedCorners(UiUtils.dp2px(8f)))
                .centerCrop()
                .error(R.drawable.img_load_error)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
            Glide.with(activity)
                .load(item.image.path)
                .apply(options)
                .into(holder.binding.image)

        }
    }

    override fun getItemCount(): Int {
        return images?.size ?: 0
    }

    class ViewHolder(val binding: ImageItemBinding) : RecyclerView.ViewHolder(binding.root)
}
