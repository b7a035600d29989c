/*
 * Wraps a URL string in a sealed type with one subclass per backend, so a base address also
 * records which backend it belongs to, and a `when` over the subclasses is checked for
 * exhaustiveness.
 */
package com.calberio.sdk.data.commons

sealed class BaseUrlString {
    /**
     * Each subclass takes this through its constructor; none checks or alters the string.
     */
    abstract val url: String

    data class Notification(override val url: String) : BaseUrlString()
    data class V1(override val url: String) : BaseUrlString()
    data class V2(override val url: String) : BaseUrlString()
    data class V3(override val url: String) : BaseUrlString()
    data class Oauth(override val url: String) : BaseUrlString()
    data class Maas(override val url: String) : BaseUrlString()
    data class MaasPro(override val url: String) : BaseUrlString()
    data class ADDRESSES(override val url: String) : BaseUrlString()
    data class ASM(override val url: String) : BaseUrlString()
    data class StoreV1(override val url: String) : BaseUrlString()
    data class Kas(override val url: String) : BaseUrlString()
    data class User(override val url: String) : BaseUrlString()
    data class MTicket(override val url: String) : BaseUrlString()
}
