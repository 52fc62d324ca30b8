/*
 * Outcome of a password reset: a success flag, false by default, and an optional message.
 */
package com.lormetia.bmstores.network.response

data class PasswordResetResult(val success: Boolean = false, val message: String? = null)
