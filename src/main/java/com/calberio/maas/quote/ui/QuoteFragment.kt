/*
 * Shows a quote in a Compose bottom sheet, reading the fetch result, an error and a loading flag
 * from a view model injected by Koin. When the fetch result holds data, the quote content is
 * drawn. If the quote also carries an action, a button at the bottom runs that action and closes
 * the sheet shortly afterwards. When there is no data but there is an error, a centred message
 * replaces the content, with its own text for code 403. With neither, the box stays empty.
 */
package com.calberio.maas.quote.ui

import androidx.annotation.Keep
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import app.actions.ActionHost
import app.graphics2.toContentColor
import app.quote.ui.QuoteContent
import app.quote.ui.QuoteViewModel
import app.resources6.StringIds
import com.calberio.core.utilities.result.getOrNull
import design.compose.common.LoadableButton
import com.calberio.design.compose.ui.ComposeBottomSheetFragment
import com.calberio.maas.analytics.labelToResId
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

@Keep
class QuoteFragment : ComposeBottomSheetFragment() {

    override var bottomSheetTitle: Int? = null
    override var isChildScrollable: Boolean = true

    private val vm: QuoteViewModel by viewModel()

    @Composable
    override fun SetContent() {
        val context = LocalContext.current

        val fetchResult by vm.fetchElements(context).collectAsState()
        val error by vm.errorLiveData.collectAsState()
        // Until the LiveData emits, loading counts as false, so the button starts in its idle
        // state.
        val loading by vm.loadingLiveData.observeAsState(false)
        val operatorBrands = vm.operatorBrands

        // A null here sends drawing to the error branch, or leaves the box empty if there is no
        // error either.
        val data = fetchResult.getOrNull()

        Box(
            modifier = Modifier
        ) {
            // Data wins over error: when both are present, the content is still shown and the
            // error only disables the action button.
            if (data != null) {

                QuoteContent(
                    data = data,
                    operatorBrands = operatorBrands,
                    modifier = Modifier.padding(horizontal = 24.dp, vertical = 8.dp)
                )

                if (data.action != null) {
                    // The nav controller's current fragment is cast to ActionHost before being
                    // passed on, so it must implement that interface. If there is no current
                    // fragment, the action is skipped but the sheet still closes.
                    LoadableButton(
                        loading = loading,
                        onClick = {
                            findNavController().currentFragment()?.let { fr ->
                                vm.onActionClicked(data.action, fr as ActionHost)
                            }
                            viewLifecycleOwner.lifecycleScope.launch {
                                // The sheet closes 500 ms after the action is dispatched. Because
                                // this runs in the view lifecycle scope, the close is dropped if
                                // the view is destroyed first.
                                delay(500)
                                findBottomSheetFlowController().close()
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .sizeIn(minHeight = 64.dp)
                            .padding(bottom = 24.dp)
                            .padding(horizontal = 24.dp)
                            .align(Alignment.BottomCenter),
                        enabled = error == null,
                        // Falls back to the theme colour when the quote has no button colour of its own
                        colors = ButtonDefaults.buttonColors(
                            containerColor = data.buttonColor ?: MaterialTheme.colorScheme.primary,
                            contentColor = (data.buttonColor ?: MaterialTheme.colorScheme.primary).toContentColor()
                        )
                    ) {
                        Text(
                            text = stringResource(data.action.labelToResId())
                        )
                    }
                }

            } else if (error != null) {
                Text(
                    text = stringResource(
                        if (error!!.code == 403) {
                            StringIds.forbiddenError
                        } else {
                            StringIds.genericError
                        }
                    ),
                    modifier = Modifier.padding(48.dp).fillMaxWidth(),
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
