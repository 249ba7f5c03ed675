package galbedex.lib.entity

/**
 * A notification the server holds for the user; extras may carry a link.
 */
class MyNotification {
    var id: Int? = null
    var title: String? = null
    var content: String? = null
    var extras: String? = null
}

/** The library's name for [MyNotification]. */
typealias Msg = MyNotification

/**
 * One page of a list.
 */
class MyPage<T> {
    var records: List<T>? = null
    var total: Int = 0
    var page: Int = 0
    var size: Int = 0
}

/**
 * A feedback message and, as typed, the sender's contact.
 */
class Feedback {
    var content: String? = null
    var contact: String? = null
}
