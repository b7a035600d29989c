/*
 * Formats one byte as two uppercase hex digits; masking handles negative bytes.
 */
package com.cysafen.sdk.ugap.common.extension

private val HEX_CHARS = "0123456789ABCDEF".toCharArray()

fun Byte.toHex() = StringBuffer().let {
    val i = toInt()
    it.append(HEX_CHARS[i.ushr(4).and(0x0F)])
    it.append(HEX_CHARS[i.and(0x0F)])
}.toString()
