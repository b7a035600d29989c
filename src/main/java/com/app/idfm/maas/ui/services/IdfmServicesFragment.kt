/*
 * Shows a refreshable list of service providers fed by IdfmServicesViewModel, and asks the view
 * model for providers again on every resume. The adapter built in onViewCreated gets three
 * callbacks: run a provider's primary action, choose among a provider's actions, and show an info
 * dialog with tag-based tracking. registerUI connects the view model's streams. Services fill the
 * list, loading drives the refresh spinner, a selected-provider event runs its primary action, and
 * errors either open an error screen or reveal the container. A "LOGGED_IN_RESULT" fragment result
 * navigates back when the view model reports consumed.
 */
package com.app.idfm.maas.ui.services

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.setFragmentResultListener
import analytics2.labelToResId
import app.autoclear.newAutoCleared
import app.ui.list2.BottomSheetMenuItem
import app.ui.list2.BottomSheetMenuUtil
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.calberio.core.util.BaseBindingFragment
import app.binding.RefreshListBinding2 as RefreshListBinding
import app.resources4.ColorIds as ColorRes
import ticketing.popup.showTitleBodyDialog
import errornavigation.NavigationAction
import errornavigation.NavigationTarget
import app.core.result.isNetworkError
import errornavigation.openErrorScreen
import nfc.ticketing.errors.ErrorMode
import app.core.result.observeEvent
import app.featureflag.FeatureFlagRegistry
import app.bottombar.ToolbarConfig
import org.koin.androidx.viewmodel.ext.android.viewModel
import hint.RoundedOutlineProviders
import resources.R
import text.TextValue
import app.ticketing.error.TicketingError
import app.tracking2.ContactUsAltetroRefillEvent
import app.tracking2.ValueEvent
import app.params.StringParam
import app.util.applyNavBarPadding
import app.util.dpToPx
import app.util.getColorFromFragment

@Keep
internal class IdfmServicesFragment : BaseBindingFragment<RefreshListBinding, IdfmServicesViewModel>(
    titleRes = R.string.menu_item_services
) {
    override val viewModel: IdfmServicesViewModel by viewModel()
    /**
     * Set in onViewCreated and read by the services observer in registerUI, which replaces the
     * whole item list on each emission.
     */
    private var adapter by newAutoCleared<AsyncListDifferDelegationAdapter<ServiceListItem>>()

    /**
     * Starts from the base toolbar config; when the base returns null there is no toolbar and the
     * colour and elevation steps are skipped.
     */
    override fun hasToolbar(): ToolbarConfig? = super.hasToolbar()?.apply {
        bgColor = getColorFromFragment(ColorRes.toolbarBackground)
        elevation = 0f
    }

    override fun onResume() {
        super.onResume()
        // Providers are fetched again on every resume, so coming back from a service screen
        // reloads the list.
        viewModel.getProviders()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = createServiceGroupsAdapter(
            { provider ->
                viewModel.onServiceAction(provider.actions.primary!!, this)
            },
            { provider ->
                if (provider.id == "obbeza" && !viewModel.featureFlagSource.flagReader.isEnabled(
                        FeatureFlagRegistry.obbezaFlag
                    )
                ) {
                    // While the obbeza flag is off, tapping obbeza only shows the release popup and
                    // none of its actions run.
                    viewModel.paulAlerts.genericErrorDialog(
                        requireContext(),
                        R.string.service_release_popup_title,
                        R.string.service_release_popup_body,
                        android.R.string.ok
                    ) { }
                    // The labelled return leaves only this click lambda, so the action selection
                    // below is skipped for this tap.
                    return@createServiceGroupsAdapter
                }

                // Several actions: let the user pick one from a bottom sheet
                provider.actions.all
                    .takeIf { it.size > 1 }
                    ?.let {
                        // The bottom-sheet opening is tracked under one event name for both
                        // trackers before the menu appears.
                        viewModel.sdkTagManager.track {
                            createSolrarenEvent(ContactUsAltetroRefillEvent.SERVICES_BOTTOM_MANAGE.value) {}
                            createMatomoEvent(ContactUsAltetroRefillEvent.SERVICES_BOTTOM_MANAGE.value) {}
                        }
                        // With three actions the sheet lists three items labelled through
                        // labelToResId. With one action takeIf yields null, so the elvis branch
                        // runs that action directly. With no actions nothing happens.
                        BottomSheetMenuUtil.showMenu(
                            requireActivity(),
                            it.map { action ->
                                BottomSheetMenuItem(
                                    label = TextValue(labelToResId(action))
                                ) {
                                    // Each menu item runs only its own action, passing the
                                    // fragment to the view model.
                                    viewModel.onServiceAction(action, this)
                                }
                            }
                        )
                    } ?: provider.actions.all.firstOrNull()?.let { action ->
                    viewModel.onServiceAction(action, this)
                }
            },
            { titleResID, textResID, tag ->
                tag?.let {
                    // Tracking runs only when a tag is given, but the dialog below is shown
                    // whether or not there is a tag.
                    viewModel.sdkTagManager.track {
                        trackBatchValue(ValueEvent.MSP_INFO) {
                            tags = listOf(StringParam(ValueEvent.TYPE.value, it))
                        }

                        // Tags other than these three still send the batch value but no
                        // Solraren or Matomo event.
                        when (tag) {
                            // The Solraren and Matomo events are chosen from the same three tag
                            // values.
                            ValueEvent.OTHER_SERVICES.value -> createSolrarenEvent(
                                ContactUsAltetroRefillEvent.SERVICES_POPUP_OTHER.value
                            ) {}

                            ValueEvent.COMPANY.value -> createSolrarenEvent(
                                ContactUsAltetroRefillEvent.SERVICES_POPUP_MY_COMPANY.value
                            ) {}

                            ValueEvent.UNASSOCIATED_SERVICES.value -> createSolrarenEvent(
                                ContactUsAltetroRefillEvent.SERVICES_POPUP_NOT_LINKED.value
                            ) {}
                        }

                        when (tag) {
                            ValueEvent.OTHER_SERVICES.value -> createMatomoEvent(ContactUsAltetroRefillEvent.SERVICES_POPUP_OTHER.value) {}
                            ValueEvent.COMPANY.value -> createMatomoEvent(ContactUsAltetroRefillEvent.SERVICES_POPUP_MY_COMPANY.value) {}
                            ValueEvent.UNASSOCIATED_SERVICES.value -> createMatomoEvent(ContactUsAltetroRefillEvent.SERVICES_POPUP_NOT_LINKED.value) {}
                        }

                    }
                }

                // When the fragment has no context no dialog is shown. A null textResID leaves the
                // body empty, and the user can dismiss the dialog.
                context?.let {
                    it.showTitleBodyDialog(
                        titleRes = getString(titleResID),
                        bodyRes = textResID?.let { getString(it) },
                        isDismissible = true,
                    ).show()
                }
            }
        )
        binding.list.adapter = adapter
        binding.list.applyNavBarPadding()

        // The key argument is ignored. Navigation back happens only when viewModel.consumed is
        // true; markConsumed is called in the selectedProvider observer in registerUI.
        setFragmentResultListener("LOGGED_IN_RESULT") { key, _ ->
            if (viewModel.consumed) {
                findNavController().navigateBack()
            }
        }

        // The screen view is tracked once each time the view is created, not on every resume.
        viewModel.sdkTagManager.track(ContactUsAltetroRefillEvent.SERVICES.value) {
            configureSolraren {}
            configureMatomo {}
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        // Inflated without attaching to the container; the binding is kept so that onViewCreated
        // and the observers can reach the list, refresh and container views.
        binding = RefreshListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun IdfmServicesViewModel.registerUI() {
        services.observe(viewLifecycleOwner) {
            // The first services emission hides the icon and shows the refresh layout that holds
            // the list.
            binding.icon.visibility = View.GONE
            binding.refresh.visibility = View.VISIBLE
            adapter.items = it
        }
        loading.observe(viewLifecycleOwner) {
            binding.refresh.isRefreshing = it
        }
        // A selected provider is marked consumed first. If it has no primary action, a short toast
        // naming the provider is shown instead.
        selectedProvider.observeEvent(viewLifecycleOwner) { provider ->
            viewModel.markConsumed()
            provider.actions.primary?.let {
                viewModel.onServiceAction(it, this@IdfmServicesFragment)
            } ?: Toast.makeText(
                requireContext(),
                "No primary action returned for ${provider.name}",
                Toast.LENGTH_SHORT
            ).show()
        }
        error.observeEvent(viewLifecycleOwner) { error ->
            if (error.isNetworkError()) {
                // Network errors go to the error screen with fixed codes and the NORMAL mode, TOP
                // target and NAVIGATE action.
                openErrorScreen(
                    this@IdfmServicesFragment,
                    TicketingError("UNAVAILABLE_NETWORK", "NO_CAUSE"),
                    ErrorMode.NORMAL,
                    NavigationTarget.TOP,
                    NavigationAction.NAVIGATE
                )
            } else {
                // Any other error reveals the container with 6 dp rounded, clipped corners and an
                // elevation of 12.
                binding.container.apply {
                    visibility = View.VISIBLE
                    clipToOutline = true
                    outlineProvider =
                        RoundedOutlineProviders.createRoundRectOutline(radius = dpToPx(6))
                    elevation = 12f
                }
            }

            // The refresh layout is hidden after either kind of error, and only a later services
            // emission shows it again.
            binding.refresh.visibility = View.GONE
        }
    }
}
