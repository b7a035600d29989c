package authconfig

import n00.c_2

/**
 * Both fields are optional in JSON, but the mapper requires account.
 */
data class Pages (
    @c_2("password") val password : String? = null,
    @c_2("account") val account : String? = null
)
