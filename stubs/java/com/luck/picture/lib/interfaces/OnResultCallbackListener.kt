// Stand-in for PictureSelector's OnResultCallbackListener (io.github.lucksiege:pictureselector).
package com.luck.picture.lib.interfaces

interface OnResultCallbackListener<T> {
    /** The chosen items. */
    fun onResult(result: ArrayList<T>)

    fun onCancel()
}
