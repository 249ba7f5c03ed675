/*
 * Renders the view model's image list as a RecyclerView of date title rows and square thumbnails.
 * It reads viewModel.images at every position instead of keeping its own copy. Each item's type
 * picks its holder. Tapping a thumbnail opens the image when targetClassName is null; otherwise it marks
 * that image as the only selected one and re-posts the list so the marks redraw.
 */
package cn.torvevan.animcamera.ui.album

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import cn.torvevan.animcamera.R
import cn.torvevan.animcamera.entity.ImageInfo
import cn.torvevan.animcamera.util.ActivityNavigator
import cn.wandersnail.commons.util.UiUtils
import com.bumptech.glide.Glide
import java.text.SimpleDateFormat
import java.util.Locale

class ImageAdapter(private val viewModel: AlbumViewModel) : RecyclerView.Adapter<ViewHolder>() {
    companion object {
        //图集项目的类型：标题和图片
        const val VIEW_TYPE_TITLE = 1
        const val VIEW_TYPE_IMAGE = 2
    }

    override fun getItemViewType(position: Int): Int {
        // The stored type (1 or 2) is returned unchanged, so it must match VIEW_TYPE_TITLE or
        // VIEW_TYPE_IMAGE.
        return viewModel.images.value!![position].type
    }

    override fun getItemCount(): Int {
        return viewModel.images.value!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Any view type other than VIEW_TYPE_TITLE falls through to an image holder.
        if (viewType == VIEW_TYPE_TITLE) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.album_item_title, null)
            return TitleHolder(view)
        }
        val view = LayoutInflater.from(parent.context).inflate(R.layout.album_item_image, null)
        return ImageHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = viewModel.images.value!![position]
        if (holder is TitleHolder) {
            // A title row shows the day of the first image in its group, formatted from that
            // image's millisecond added time.
            holder.dateText.text = SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(item.info.addedTime)
        } else if (holder is ImageHolder) {
            holder.info = item.info
            Glide.with(holder.itemView).load(item.info.uri).into(holder.thumbnail)
            holder.selectedMark.visibility = if (item.isSelected) View.VISIBLE else View.GONE
        }
    }

    private inner class TitleHolder(view: View) : ViewHolder(view) {
        val dateText: TextView = view.findViewById(R.id.tv)
    }

    private fun onItemClick(holder: ImageHolder, view: View) {
        // A null targetClassName means browse mode, where a tap opens the image; any non-null value means
        // selection mode.
        if (viewModel.targetClassName.value == null) {
            if (holder.info?.uri != null) {
                ActivityNavigator.openViewImage(view.context, holder.info!!)
            }
        } else {
            viewModel.images.value?.forEach {
                // Comparing with holder.info leaves a single image selected and clears any earlier
                // choice; its title row shares the same ImageInfo, so it is flagged as well, which
                // does not change what getSelectedImage returns.
                it.isSelected = it.info == holder.info
            }
            //触发刷新图集
            viewModel.images.value = viewModel.images.value
        }
    }

    private inner class ImageHolder(view: View) : ViewHolder(view) {
        var info: ImageInfo? = null
        val thumbnail: ImageView = view.findViewById(R.id.iv)
        val selectedMark: ImageView = view.findViewById(R.id.ivSelected)

        init {
            //3列网格
            val size = (UiUtils.getDisplayScreenWidth() - UiUtils.dp2px(12f)) / 3
            val lp = ConstraintLayout.LayoutParams(size, size)
            thumbnail.layoutParams = lp
            thumbnail.setOnClickListener { onItemClick(this@ImageHolder, it) }
        }
    }

    /**
     * type is 1 for a date title and 2 for an image; isSelected is changed in place by
     * onItemClick.
     */
    class ImageItem(val type: Int, val info: ImageInfo) {
        var isSelected = false
    }
}
