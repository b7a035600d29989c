/*
 * Wraps a string-to-string HashMap in a @Serializable type so kotlinx.serialization can encode and
 * decode it.
 */
package com.calberio.emy.core.database.converters

import kotlinx.serialization.Serializable

@Serializable
data class StringHashMap(val data: HashMap<String, String>)
