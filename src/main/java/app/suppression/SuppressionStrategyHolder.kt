/*
 * Shares one ApiLevelAwareFactory instance as a static SuppressedExceptions field.
 */
@file:JvmName("SuppressionStrategyHolder")

package app.suppression

import app.compat.ApiLevelAwareFactory

@JvmField
val strategy: SuppressedExceptions = ApiLevelAwareFactory()
