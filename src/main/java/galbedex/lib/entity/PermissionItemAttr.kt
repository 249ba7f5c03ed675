package galbedex.lib.entity

import android.graphics.Color

/**
 * Colours of the rows of [galbedex.lib.ui.permission.PermissionFragment]; a null [arrowTintColor]
 * leaves the arrow in its own colours.
 */
class PermissionItemAttr {
    var bgColor: Int = Color.WHITE
    var arrowTintColor: Int? = null
    var dividerColor: Int = 0xFFEEEEEE.toInt()
    var nameColor: Int = 0xFF222222.toInt()
    var descriptionColor: Int = 0xFF888888.toInt()
    var stateColor: Int = 0xFF555555.toInt()
}
