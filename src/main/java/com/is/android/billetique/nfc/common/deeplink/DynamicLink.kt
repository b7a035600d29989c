package com.`is`.android.billetique.nfc.common.deeplink

import android.net.Uri

/**
 * Resolves which caller opened e-ticketing through a deep link. [Category] lists the supported callers.
 */
object DynamicLink {

    enum class Category {
        SAMSUNG_PAY,
        SAMSUNG_PAY_OFFERS,
        UNKNOWN
    }

    data class AppCaller(
        val type: Category,
        val identifier: String
    )

    /**
     * Maps the deep link path to a predefined caller.
     */
    fun fromUri(uri: Uri): AppCaller {
        /**
         * Paths must match exactly; both Samsung Pay paths share one identifier, and any other or
         * null path gives UNKNOWN with empty identifier.
         */
        return when (uri.path) {
            "/samsung_pay" -> AppCaller(Category.SAMSUNG_PAY, "com.samsung.pay")
            "/offers" -> AppCaller(Category.SAMSUNG_PAY_OFFERS, "com.samsung.pay")

            else -> AppCaller(Category.UNKNOWN, "")
        }
    }
}
