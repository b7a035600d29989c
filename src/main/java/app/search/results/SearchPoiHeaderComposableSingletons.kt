/*
 * Holds three composable lambdas in an object so callers can reuse the same instances for the POI
 * header's icon, title and editable field. Each lambda only calls one of the composables defined
 * below. The title shows a one-line, medium-weight string resource. The icon is a close drawable
 * tinted onSurface. The field keeps its own query text in remembered state, which SearchPoiHeader
 * updates through its change callback.
 */
package app.search.results

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.common.R as CommonR
import app.design.R as DesignR
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources6.StringIds2

// Shared composable lambdas for the POI search header.
internal object SearchPoiHeaderComposableSingletons {
  public var `lambda-1`: @Composable () -> Unit = {
    PoiHeaderIcon()
  }

  public var `lambda-2`: @Composable () -> Unit = {
    PoiHeaderTitle()
  }

  public var `lambda-3`: @Composable () -> Unit = {
    PoiHeaderField()
  }
}

@Composable
internal fun PoiHeaderTitle() {
  val title = stringResource(id = StringIds2.poi_update_address_title)
  Text(
    text = title,
    maxLines = 1,
    fontWeight = FontWeight.Medium,
    style = MaterialTheme.typography.subtitle1,
  )
}

@Composable
internal fun PoiHeaderField() {
  // The state lives inside this composable and starts as an empty string, and it is set again only
  // by the change callback below, so callers can neither read nor preset the query.
  var query by remember { mutableStateOf("") }
  SearchPoiHeader(
    modifier = Modifier.padding(resolveSpacing(SpacingTokens.spacingXxl)),
    text = query,
    onTextChanged = {
      query = it
    },
  )
}

@Composable
internal fun PoiHeaderIcon() {
  // The clear button's icon, announced as clearing the search.
  Icon(
    painter = painterResource(id = DesignR.drawable.ic_close),
    contentDescription = stringResource(id = CommonR.string.clear_search),
    tint = MaterialTheme.colors.onSurface,
  )
}
