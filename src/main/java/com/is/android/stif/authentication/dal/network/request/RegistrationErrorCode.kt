package com.`is`.android.stif.authentication.dal.network.request

/**
 *  Enum Class that will be used to match values
 *  that are returned by the server.
 *
 *  @param code the code sent by the server
 */
enum class RegistrationErrorCode(val code: Int) {
    /**
     * Codes are out of order, so match by code, never by ordinal.
     */
    UNKNOWN(-1),
    EMAIL_ALREADY_USED(3),
    PASSWORD_INVALID(5),
    EMAIL_INVALID(2),
    USER_NOT_VALID(10)
}
