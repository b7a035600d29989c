package com.cysafen.sdk.ugap.common.extension

/**
 * Uppercase hexadecimal of a one-byte id, at least two digits (0x1A gives "1A", 5 gives "05"), the
 * form the stored translator ids are compared in.
 */
fun Int.toHexString(): String = String.format("%02X", this)

/**
 * Uppercase hexadecimal of a two-byte id, at least four digits (0x41 gives "0041"), the form
 * product ids are held in.
 */
fun Int.toLongHexString(): String = String.format("%04X", this)
