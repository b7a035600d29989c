/*
 * Hex-encodes each byte array from fromIndex onward, in list order.
 */
package com.cysafen.sdk.ugap.common.extension

internal fun List<ByteArray>.toHexList(fromIndex: Int = 0): ArrayList<String> = ArrayList<String>().apply {
    for (i in fromIndex until size) add(this@toHexList[i].toHex())
}
