/*
 * Declares, as a Class object, which BaseViewModel subtype a page works with.
 */
package galbedex.lib.ui

interface ViewModelPage<VM : BaseViewModel> {
    val viewModelClass: Class<VM>
}
