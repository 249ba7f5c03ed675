package galbedex.lib.entity

/**
 * One row of [galbedex.lib.ui.permission.PermissionFragment]: the Android permission [name], the
 * label shown for it and what it is used for.
 */
class PermissionItem(val name: String, val title: String, val description: String)
