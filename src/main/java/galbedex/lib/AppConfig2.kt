package galbedex.lib

/**
 * The library's page settings (theme: full screen, light mode, transparent status bar), as set on MKMP.
 */
object AppConfig2 {
    @JvmStatic
    fun getConfig(): MKMP = MKMP.getInstance()
}
