// Stand-in for PictureSelector's LocalMedia (io.github.lucksiege:pictureselector), used with the stand-in
// PictureSelector; only the called members.
package com.luck.picture.lib.entity

/** One picked image. */
class LocalMedia(private val path: String?) {
    /** The picked file's path. */
    fun getRealPath(): String? = path
}
