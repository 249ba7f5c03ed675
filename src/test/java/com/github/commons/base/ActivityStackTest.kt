/*
 * Checks that ActivityStack.findActivity and BaseInit.topActivity follow the activity lifecycle.
 * An activity is found after create and gone after destroy. AppHolder's finishActivities removes
 * it when given its own class name, while a different name leaves it alone.
 */
package com.github.commons.base

import android.app.Activity
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ActivityStackTest {
    @Test
    fun findsTheLiveActivityOnlyUntilItIsDestroyedOrFinished() {
        // A BaseInit left by another test would watch that test's Application.
        BaseInit::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        BaseInit.initialize(RuntimeEnvironment.getApplication())
        val name = Activity::class.java.name
        assertNull(ActivityStack.getInstance().findActivity(name))

        val first = Robolectric.buildActivity(Activity::class.java).create()
        assertSame(first.get(), ActivityStack.getInstance().findActivity(name))
        assertSame(first.get(), BaseInit.getInstance().topActivity)
        first.destroy()
        assertNull(ActivityStack.getInstance().findActivity(name))
        assertNull(BaseInit.getInstance().topActivity)

        val second = Robolectric.buildActivity(Activity::class.java).create()
        // Finishing a different class name must leave this activity findable.
        cn.wandersnail.commons.base.AppHolder.getInstance().finishActivities("cn.torvevan.animcamera.ui.main.MainActivity")
        assertSame(second.get(), ActivityStack.getInstance().findActivity(name))
        // Finishing by its own class name removes it from the stack without destroy being called.
        cn.wandersnail.commons.base.AppHolder.getInstance().finishActivities(name)
        assertNull(ActivityStack.getInstance().findActivity(name))
    }
}
