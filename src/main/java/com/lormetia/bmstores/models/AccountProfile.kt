/*
 * A shopper's account email and name; every field may be null.
 */
package com.lormetia.bmstores.models

data class AccountProfile(val email: String? = null, val firstName: String? = null, val lastName: String? = null)
