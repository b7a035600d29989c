/*
 * Renders the purchase section header: a bold, localized title inset 15dp from each side, followed
 * by a divider, both below 20dp of top padding. The lambda field wraps the composable so it can be
 * passed wherever a composable-typed value is expected.
 */
package enterprise.support.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import strings.StringResources
import androidx.compose.ui.res.stringResource

object PurchaseHeaderCardComposables {

    /**
     * Holds a reference to the content function instead of calling it, so the string lookup runs
     * only when the lambda is invoked inside a composition.
     */
    val purchaseHeaderCardLambda: @Composable () -> Unit = {
        PurchaseHeaderCardContent()
    }

    @Composable
    fun PurchaseHeaderCardContent() {
        Column(
            modifier = Modifier.padding(top = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = StringResources.purchaseHeaderTitle),
                modifier = Modifier.padding(horizontal = 15.dp),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.subtitle2,
            )
            // Has no horizontal padding, so it spans the full Column width while the title above
            // stays inset.
            Divider(modifier = Modifier.padding(top = 20.dp))
        }
    }

}
