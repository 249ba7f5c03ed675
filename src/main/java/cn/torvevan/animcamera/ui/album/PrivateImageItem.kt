/*
 * Pairs a stored image with its list position, an enabled flag and selection state.
 */
package cn.torvevan.animcamera.ui.album

import cn.torvevan.animcamera.data.entity.PrivateImage

class PrivateImageItem(val image: PrivateImage, val position: Int, val enabled: Boolean) {
    val isTop = position < 3
    var isSelected = false
}
