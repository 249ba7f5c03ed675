/*
 * Shows a guide screen with two exits. The close icon just finishes it. The start button asks
 * ActivityNavigator to open the album, passing AnimGenerateActivity's class name, and then
 * finishes, so the guide does not stay behind the album.
 */
package cn.torvevan.animcamera.ui.anim

import android.os.Bundle
import android.view.View
import cn.torvevan.animcamera.R
import cn.torvevan.animcamera.databinding.AnimGuideActivityBinding
import cn.torvevan.animcamera.util.ActivityNavigator
import galbedex.lib.ui.BaseSimpleBindingActivity

class AnimGuideActivity : BaseSimpleBindingActivity<AnimGuideActivityBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.anim_guide_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.closeImageView.setOnClickListener(::onCloseClick)
        binding.startButtonView.setOnClickListener(::onStartClick)
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    private fun onStartClick(view: View) {
        // The target is passed as the fully qualified class-name String, not as a Class object.
        ActivityNavigator.openAlbum(this, AnimGenerateActivity::class.java.name)
        finish()
    }
}
