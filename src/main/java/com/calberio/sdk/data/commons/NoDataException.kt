package com.calberio.sdk.data.commons

/** A source answered, but with no data to give (empty body, nothing cached, nothing found). */
class NoDataException(message: String? = null) : Exception(message)
