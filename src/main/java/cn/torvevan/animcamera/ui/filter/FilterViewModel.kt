/*
 * Builds the filter list from two parallel resource arrays, one of titles and one of images, and
 * publishes it as LiveData with the premium-access and confirm flags for the filter screen to
 * observe. Only the first entry starts selected.
 */
package cn.torvevan.animcamera.ui.filter

import androidx.lifecycle.MutableLiveData
import cn.torvevan.animcamera.R
import cn.torvevan.animcamera.util.Utils
import galbedex.lib.ui.BaseViewModel

class FilterViewModel : BaseViewModel() {
    val selectedItem = MutableLiveData<FilterAdapter.FilterItem>()
    val items = MutableLiveData<List<FilterAdapter.FilterItem>>()
    val featureEnabled = MutableLiveData<Boolean>()
    val confirmEnabled = MutableLiveData<Boolean>()
    val canWatchAd = MutableLiveData<Boolean>()
    init {
        val result: MutableList<FilterAdapter.FilterItem> = ArrayList()
        val resources = context.resources
        var index = 0
        val names = resources.getStringArray(R.array.filter_title)
        resources.obtainTypedArray(R.array.filter_img).apply {
            for (name in names) {
                // The image array is read at the same index as the title, and filter_icon_normal
                // is used when that slot has no resource. The loop runs over titles, so extra
                // images are ignored.
                val resId = getResourceId(index, R.drawable.filter_icon_normal)
                val item = FilterAdapter.FilterItem(index, resId, name, index == 0)
                result.add(item)
                index++
            }
            // The TypedArray is recycled once every title has been paired with an image.
            recycle()
        }
        items.setValue(result)
        featureEnabled.value = Utils.hasPremiumAccess()
        confirmEnabled.value = true
    }
}
