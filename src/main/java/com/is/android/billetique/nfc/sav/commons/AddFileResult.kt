package com.`is`.android.billetique.nfc.sav.commons

/**
 * Result of FileModelView.addFile; ALREADY_EXISTS means a file with that uri is already listed.
 */
enum class AddFileResult {
    OK, ALREADY_EXISTS
}
