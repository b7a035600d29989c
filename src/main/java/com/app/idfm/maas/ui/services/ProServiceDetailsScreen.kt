/*
 * Renders pro-service details from a ProServiceDetailsUiState as an error message, a loading
 * spinner or the service content. The view-model overload collects the state flow and hands each
 * value to the stateless overload, which can also be called with a state built by hand. The
 * content gets an action built by toServiceAction, and user events leave through onAction.
 */
package com.app.idfm.maas.ui.services

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.calberio.maas.ui.serveractionviews.telveto.TelveToHeader
import com.calberio.model.core.data.action.Action
import coreres.R as CoreR
import designres.R as DesignR
import feedback.ErrorMessage
import maasres.R as MaasR

@Composable
fun ProServiceDetailsScreen(
    viewModel: ProServiceDetailsViewModel,
    onAction: (Action) -> Unit = {},
) {
    // collectAsState recomposes this overload each time uiState emits a new value.
    val screenState by viewModel.uiState.collectAsState()
    ProServiceDetailsScreen(
        state = screenState,
        onAction = onAction,
    )
}

@Suppress("ModifierMissing")
@Composable
fun ProServiceDetailsScreen(
    state: ProServiceDetailsUiState,
    onAction: (Action) -> Unit = {},
) {
    // Branch order sets precedence: isError is checked first, so a state with both isError and
    // isLoading true shows the error, not the spinner.
    when {
        state.isError -> {
            ErrorMessage(
                errorHeadline = stringResource(CoreR.string.error_title),
                errorBody = stringResource(CoreR.string.error_message),
                modifier = Modifier.padding(top = 20.dp)
            )
        }

        state.isLoading -> {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colorResource(DesignR.color.background)),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                CircularProgressIndicator()
                Text(
                    text = stringResource(DesignR.string.loading),
                    modifier = Modifier.padding(
                        all = 8.dp,
                    ),
                )
            }
        }

        else -> {
            // The header is emitted before either the content or the fallback error.
            TelveToHeader()
            // A state that is neither loading nor in error but has no proService still shows the
            // generic error instead of a blank area. The ProServiceContent arguments before
            // onEvent are positional, so their order must match that function's parameters.
            state.proService?.let { service ->
                ProServiceContent(
                    service.detailedDescription,
                    MaasR.string.pro_service_header,
                    MaasR.string.pro_service_footer,
                    service.toServiceAction(),
                    service.transportModes,
                    onEvent = onAction,
                )
            } ?: ErrorMessage(
                errorHeadline = stringResource(CoreR.string.error_title),
                errorBody = stringResource(CoreR.string.error_message),
                modifier = Modifier.padding(top = 20.dp)
            )
        }
    }
}
