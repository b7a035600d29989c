package com.app.idfm.maas.ui.enterprise.support

import app.action.Action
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
import detail2.EnterpriseSupportDetailsFragment
import dialogs.showActionMessage
import featurenavigation.navigateToScreen
import app.bottombar.ToolbarConfig
import navigation.safeNavigate
import navigation.safePopBackStack
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.params.StringParam
import resources.StringResources
import theme.ColorResources
import app.tracking2.ContactUsAltetroRefillEvent
import app.tracking2.ValueEvent
import utils.bundleOf
import utils.getColorFromFragment
import ng.EnterpriseSupportViewModel

@Keep
class EnterpriseSupportFragment : ComposeFragment() {

    private val viewModel: EnterpriseSupportViewModel by viewModel()
    /**
     * A single instance is kept; hasToolbar mutates and returns this same object on every call.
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
        // The background Box has no children, so this screen is emitted beside it, not inside it.
        EnterpriseSupportScreen(
            viewModel = viewModel,
            goToDetail = { serviceTitle ->
                val brandId = viewModel.brandId
                findNavController().safeNavigate(
                    EnterpriseSupportDetailsFragment.createDirections(
                        brandId,
                        serviceTitle.id,
                        serviceTitle.title,
                    )
                )
                viewModel.sdkTagManager.track {
                    // brandId is read once per click, so the navigation arguments and these tags
                    // always carry the same value.
                    trackBatchValue(ValueEvent.CHOOSE_AID) {
                        setTags(
                            tags = listOf(
                                StringParam(key = ValueEvent.TITLE.value, value = serviceTitle.title),
                                StringParam(key = ValueEvent.MSP.value, value = brandId),
                            )
                        )
                    }

                    createSolrarenEvent(ContactUsAltetroRefillEvent.SERVICES_MOB_DETAIL_AID.value) {}
                    createMatomoEvent(ContactUsAltetroRefillEvent.SERVICES_MOB_DETAIL_AID.value) {}
                }

            },
            onSupportItemClick = { supportLink ->
                val brandId = viewModel.brandId

                //trackering
                when (supportLink.labelRes.res) {
                    // Only labels that toLinkItem mapped to a string resource can match here.
                    // Free-text labels skip tracking but are still opened below.
                    StringResources.followMyRequest -> {
                        viewModel.sdkTagManager.track {
                            trackBatchValue(ValueEvent.FOLLOW_DEMANDS) {
                                setTags(
                                    tags = listOf(
                                        StringParam(key = ValueEvent.MSP.value, value = brandId)
                                    )
                                )
                            }
                            createSolrarenEvent(ContactUsAltetroRefillEvent.SERVICES_MOB_FOLLOW_DEMANDS.value) {}
                            createMatomoEvent(ContactUsAltetroRefillEvent.SERVICES_MOB_FOLLOW_DEMANDS.value) {}
                        }
                    }

                    // Unlike followMyRequest, this sends only the batch value event, with no
                    // Solraren or Matomo event.
                    StringResources.moreInfo -> {
                        viewModel.sdkTagManager.track {
                            trackBatchValue(ValueEvent.MORE_INFORMATION_ACTION) {
                                setTags(
                                    tags = listOf(
                                        StringParam(key = ValueEvent.MSP.value, value = brandId)
                                    )
                                )
                            }
                        }
                    }
                }

                findNavController().navigateToScreen(
                    screen = "com.is.android.views.base.BaseContentWebViewFragment",
                    args = bundleOf(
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

                Action.ActionType.PRIMARY.run {
                    // The message names the operator from the network's brands map, or the raw
                    // brandId when the brand is missing or unnamed. brandId is also the request
                    // key for the dialog result.
                    showActionMessage(
                        Action.Message.Standard(
                            actionType = this,
                            cancelable = true,
                            message = warningMessage,
                            label = Action.ActionLabel(
                                positiveResText = null,
                                negativeResText = null,
                            ),
                            requestKey = brandId,
                        ),
                        this@EnterpriseSupportFragment,
                        onNegativeClick = null,
                        onDismiss = null,
                    ) {
                        // Runs only on the positive action. Cancel and dismiss get no handler, so
                        // they leave the cache and back stack as they are.
                        viewModel.clearEnterpriseSupportCache()
                        findNavController().safePopBackStack()
                    }
                }
            }
        )
    }

    /**
     * Recomputed on each call, so colour and title follow the current resources.
     */
    override fun hasToolbar(): ToolbarConfig = toolbarOptions.apply {
        bgColor = this@EnterpriseSupportFragment.getColorFromFragment(ColorResources.toolbarBackground)
        elevation = 0f
        title = getString(StringResources.enterpriseSupportTitle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Records the screen view each time the view is created, so returning from the back stack
        // counts again.
        viewModel.sdkTagManager.trackScreen(ContactUsAltetroRefillEvent.SERVICES_MOB_CHOOSE_AID.value,{
            this.configureSolraren {
            }
            this.configureMatomo {
            }
        })
    }
}
