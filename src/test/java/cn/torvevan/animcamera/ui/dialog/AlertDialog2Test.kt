/*
 * Shows AlertDialog2 on a plain AppCompat activity through its chained setters. It checks that the
 * message lands in tvContent, that tvTitle stays gone when no title is set, and that a tap on
 * tvPositive runs the listener once and then dismisses the dialog.
 */
package cn.torvevan.animcamera.ui.dialog

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cn.torvevan.animcamera.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AlertDialog2Test {
    @Test
    fun showsTheMessageAndClosesAfterThePositiveListener() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Counts listener calls, so the test can check that the listener ran exactly once.
        var agreed = 0
        AlertDialog2(activity).setMessage("允许使用相机？")
            .setPositiveButton("同意") { agreed++ }
            .setNegativeButton("不同意", null).setCancelable(false).show()

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("允许使用相机？", dialog.findViewById<TextView>(R.id.tvContent).text.toString())
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.tvTitle).visibility)
        dialog.findViewById<View>(R.id.tvPositive).performClick()
        assertEquals(1, agreed)
        assertFalse(dialog.isShowing)
    }
}
