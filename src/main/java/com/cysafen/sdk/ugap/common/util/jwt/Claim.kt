package com.cysafen.sdk.ugap.common.util.jwt

import java.util.Date

/**
 * The Claim class is the representation of a Jwt Claim. It simplifies the way data is retrieved from a Token, giving
 * a few methods to coerce the claim value to a given type.
 */
interface Claim {

    /**
     * Get this Claim as a Boolean.
     *
     * @return the Boolean value of this claim.
     */
    fun asBoolean(): Boolean?

    /**
     * Get this Claim as a Date.
     *
     * @return the Date value of this claim.
     */
    fun asDate(): Date?

    /**
     * Get this Claim as a Double.
     *
     * @return the Double value of this claim.
     */
    fun asDouble(): Double?

    /**
     * Get this Claim as an Integer.
     *
     * @return the Integer value of this claim.
     */
    fun asInt(): Int?

    /**
     * Get this Claim as a List of the given type.
     *
     * @return the List value of this claim.
     * @throws DecodeException if the claim's value can't be read as a List.
     */
    @Throws(DecodeException::class)
    fun <T> asList(tClazz: Class<T>): List<T>?

    /**
     * Get this Claim as a Long.
     *
     * @return the Long value of this claim.
     */
    fun asLong(): Long?

    /**
     * Get this Claim as a String.
     *
     * @return the String value of this claim.
     */
    fun asString(): String?
}
