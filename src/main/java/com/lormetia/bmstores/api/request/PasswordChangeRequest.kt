/*
 * Both fields default to null, and Gson leaves null fields out of the JSON body.
 */
package com.lormetia.bmstores.api.request

data class PasswordChangeRequest(val oldPassword: String? = null, val newPassword: String? = null)
