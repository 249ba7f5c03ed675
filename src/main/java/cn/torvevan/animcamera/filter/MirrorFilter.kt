/*
 * Builds a mirror filter whose fragment shader name is picked from the camera rotation in degrees,
 * while the vertex shader source is loaded from assets.
 */
package cn.torvevan.animcamera.filter

import android.content.res.Resources
import cn.torvevan.animcamera.gl.AssetUtils

class MirrorFilter(vertexShader: String, fragmentShader: String) : GlFilter(vertexShader, fragmentShader) {

    companion object {
        const val ROTATE_0 = 0
        const val ROTATE_90 = 90
        const val ROTATE_180 = 180
        const val ROTATE_270 = 270

        fun getInstance(resources: Resources, rotation: Int): MirrorFilter {
            // Only exactly 90, 180 or 270 pick other files; 0 and any other value fall to
            // right_mirror.frag.
            val fs = when (rotation) {
                ROTATE_90 -> "bottom_mirror.frag"
                ROTATE_180 -> "left_mirror.frag"
                ROTATE_270 -> "top_mirror.frag"
                else -> "right_mirror.frag"
            }
            val vs = AssetUtils.readShaderAsset("vertex.glsl", resources)
            return MirrorFilter(vs, AssetUtils.readShaderAsset(fs, resources))
        }

        fun getInstance(resources: Resources, rotation: Int, frontOrientation: Int): MirrorFilter {
            // Uses the rotation relative to the front orientation, e.g. rotation 270 with
            // frontOrientation 90 gives 180, which selects left_mirror.frag.
            return getInstance(resources, (rotation - frontOrientation).mod(360))
        }

    }
}
