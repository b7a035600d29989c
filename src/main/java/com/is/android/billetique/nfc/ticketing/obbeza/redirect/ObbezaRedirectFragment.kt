/*
 * Declares two string keys, IS_PASS and IS_TAG, for intent extras.
 */
package com.`is`.android.billetique.nfc.ticketing.obbeza.redirect

const val INTENT_IS_PASS = "IS_PASS"
const val INTENT_IS_TAG = "IS_TAG"
