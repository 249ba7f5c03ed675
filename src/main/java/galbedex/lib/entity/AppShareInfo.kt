/*
 * Share details for the app, each field nullable and null by default.
 */
package galbedex.lib.entity

class AppShareInfo {

    var appId: String? = null

    var wxAppId: String? = null

    var description: String? = null

    var name: String? = null

    var url: String? = null

}
