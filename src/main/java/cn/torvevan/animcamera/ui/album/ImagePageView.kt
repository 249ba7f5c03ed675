/*
 * One page of the image viewer: it inflates its own layout, loads the image from its path with
 * Glide and gives its root view to the pager through getContentView().
 */
package cn.torvevan.animcamera.ui.album

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import cn.torvevan.animcamera.data.entity.PrivateImage
import cn.torvevan.animcamera.databinding.ViewImageItemBinding
import cn.wandersnail.widget.viewpager.BasePagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

class ImagePageView(context: Context, image: PrivateImage, listener: View.OnClickListener) : BasePagerAdapter.Pager {

    /**
     * Inflated without a parent, so its layout params come from the container the pager adds it
     * to.
     */
    val binding: ViewImageItemBinding = ViewImageItemBinding.inflate(LayoutInflater.from(context))

    init {
        // The load starts in the constructor, so the dialog starts a load for every item at once,
        // not only for the visible pages.
        Glide.with(context)
            .load(image.path)
            .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
            .into(binding.image)
        binding.image.setOnClickListener(listener)
    }

    override fun getContentView(): View {
        return binding.root
    }
}
