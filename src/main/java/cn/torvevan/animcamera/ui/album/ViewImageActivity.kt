/*
 * Shows one image full screen: Glide loads the ImageInfo passed under the "image_info" extra into
 * the photo view, and the activity closes on a back tap or when no image was passed.
 */
package cn.torvevan.animcamera.ui.album

import android.os.Bundle
import cn.torvevan.animcamera.R
import cn.torvevan.animcamera.databinding.ViewImageActivityBinding
import cn.torvevan.animcamera.entity.ImageInfo
import com.bumptech.glide.Glide
import galbedex.lib.ui.BaseSimpleBindingActivity

class ViewImageActivity : BaseSimpleBindingActivity<ViewImageActivityBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.view_image_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.backView.setOnClickListener { finish() }
        val imageInfo: ImageInfo? = intent.getParcelableExtra("image_info")
        // With no ImageInfo there is nothing to show, so the activity finishes at once and returns
        // before Glide is reached.
        if (imageInfo == null) {
            finish()
            return
        }
        Glide.with(this)
                .load(imageInfo.uri)
                .into(binding.photoView)

        binding.photoView.d0()
    }
}
