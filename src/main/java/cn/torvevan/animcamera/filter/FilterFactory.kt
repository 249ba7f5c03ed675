/*
 * Turns a filter key string into a freshly built GL filter. Keys are matched exactly and
 * case-sensitively, so they include spaces and a digit-only name. Each key goes one of two ways.
 * Many are built by MultiTextureFilter.getInstance from a fragment shader asset name plus an
 * ordered array of raw resource IDs. The others use a dedicated filter class constructed from
 * Resources. An unknown key never throws; it yields a plain GlFilter.
 */
package cn.torvevan.animcamera.filter

import cn.torvevan.animcamera.R
import cn.wandersnail.commons.base.AppHolder

/**
 * Holds no state, so every call is independent and returns a new filter; nothing is cached or
 * reused between calls.
 */
object FilterFactory {
    /**
     * Callers must pass exactly one of the listed keys, such as "Color Balance", "CGA Color
     * space", "Sepia Tone" or "1977". Renaming a key anywhere else without changing it here
     * silently falls back to the plain GlFilter. For example, "sepia tone" in lower case gives the
     * default filter.
     */
    fun createFilter(curFilterKey: String): GlFilter {
        // Every branch shares this one Resources instance, read through the context that AppHolder.getInstance()
        // returns. Each filter receives it to load its shader assets and, for the multi-texture
        // cases, its raw resources.
        val resources = AppHolder.getInstance().context.resources
        // In the multi-texture branches, the raw IDs are passed in the order written and may
        // repeat, as soft_light does twice for Sutro. Reordering or removing an entry changes the
        // array handed to MultiTextureFilter. Shared IDs such as vignette_map and overlay_map
        // appear in several branches. Every other key builds its named class directly with
        // resources.
        return when (curFilterKey) {
            "Lomofi" -> MultiTextureFilter.getInstance(
                resources, "iflomofi.frag",
                intArrayOf(
                    R.raw.lomo_map,
                    R.raw.vignette_map
                )
            )
            "Hudson" -> MultiTextureFilter.getInstance(
                resources, "ifhudson.frag",
                intArrayOf(
                    R.raw.hudson_background,  R.raw.overlay_map,  R.raw.hudson_map
                )
            )
            "Invert" -> InvertFilter(resources)
            "Matrix" -> ColorMatrixFilter(resources)
            "Crosshatch" -> CrosshatchFilter(resources)
            "Exposure" -> ExposureFilter(resources)
            "Sierra" -> MultiTextureFilter.getInstance(
                resources, "ifsierra.frag",
                intArrayOf(
                    R.raw.sierra_vignette,  R.raw.overlay_map,  R.raw.sierra_map
                )
            )
            "Walden" -> MultiTextureFilter.getInstance(
                resources, "ifwalden.frag",
                intArrayOf(
                    R.raw.walden_map,  R.raw.vignette_map
                )
            )
            "Xproii" -> MultiTextureFilter.getInstance(
                resources, "ifxproii.frag",
                intArrayOf(
                    R.raw.xpro_map,  R.raw.vignette_map
                )
            )
            "WhiteBalance" -> WhiteBalanceFilter(resources)
            "Color Balance" -> ColorBalanceFilter(resources)
            "Brightness" -> BrightnessFilter(resources)
            "Earlybird" -> MultiTextureFilter.getInstance(
                resources, "ifearlybird.frag",
                intArrayOf(
                    R.raw.early_bird_curves,  R.raw.earlybird_overlay_map,  R.raw.vignette_map,  R.raw.earlybird_blowout,  R.raw.earlybird_map
                )
            )
            "Valencia" -> MultiTextureFilter.getInstance(
                resources,
                "ifvalencia.frag",
                intArrayOf(
                    R.raw.valencia_map,
                    R.raw.valencia_gradient_map
                )
            )
            "Bilateral" -> BilateralFilter(resources)
            "InkWell" -> MultiTextureFilter.getInstance(
                resources, "ifinkwell.frag",
                intArrayOf(
                    R.raw.inkwell_map
                )
            )
            "Sharpen" -> SharpnessFilter(resources)
            "Contrast" -> ContrastFilter(resources)
            "CGA Color space" -> CgaFilter(resources)
            "Hue" -> HueFilter(resources)
            "1977" -> MultiTextureFilter.getInstance(
                resources, "if1977.frag",
                intArrayOf(
                    R.raw.if1977_map
                )
            )
            "Hefe" -> MultiTextureFilter.getInstance(
                resources, "ifhefe.frag",
                intArrayOf(
                    R.raw.edge_burn,  R.raw.hefe_map,  R.raw.hefe_gradient_map,  R.raw.hefe_soft_light,  R.raw.hefe_metal
                )
            )
            "Rise" -> MultiTextureFilter.getInstance(
                resources, "ifrise.frag",
                intArrayOf(
                    R.raw.black_board1024,  R.raw.overlay_map,  R.raw.rise_map
                )
            )
            "Amaro" -> MultiTextureFilter.getInstance(
                resources, "ifamaro.frag",
                intArrayOf(
                    R.raw.black_board1024,  R.raw.overlay_map,  R.raw.amaro_map
                )
            )
            "Gamma" -> GammaFilter(resources)
            "Monochrome" -> MonochromeFilter(resources)
            "Nashville" -> MultiTextureFilter.getInstance(
                resources,
                "ifnashville.frag",
                intArrayOf(
                    R.raw.nashville_map
                )
            )
            "Sutro" -> MultiTextureFilter.getInstance(
                resources, "ifsutro.frag",
                intArrayOf(
                    R.raw.vignette_map,
                    R.raw.sutro_metal,
                    R.raw.soft_light,
                    R.raw.soft_light,
                    R.raw.sutro_edge_burn,
                    R.raw.sutro_curves
                )
            )
            "Toaster" -> MultiTextureFilter.getInstance(
                resources, "iftoaster.frag",
                intArrayOf(
                    R.raw.toaster_metal,
                    R.raw.toaster_soft_light,
                    R.raw.toaster_curves,
                    R.raw.toaster_overlay_map_warm,
                    R.raw.toaster_color_shift
                )
            )
            "Brannan" -> MultiTextureFilter.getInstance(
                resources, "ifbrannan.frag",
                intArrayOf(
                    R.raw.brannan_process,
                    R.raw.brannan_blowout,
                    R.raw.brannan_contrast,
                    R.raw.brannan_luma,
                    R.raw.brannan_screen
                )
            )
            "LordKelvin" -> MultiTextureFilter.getInstance(
                resources,
                "iflordkelvin.frag",
                intArrayOf(
                    R.raw.kelvin_map
                )
            )
            "Grayscale" -> GrayscaleFilter(resources)
            "Saturation" -> SaturationFilter(resources)
            "Bulge Distortion" -> BulgeFilter(resources)
            "Kuwahara" -> KuwaharaFilter(resources)
            "Beauty" -> BeautyFilter(resources)
            "Sepia Tone" -> SepiaToneFilter(resources)
            else -> GlFilter(resources)
        }
    }
}
