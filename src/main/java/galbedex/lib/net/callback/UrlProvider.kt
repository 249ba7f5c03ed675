/*
 * Defines a contract for any type that exposes a non-null URL string through a property.
 */
package galbedex.lib.net.callback

interface UrlProvider {
    val url: String
}
