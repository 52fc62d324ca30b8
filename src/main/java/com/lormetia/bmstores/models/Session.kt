package com.lormetia.bmstores.models

data class Session(val token: String? = null, val email: String? = null, val storeId: String? = null,
                   /** The server's reason when the login was refused. */
                   val message: String? = null)
