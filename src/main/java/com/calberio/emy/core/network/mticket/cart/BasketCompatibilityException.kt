/*
 * Message-less exception whose cause is a var, so it can be assigned after construction.
 */
package com.calberio.emy.core.network.mticket.cart

class BasketCompatibilityException : Exception() {
    override var cause: Throwable? = null
}
