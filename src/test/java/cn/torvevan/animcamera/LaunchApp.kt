package cn.torvevan.animcamera

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Starts the app as Android does (the manifest's Application, then its launcher activity) against the backend
 * stand-in on loopback, lets it run, and saves target/screenshot-launch.png. `mvn -q test -Dtest=LaunchApp`
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp {
    @Test
    fun start() {
        val app = AppHarness.freshApp()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(launch.component!!.className) as Class<out Activity>
        val activity = Robolectric.buildActivity(cls, launch).setup().get()
        AppHarness.idleUntil(5_000)
        val decor = activity.window.decorView
        val bmp = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        decor.draw(canvas)
        // dialogs are windows of their own: draw the showing ones centred on top
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { dialog ->
            val view = dialog.window!!.decorView
            canvas.save()
            canvas.translate((bmp.width - view.width) / 2f, (bmp.height - view.height) / 2f)
            view.draw(canvas)
            canvas.restore()
        }
        val file = File("target/screenshot-launch.png")
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Launched ${cls.name}, app ${app.javaClass.name}; screenshot ${file.absolutePath}")
    }
}
