/*
 * Holds a composable content block for the useful-links screen, exposed both as a function and as
 * a lambda value.
 */
package usefullinks.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources4.DrawableIds
import app.resources6.StringIds2

object UsefulLinksFragmentComposables {
    /**
     * Wraps usefulLinksContent in a lambda value so it can be passed where a composable content
     * slot is expected.
     */
    val contentLambda: @Composable () -> Unit = {
        usefulLinksContent()
    }

    @Composable
    fun usefulLinksContent(
    ) {
        Icon(
            painter = painterResource(id = DrawableIds.v),
            contentDescription = stringResource(StringIds2.p0),
            modifier = Modifier.size(30.dp),
            tint = MaterialTheme.colorScheme.onSurface
        )
    }
}
