package com.cysafen.sdk.ugap.common.util.jwt

import java.util.Date

/**
 * Class to gather data from Json.
 */
class JWTPayload constructor(
    val sub : String,
    val exp : Date,
    val iat : Date
) {
}
