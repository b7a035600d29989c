/*
 * Builds composable lambdas once and keeps them as singletons in objects, using
 * composableLambdaInstance with a fixed integer key and tracking off, so callers reuse one
 * instance instead of creating a new lambda each time they compose. The three objects are grouped
 * by the screen or card they draw. Some lambdas render NoOffersScreen, TalveLixScreen or
 * NoOffersFoundCard with fixed sample state. The rest have empty bodies, typed for a LazyItemScope
 * receiver, a RowScope receiver or no receiver.
 */
package com.`is`.android.billetique.nfc.ticketing.offer.list.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.dal.models.ugap.contracts.ProductTalveLix
import com.`is`.android.billetique.nfc.ticketing.offer.list.TalveLixSelectionState
import com.`is`.android.billetique.nfc.ticketing.offer.list.PassFullViewState
import kotlinx.collections.immutable.persistentListOf

object `ComposableSingletons$NoOffersScreenKt`{
  /**
   * Passes three pass-full string resources by position: the short text, then the long text, then
   * the warning.
   */
  internal val `lambda-1`: @Composable () -> Unit = composableLambdaInstance(
    key = 1159767739,
    tracked = false
  ) @Composable { 
    NoOffersScreen(
      PassFullViewState(
        R.string.altetro_pass_full_short,
        R.string.altetro_pass_full_long,
        R.string.altetro_pass_full_warning,
      ),
    )
  } as @Composable () -> Unit
}

object `ComposableSingletons$TalveLixScreenKt`{
  /**
   * Receives the item index but never reads it, so any lazy item it renders draws nothing.
   */
  internal val `lambda-1`: @Composable LazyItemScope.(Int) -> Unit = composableLambdaInstance(
    key = 828650889,
    tracked = false,
    block = @Composable fun LazyItemScope.(index: Int) { }
  ) as @Composable LazyItemScope.(Int) -> Unit
  internal val `lambda-2`: @Composable RowScope.() -> Unit = composableLambdaInstance(
    key = -2100191965,
    tracked = false,
    block = @Composable fun RowScope.() { }
  ) as @Composable RowScope.() -> Unit
  /**
   * This lambda and the next four all have bodies that only yield Unit and emit nothing; each
   * keeps its own key, so they stay separate instances.
   */
  internal val `lambda-3`: @Composable () -> Unit = composableLambdaInstance(
    key = -1932962843,
    tracked = false
  ) @Composable { 
    Unit
  } as @Composable () -> Unit
  internal val `lambda-4`: @Composable () -> Unit = composableLambdaInstance(
    key = 536228622,
    tracked = false
  ) @Composable { 
    Unit
  } as @Composable () -> Unit
  internal val `lambda-5`: @Composable () -> Unit = composableLambdaInstance(
    key = 1440546249,
    tracked = false
  ) @Composable { 
    Unit
  } as @Composable () -> Unit
  internal val `lambda-6`: @Composable () -> Unit = composableLambdaInstance(
    key = -1717203790,
    tracked = false
  ) @Composable { 
    Unit
  } as @Composable () -> Unit
  internal val `lambda-7`: @Composable () -> Unit = composableLambdaInstance(
    key = 244579259,
    tracked = false
  ) @Composable { 
    Unit
  } as @Composable () -> Unit
  internal val `lambda-8`: @Composable () -> Unit = composableLambdaInstance(
    key = -1086113641,
    tracked = false
  ) @Composable {
    // Builds Data with a persistent list of three products, UNITARY flagged false and DAY and PASS
    // flagged true, followed by two more flags both set to true.
    TalveLixScreen(TalveLixSelectionState.Data(
      persistentListOf(
        TalveLixSelectionState.ProductMarketingItem(
          ProductTalveLix.UNITARY,
          false,
        ),
        TalveLixSelectionState.ProductMarketingItem(
          ProductTalveLix.DAY,
          true,
        ),
        TalveLixSelectionState.ProductMarketingItem(
          ProductTalveLix.PASS,
          true,
        ),
      ),
      true,
      true,
    ),
    )
  } as @Composable () -> Unit
}

object `ComposableSingletons$NoOffersFoundCardKt`{
  internal val `lambda-1`: @Composable () -> Unit = composableLambdaInstance(
    key = 1586029947,
    tracked = false
  ) @Composable { 
    // Calls the card with no arguments.
    NoOffersFoundCard()
  } as @Composable () -> Unit
}
