// Stand-in for PictureSelector's SelectMimeType (io.github.lucksiege:pictureselector) under its renamed
// name; only the called member.
package h1

object i {
    /** ofImage(): the mime type constant that opens the gallery on images. */
    @JvmStatic
    fun c(): Int = 1
}
