/*
 * Holds two composable lambdas as values created once with the object: one shows the
 * completion-form text resource in body-medium style, the other shows DemandCompletionForm with
 * default arguments.
 */
package app.demands.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources3.ResourceIds2

internal object ComposableSingletons {
    val formText: @Composable () -> Unit = {
        Text(
            text = stringResource(ResourceIds2.demandCompletionFormText),
            style = MaterialTheme.typography.bodyMedium,
        )
    }

    val completionForm: @Composable () -> Unit = {
        DemandCompletionForm()
    }
}
