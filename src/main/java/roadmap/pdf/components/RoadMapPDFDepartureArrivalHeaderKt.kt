/*
 * Renders the departure and arrival block at the top of the PDF roadmap: a row holding the header
 * image, a gap, then a departure field and an arrival field filled from the given places. Both
 * places may be null and are passed unchanged to SearchTextField. Each field gets an empty
 * onTextChange lambda, so edits are never reported back to the caller.
 */
package roadmap.pdf.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.design.searchfield.JustificationHelper as FieldRole
import app.design.searchfield.SearchTextField
import app.design.theme.Dimens
import app.design.theme.araSpacing
import transit.schedule.Place
import app.resources4.DrawableIds
import app.resources6.StringIds2

  /** Departure/Arrival fields header used at the top of the PDF roadmap. */
  @Composable
  fun RoadMapPDFDepartureArrivalHeader(
      from: Place?,
      to: Place?,
      modifier: Modifier = Modifier,
  ) {
    // The caller's modifier gets the default spacing as padding on all sides.
    Column(
        modifier = modifier.padding(Dimens.defaultSpacing.araSpacing()),
    ) {
      Row(
          verticalAlignment = Alignment.CenterVertically,
      ) {
        Image(
            painter = painterResource(DrawableIds.headerImage),
            contentDescription = stringResource(StringIds2.headerImageDescription),
            modifier = Modifier.padding(vertical = Dimens.defaultSpacing.araSpacing()),
        )

        // With weight 1f this spacer takes all leftover row width, which keeps the image at the
        // start of the row.
        Spacer(modifier = Modifier.weight(1f))
      }

      // Separates the image row from the fields using the same default spacing.
      Spacer(modifier = Modifier.height(Dimens.defaultSpacing.araSpacing()))

      // The positional null and false arguments are passed as they stand, and FieldRole.FROM
      // selects the departure role for this field.
      SearchTextField(
          null,
          false,
          FieldRole.FROM,
          place = from,
          onTextChange = {},
      )

      // Same arguments as above except FieldRole.TO and the arrival place.
      SearchTextField(
          null,
          false,
          FieldRole.TO,
          place = to,
          onTextChange = {},
      )
    }
  }
