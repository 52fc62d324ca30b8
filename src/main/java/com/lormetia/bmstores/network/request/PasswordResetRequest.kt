/*
 * Asks for a password reset for one email address, which is nullable.
 */
package com.lormetia.bmstores.network.request

data class PasswordResetRequest(val email: String? = null)
