package com.calberio.emy.core.network.search.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * Runtime instance of [JsonClassDiscriminator] carrying the given [discriminator].
 */
@OptIn(ExperimentalSerializationApi::class)
fun JsonClassDiscriminatorImpl(discriminator: String): JsonClassDiscriminator =
  JsonClassDiscriminator(discriminator)
