package com.cysafen.sdk.ugap.reading.card.apdu

/**
 * The data is badly formatted (unsupported)
 */
class UnsupportedFormatException : RuntimeException()
