/*
 * A dialog that pages through every item's image and opens on the one that was tapped. Each page
 * is an ImagePageView built from the item list, and tapping a page's image calls dismiss() on the
 * dialog.
 */
package cn.torvevan.animcamera.ui.album

import android.app.Activity
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import cn.torvevan.animcamera.R
import cn.torvevan.animcamera.ui.inset.InsetUtils
import cn.wandersnail.widget.dialog.BaseDialog
import cn.wandersnail.widget.viewpager.BasePagerAdapter

class ImageViewerDialog(activity: Activity, items: List<PrivateImageItem>, position: Int) :
    BaseDialog<ImageViewerDialog>(activity, R.layout.view_image_dialog) {

    init {
        val viewPager: ViewPager = view.findViewById(R.id.viewPager)
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setAnimation(R.style.DialogAnimScale)
        InsetUtils.applyToDialog(dialog)
        viewPager.adapter = BasePagerAdapter(items.map {
            ImagePageView(activity, it.image) { dismiss() }
        })
        // ViewPager clamps this index to the range of items, so an out-of-range position shows the
        // first or last page.
        viewPager.currentItem = position
    }
}
