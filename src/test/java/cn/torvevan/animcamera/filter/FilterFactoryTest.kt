/*
 * Checks that every filter title in the resources builds a real filter from asset shader sources,
 * and that the mirror and Hudson filters load the expected fragment assets.
 */
package cn.torvevan.animcamera.filter

import cn.torvevan.animcamera.R
import cn.torvevan.animcamera.gl.AssetUtils
import com.github.commons.base.BaseInit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FilterFactoryTest {
    /**
     * BaseInit is set up on the test's plain Application as this field is built, which happens
     * before each test method runs.
     */
    private val app = RuntimeEnvironment.getApplication().also { BaseInit.initialize(it) }

    @Test
    fun everyListedFilterIsMadeWithShaderSourcesFromAssets() {
        val titles = app.resources.getStringArray(R.array.filter_title)
        // The first title is pinned to a fixed value and left out of the loop; every later title
        // is passed to the factory as its key.
        assertEquals("原图", titles[0])
        for (key in titles.drop(1)) {
            val filter = FilterFactory.createFilter(key)
            // A listed key never falls back to the plain filter.
            assertNotEquals(key, GlFilter::class.java, filter.javaClass)
            // Both sources must contain their GLSL output variable, so an empty or mismatched
            // asset read fails with the key as the message.
            assertTrue(key, filter.vertexShader.contains("gl_Position"))
            assertTrue(key, filter.fragmentShader.contains("gl_FragColor"))
        }
    }

    @Test
    fun mirrorTakesTheFragmentSourceChosenByRelativeRotation() {
        // 270 against a front orientation of 90 is 180: the left mirror.
        val filter = MirrorFilter.getInstance(app.resources, 270, 90)
        assertEquals(AssetUtils.readShaderAsset("left_mirror.frag", app.resources), filter.fragmentShader)
    }

    @Test
    fun mirrorWrapsARotationBelowTheFrontOrientation() {
        // 90 against a front orientation of 270 is -180, that is 180: the left mirror too.
        val filter = MirrorFilter.getInstance(app.resources, 90, 270)
        assertEquals(AssetUtils.readShaderAsset("left_mirror.frag", app.resources), filter.fragmentShader)
    }

    @Test
    fun hudsonRunsItsOwnShaderNotRises() {
        // Compared with the Hudson asset itself, so a filter that reuses another shader fails.
        assertEquals(AssetUtils.readShaderAsset("ifhudson.frag", app.resources), HudsonFilter(app.resources).fragmentShader)
    }
}
