// Stand-in for PictureSelector's LocalMedia (io.github.lucksiege:pictureselector) under the renamed
// member the app calls; the served library can't take these renamed calls. Only the called members.
package com.luck.picture.lib.entity

/** One picked image. */
class LocalMedia(private val path: String?) {
    /** The picked file's path. */
    fun L(): String? = path
}
