/*
 * The email and password pair sent to log in, both nullable.
 */
package com.lormetia.bmstores.network.request

data class LoginRequest(val email: String? = null, val password: String? = null)
