package galbedex.lib.net.impl

object ClassNameUtil {
    @JvmStatic
    @Suppress("SameParameterValue")
    fun className(e: Throwable, s: String): String {
        // The second argument is not read. The result is the runtime class name, e.g.
        // java.io.IOException.
        return e.javaClass.name
    }
}
