/*
 * Declares one no-argument operation that implementers carry out through perform().
 */
package com.calberio.core.util

interface Action {
    fun perform()
}
