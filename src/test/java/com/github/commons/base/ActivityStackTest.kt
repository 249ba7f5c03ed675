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
        assertNull(a_2.j().g(name))

        val first = Robolectric.buildActivity(Activity::class.java).create()
        assertSame(first.get(), a_2.j().g(name))
        assertSame(first.get(), BaseInit.getInstance().topActivity)
        first.destroy()
        assertNull(a_2.j().g(name))
        assertNull(BaseInit.getInstance().topActivity)

        val second = Robolectric.buildActivity(Activity::class.java).create()
        cn.wandersnail.commons.base.AppHolder.getInstance().d("cn.torvevan.animcamera.ui.main.MainActivity")
        assertSame(second.get(), a_2.j().g(name))
        cn.wandersnail.commons.base.AppHolder.getInstance().d(name)
        assertNull(a_2.j().g(name))
    }
}
