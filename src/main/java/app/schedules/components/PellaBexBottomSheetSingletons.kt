/*
 * Holds shared composable lambdas for lazy list items, each of which emits a single vertical
 * Spacer, so lists can pass one instance instead of building a new lambda per item.
 */
package app.schedules.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.design.theme.SpacingTokens as Spacing
import theme.dimens
import app.design.theme.toDp

internal object PellaBexBottomSheetSingletons {
  /**
   * Each field is a mutable var shared by all readers, so reassigning one changes it for every
   * later use.
   */
  @JvmField
  var itemIconLambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(Spacing.small.toDp()))
  }

  @JvmField
  var itemSpacerLambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(Spacing.large.toDp()))
  }

  /**
   * Reserves the height of one minimum-height button plus a large spacing gap above and below it.
   */
  @JvmField
  var itemTextLambda: @Composable LazyItemScope.() -> Unit = {
    val itemHeight = dimensionResource(MaterialTheme.dimens.buttonMinHeight)
    Spacer(
      Modifier.height(
        itemHeight + Spacing.large.toDp() * 2,
      ),
    )
  }
}
