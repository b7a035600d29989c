/*
 * Gson maps the login reply's authorized flag and token into this class.
 */
package com.cysafen.sdk.ugap.login.entity

import com.google.gson.annotations.SerializedName

data class LoginResponse(@SerializedName("authorized") val authorized : Boolean, @SerializedName("token")val token :  String)
