package com.`is`.android.billetique.nfc.sav.commons

/**
 * Result of adding an attachment: ALREADY_EXISTS means a file with that uri is already listed,
 * MAX_SIZE that the file is too large, MAXIMUM_NB_REACHED that the list is full.
 */
enum class AddFileResult {
    OK, ALREADY_EXISTS, MAX_SIZE, MAXIMUM_NB_REACHED
}
