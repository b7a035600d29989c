/*
 * Renders the enterprise support screen in Compose over a background box and wires its three
 * callbacks: opening a service detail, opening a support link in an in-app web view, and showing
 * the callConfirmation dialog. Each callback reads brandId from the Koin-injected view model. The
 * detail and link callbacks also send analytics through its sdkTagManager, tagging the brand as
 * the MSP value. A further tracking event fires each time the fragment's view is created, and
 * hasToolbar fills in one stored ToolbarConfig.
 */
package com.app.idfm.maas.ui.enterprise.support

import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.calberio.design.compose.ui.ComposeFragment
import app.params.EnterpriseSupportDetailsFragment
import app.feature.modules.navigateToFragment as navigateToScreen
import app.bottombar.ToolbarConfig
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.calberio.sdktagmanager.tags.BaseTag
import resources.StringResources
import app.resources4.ColorIds as ColorResources
import app.tracking2.ContactUsAltetroRefillEvent
import app.tracking2.ValueEvent
import app.util.bundleOf
import app.util.getColorFromFragment
import ticketing.popup.showTitleBodyDialog

@Keep
class EnterpriseSupportFragment : ComposeFragment() {

    /**
     * Resolved lazily by Koin; the callbacks below read brandId, sdkTagManager and
     * appNetworkManager from it each time they run, not once at composition.
     */
    private val viewModel: EnterpriseSupportViewModel by viewModel()
    /**
     * Kept as one instance that hasToolbar mutates and returns on every call, rather than building
     * a new config each time.
     */
    private var toolbarOptions = ToolbarConfig()

    @Composable
    override fun SetContent() {
        val backgroundColor = colorResource(id = ColorResources.background)

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = backgroundColor)
        )
        // Emitted as a sibling after the background Box rather than as its child.
        EnterpriseSupportScreen(
            viewModel = viewModel,
            goToDetail = { serviceTitle ->
                val brandId = viewModel.brandId
                findNavController().navigateTo(
                    EnterpriseSupportDetailsFragment.newInstance(
                        brandId,
                        serviceTitle.id,
                        serviceTitle.title,
                    )
                )
                viewModel.sdkTagManager.track {
                    // Runs after the navigation call; the service title and brandId tagged here go
                    // with the CHOOSE_AID batch event below.
                    setTags(
                        tags = listOf(
                            BaseTag(key = ValueEvent.TITLE.value, value = serviceTitle.title),
                            BaseTag(key = ValueEvent.MSP.value, value = brandId),
                        )
                    )
                    batch(ValueEvent.CHOOSE_AID.value)

                    // The same detail event name goes to both Solraren and Matomo, in addition to
                    // the batch event.
                    solraren(ContactUsAltetroRefillEvent.SERVICES_MOB_DETAIL_AID.value)
                    matomo(ContactUsAltetroRefillEvent.SERVICES_MOB_DETAIL_AID.value)
                }

            },
            onSupportItemClick = { supportLink ->
                val brandId = viewModel.brandId

                //trackering
                when (supportLink.labelRes.resId) {
                    // Tracking is keyed on the label's resource id, so only links whose label the
                    // mapper turned into followMyRequest or moreInfo send an event; other labels
                    // skip tracking but still open in the web view below.
                    StringResources.followMyRequest -> {
                        viewModel.sdkTagManager.track {
                            setTags(tags = listOf(BaseTag(key = ValueEvent.MSP.value, value = brandId)))
                            batch(ValueEvent.FOLLOW_DEMANDS.value)
                            solraren(ContactUsAltetroRefillEvent.SERVICES_MOB_FOLLOW_DEMANDS.value)
                            matomo(ContactUsAltetroRefillEvent.SERVICES_MOB_FOLLOW_DEMANDS.value)
                        }
                    }

                    // Unlike followMyRequest, this sends only the batch value event, with no
                    // Solraren or Matomo event.
                    StringResources.moreInfo -> {
                        viewModel.sdkTagManager.track {
                            setTags(tags = listOf(BaseTag(key = ValueEvent.MSP.value, value = brandId)))
                            batch(ValueEvent.MORE_INFORMATION_ACTION.value)
                        }
                    }
                }

                findNavController().navigateToScreen(
                    "com.is.android.views.base.BaseContentWebViewFragment",
                    bundleOf(
                        "INTENT_HTML" to supportLink.url,
                        "OPEN_EXTERNAL" to false
                    )
                )
            },
            call = {
                val brandId = viewModel.brandId
                val operator = viewModel.appNetworkManager.network.brands[viewModel.brandId]
                val warningMessage = getString(
                    StringResources.callConfirmation,
                    operator?.name ?: viewModel.brandId
                )

                // The message names the operator from the network's brands map, or the raw
                // brandId when the brand is missing or unnamed.
                requireContext().showTitleBodyDialog(
                    titleRes = warningMessage,
                    bodyRes = null,
                    isDismissible = true,
                    positiveBlock = {
                        // Runs only on the positive action. Dismissing leaves the cache and back
                        // stack as they are.
                        viewModel.clearEnterpriseSupportCache()
                        findNavController().navigateBack()
                    },
                ).show()
            }
        )
    }

    /**
     * Mutates and returns the shared toolbarOptions on each call: background from the toolbar
     * color resource, no elevation, and the enterpriseSupportTitle string as title.
     */
    override fun hasToolbar(): ToolbarConfig = toolbarOptions.apply {
        bgColor = this@EnterpriseSupportFragment.getColorFromFragment(ColorResources.toolbarBackground)
        elevation = 0f
        title = getString(StringResources.enterpriseSupportTitle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so coming back to this fragment with a new view sends
        // SERVICES_MOB_CHOOSE_AID to Solraren and Matomo again.
        viewModel.sdkTagManager.track(ContactUsAltetroRefillEvent.SERVICES_MOB_CHOOSE_AID.value) {
            solraren()
            matomo()
        }
    }
}
