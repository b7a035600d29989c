/*
 * Renders a fountain item's details as one full-width row of two columns. FoutainDetailsScreen
 * reads the item's kind and passes it to FountainTypes and FountainLocation. Each of those columns
 * takes weight 0.5 of the row, so they split the width equally. FountainTypes builds its entries
 * from FountainType, and FountainLocation takes its label from subCategoryTitleRes.
 */
package fountain

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources4.ColorIds
import design.compose.common.AppColorRes
import design.compose.common.AppIconRes
import design.compose.common.AppStringRes2
import transit.schedule.DepartureResponse
import transit.schedule.FountainKind

/**
 * The weight modifier needs RowScope, so this can only be called inside a Row. For example,
 * SPARKLING_WATER produces two type entries, while WATER_SHOP produces only the water entry.
 */
@Composable
internal fun RowScope.FountainTypes(
  subCategory: FountainKind,
  modifier: Modifier = Modifier,
) = androidx.compose.foundation.layout.Column(
  modifier = modifier.weight(0.5f),
  verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(SpacingTokens.spacingSm.resolveSpacing()),
  horizontalAlignment = androidx.compose.ui.Alignment.Start,
) {
  Text(
    modifier = androidx.compose.ui.Modifier.Companion,
    text = stringResource(AppStringRes2.fountainTypesTitle),
    color = colorResource(ColorIds.sectionTitle),
    style = MaterialTheme.typography.bodyMedium,
  )
  // The water entry is shown for every kind. Its body argument is a color resource, not text.
  FountainType(
    iconRes = AppIconRes.water,
    header = AppStringRes2.fountainTypeWater,
    body = AppColorRes.water,
  )
  // Only SPARKLING_WATER adds a second entry, placed below the water one.
  if (subCategory == FountainKind.SPARKLING_WATER) {
    FountainType(
      iconRes = AppIconRes.sparklingWater,
      header = AppStringRes2.fountainTypeSparklingWater,
      body = AppColorRes.sparklingWater,
    )
  }
}

// The row is laid out with the default Modifier; the modifier parameter is not applied.
@Composable
fun FountainType(
  iconRes: Int,
  header: Int,
  body: Int,
  modifier: Modifier = Modifier,
) = Row(
  horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(SpacingTokens.spacingXs.resolveSpacing()),
  verticalAlignment = Alignment.CenterVertically,
) {
  // Color.Unspecified keeps the drawable's own colors. The null description hides the icon from
  // accessibility services, leaving the label beside it to carry the meaning.
  androidx.compose.material3.Icon(
    painter = painterResource(iconRes),
    contentDescription = null,
    modifier = androidx.compose.ui.Modifier.Companion,
    tint = Color.Unspecified,
  )
  // The label's color comes from the body resource, which ties each label's color to its fountain
  // type.
  Text(
    text = stringResource(header),
    color = colorResource(body),
    fontWeight = FontWeight.SemiBold,
    style = MaterialTheme.typography.bodySmall,
  )
}

@Composable
fun RowScope.FountainLocation(
  subCategory: FountainKind,
  modifier: Modifier = Modifier,
) = androidx.compose.foundation.layout.Column(
  modifier = modifier.weight(0.5f),
  verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(SpacingTokens.spacingSm.resolveSpacing()),
  horizontalAlignment = androidx.compose.ui.Alignment.Start,
) {
  Text(
    modifier = androidx.compose.ui.Modifier.Companion,
    text = stringResource(AppStringRes2.fountainLocationTitle),
    color = colorResource(ColorIds.sectionTitle),
    style = MaterialTheme.typography.bodyMedium,
  )
  // No color is set here, so this label falls back to the text's default color rather than the
  // section-title color.
  Text(
    modifier = androidx.compose.ui.Modifier.Companion,
    text = stringResource(subCategoryTitleRes(subCategory)),
    fontWeight = FontWeight.SemiBold,
    style = MaterialTheme.typography.bodySmall,
  )
}

@Composable
fun FoutainDetailsScreen(
  item: DepartureResponse.FountainItem,
  modifier: Modifier = Modifier,
) {
  // fillMaxWidth gives the two half-weight columns the whole available width to share.
  Row(
    modifier = modifier.fillMaxWidth(),
  ) {
    // The subcategory is re-read only when the sub-category detail changes by equality, not on
    // every recomposition; a place without a kind shows nothing.
    val subCategory = remember(item.subCategoryDetail) {
      item.subCategoryDetail.kind
    } ?: return@Row
    // Call order sets the layout: types on the left, location on the right.
    FountainTypes(subCategory)
    FountainLocation(subCategory)
  }
}

fun subCategoryTitleRes(subCategory: FountainKind): Int {
  // WATER_SHOP maps to waterShopLocation. Every other kind, including SPARKLING_WATER, maps to
  // fountainLocation.
  return if (subCategory == FountainKind.WATER_SHOP) AppStringRes2.waterShopLocation else AppStringRes2.fountainLocation
}
