/*
 * Holds three shared composable lambda instances. Each is built once from a singleton body object
 * and a fixed integer key, so every caller reuses the same instance. The casts give each one a
 * plain function type that takes the composer and its change flags.
 */
package com.calberio.design.idfm.compose.components.button

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import kotlin.jvm.functions.Function2

@Suppress("ktlint:standard:function-naming", "UNCHECKED_CAST")
object `ComposableSingletons$IdfmButtonKt` {
  /**
   * The key passed here matches the key that the body object passes to its trace start.
   */
  internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
    94415429,
    false,
    ComposableSingletonsIdfmButtonKt1,
  ) as Function2<Composer, Int, Unit>

  internal val lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(
    1903057975,
    false,
    ComposableSingletonsIdfmButtonKt2,
  ) as Function2<Composer, Int, Unit>

  internal val lambda_3: Function2<Composer, Int, Unit> = composableLambdaInstance(
    1074177707,
    false,
    ComposableSingletonsIdfmButtonKt3,
  ) as Function2<Composer, Int, Unit>
}
