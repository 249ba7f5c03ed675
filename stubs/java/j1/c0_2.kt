// Stand-in for PictureSelector's OnResultCallbackListener (io.github.lucksiege:pictureselector) under its
// renamed name.
package j1

interface c0_2<T> {
    /** onResult: the chosen items. */
    fun a(result: ArrayList<T>)

    fun onCancel()
}
