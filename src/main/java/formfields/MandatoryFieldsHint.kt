package formfields

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import res.StringResources

/**
 * The note above a form part that the fields marked with a star must be filled in.
 */
@Composable
fun MandatoryFieldsHint(modifier: Modifier = Modifier) {
    Text(
        text = stringResource(StringResources.mandatoryFieldsHint),
        modifier = modifier,
        style = MaterialTheme.typography.caption,
    )
}
