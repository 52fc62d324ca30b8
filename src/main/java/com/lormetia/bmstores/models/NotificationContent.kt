/*
 * A title and body pair for a notification, both nullable.
 */
package com.lormetia.bmstores.models

data class NotificationContent(val title: String? = null, val body: String? = null)
