/*
 * A mutable notification record; read defaults to false and content may be null.
 */
package com.lormetia.bmstores.models

data class Notification(var id: String? = null, var message: String? = null, var date: String? = null,
                        var read: Boolean = false, var content: NotificationContent? = null)
