/*
 * Draws a two-row route search header: the from/to place fields with a swap action, then a date
 * selector below them. It keeps no state of its own. Each user action becomes one SavViewModel
 * value passed to onDispatchAction, so the caller owns the places and the date and must recompose
 * with new values. The text-change callbacks are empty, so only focus, swap, date tap and date
 * steps reach the caller.
 */
package routev2.ui.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.calberio.design.idfm.compose.components.route.IdfmRouteDateSelector
import search.FocusedField
import search.SearchFromToHeader
import transit.schedule.Place
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.design.colors.R as ColorsR
import app.design.dimens.R as DimensR
import com.calberio.routev2.ui.RouteV2ClickEvent as SavViewModel
import com.calberio.feature.interop.route.RouteSelectedDate as SelectedDate

/**
 * Composant interactif affichant sur la première ligne le search "FROM - TO" de
 * destinations
 * et sur la deuxième ligne : un sélecteur de date
 *
 * Une fonction callback : [onDispatchAction] permet de rappeler les comportements standards
 * de l'application
 */
@Composable
fun RouteSearchHeader(
    from: Place?,
    to: Place?,
    selectedDate: SelectedDate,
    modifier: Modifier = Modifier,
    backgroundColor: Color = colorResource(ColorsR.color.border),
    elevation: Dp = dimensionResource(DimensR.dimen.route_date_selector_height),
    onDispatchAction: (SavViewModel) -> Unit = {}) {
  // The two rows are separated by the small spacing token.
  Column(
      modifier = modifier,
      verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingSm))) {
        Box {
          // Field texts come from the place labels, so a null place gives a null text; the first
          // positional argument is always null.
          SearchFromToHeader(
              null,
              fromText = from?.label,
              toText = to?.label,
              onFromChanged = {},
              onToChanged = {},
              onFocusFieldChanged = {
                // A null focus dispatches nothing
                if (it != null) {
                  // Focus on FROM dispatches FROM, and any other non-null focus dispatches TO.
                  onDispatchAction(
                      if (it == FocusedField.FROM) SavViewModel.FROM else SavViewModel.TO)
                }
              },
              onSwap = { onDispatchAction(SavViewModel.SWAP_FROM_TO) },
              modifier = Modifier.fillMaxWidth(),
              fromPlace = from,
              toPlace = to)
        }
        // The row holds only the date selector, so the extra-small spacing has no effect until a
        // second child is added.
        Row(
            horizontalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingXs)),
        ) {
          // A date step is judged by comparing it against selectedDate with after: from 10:00, a
          // moved 10:01 dispatches DATE_ADD_MINUTE, while 9:59 or an equal 10:00 dispatches
          // DATE_SUB_MINUTE. The border colour and height come from backgroundColor and elevation,
          // and weight(1f) stretches the selector across the row.
          IdfmRouteDateSelector(
              date = selectedDate,
              borderColor = backgroundColor,
              textColor = Color.LightGray,
              onDateClick = { onDispatchAction(SavViewModel.DATE) },
              // The selector hands back the moved date; a later one is its plus button.
              onChangeDate = { moved ->
                onDispatchAction(
                    if (moved.date.after(selectedDate.date)) SavViewModel.DATE_ADD_MINUTE
                    else SavViewModel.DATE_SUB_MINUTE)
              },
              modifier =
                  Modifier.border(1.dp, backgroundColor, MaterialTheme.shapes.large)
                      .height(elevation)
                      .weight(1f),
          )
        }
      }
}
