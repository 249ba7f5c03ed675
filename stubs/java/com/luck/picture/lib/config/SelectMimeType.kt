// Stand-in for PictureSelector's SelectMimeType (io.github.lucksiege:pictureselector); only the called
// member.
package com.luck.picture.lib.config

object SelectMimeType {
    /** The mime type constant that opens the gallery on images. */
    @JvmStatic
    fun ofImage(): Int = 1
}
