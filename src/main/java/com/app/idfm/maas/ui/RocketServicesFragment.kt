/*
 * Shows the partner services hub as a recycler list, backed by the activity-scoped
 * RocketHubViewModel. onCreateView builds the binding and the adapter, and onViewCreated attaches
 * the adapter, installs the observers and only then asks for services, so the first results find a
 * listener. A click sends analytics chosen by the target fragment's class and passes the action to
 * the view model. The view model's actionEvents then come back through registerUI and become
 * navigation.
 */
package com.app.idfm.maas.ui

import app.layout2.Rocket.Card.CardAction.NavType
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.core.view.isVisible
import app.autoclear.newAutoCleared
import app.nfc.ui.BaseNavigationFragment
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.calberio.instantbase.rocket.ui.RocketHubViewModel
import app.binding.ScrollListBinding
import app.tracking2.ContactUsAltetroRefillEvent
import app.tracking2.EventNames
import app.tracking2.ValueEvent
import app.featureflag.FeatureFlagRegistry
import app.feed.items2.FragmentNavAction
import app.feed.items2.HubItem
import app.feed.items2.HubItem.HubSectionProvider
import app.core.result.observeEvent
import app.resources3.ResourceIds2
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import hint.RoundedOutlineProviders
import app.params.StringParam
import app.resources6.StringIds2
import analytics.FeedbackTracker as ContactUsRefillTracker
import app.util.dpToPx

/**
 * Rocket partner fragment
 */
@Keep
class RocketServicesFragment : BaseNavigationFragment()
{
  /**
   * Scoped to the activity, so this instance and its pending events are shared with other
   * fragments of the same activity.
   */
  val viewModel: RocketHubViewModel by activityViewModel()

  private lateinit var binding: ScrollListBinding
  /**
   * Reassigned on each onCreateView, so it always belongs to the current view.
   */
  var adapter by newAutoCleared<AsyncListDifferDelegationAdapter<HubItem>>()

  /**
   * sdk tag manager
   */
  private val sdkTagManager: ContactUsRefillTracker by inject()

  override fun provideTitle() = ResourceIds2.servicesTitle

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View
  {
    binding = ScrollListBinding.inflate(inflater, container, false)
    adapter = createMspAdapter {
      onAdapterItemClicked(it)
    }

    return binding.root
  }

  private fun onAdapterItemClicked(item: HubItem)
  {
    if (item is HubSectionProvider)
    {
      // Only the first action of a section is considered, and an empty action list makes the click
      // a no-op.
      val action = item.actions.firstOrNull()

      if (action is FragmentNavAction)
      {
        // The branches below match fully qualified class names as plain strings, so a class whose
        // name matches none of them gets no extra tracking but is still performed.
        val vc = action.fragmentClass.newInstance()

        when (vc::class.java.name)
        {
          "com.calberio.maas.ui.serveractionviews.carvehicledetail.map.CarSharingStationsMapFragment" ->
          {
            sdkTagManager.track {
              trackBatchValue(ValueEvent.FIND_VEHICLE)
              {
                // A null action tag is tracked as an empty mode value.
                tags = listOf(StringParam(ValueEvent.MODE.value, action.tag ?: ""))
              }
            }
            // Matomo click tracking with the operator of the first item
            val operatorID = ((item as? MspCardViewItem))?.items?.firstOrNull()?.brandId

            // The operator id is null when the item is not an MspCardViewItem or has no items;
            // then only the batch event above is sent.
            if (operatorID != null)
            {
              (EventNames.FIND_VEHICLE.value + operatorID)?.let {
                sdkTagManager.trackWithEvent(EventNames.FIND_VEHICLE_BUY.value)
                {
                  configureMatomo()
                  {
                    setClickName(it)
                  }
                }
              }
            }
          }
          "com.is.android.billetique.nfc.ticketing.obbeza.ObbezaPurchaseFragment" ->
          {
            sdkTagManager.track()
            {
              trackBatchValue(ValueEvent.PAY_MSP_OBBEZA)
            }
            if (!viewModel.featureFlagSource.flagReader.isEnabled(FeatureFlagRegistry.obbezaFlag))
            {
              // The dialog's callback is empty, so dismissing it leaves the user on this screen.
              viewModel.paulAlerts.genericErrorDialog(requireContext(), StringIds2.obbezaUnavailableTitle, StringIds2.obbezaUnavailableMessage, android.R.string.ok) {}
              // When the obbeza flag is off, an error dialog is shown and the return skips
              // performAction, so no navigation happens; the purchase tracking event above has
              // already been sent.
              return
            }
          }

          "com.calberio.maas.ui.serveractionviews.telveto.TelveToFragment" ->
          {
            sdkTagManager.track()
            {
              trackBatchValue(ValueEvent.MYDETAILSFORMACTION)
            }
          }
        }

        // Every matched or unmatched fragment action reaches this, except the disabled-obbeza case.
        viewModel.performAction(action)
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?)
  {
    super.onViewCreated(view, savedInstanceState)

    binding.recyclerView.adapter = adapter

    // Runs on every onViewCreated, so the event is sent again each time the view is recreated, for
    // example when returning from the back stack.
    viewModel.sdkTagManager.trackWithEvent(ContactUsAltetroRefillEvent.BUY_PARTNERS.value)
    {
      configureSolraren {
      }
      configureMatomo {
      }
    }

    viewModel.registerUI()
    viewModel.fetchServices()
  }

  /**
   * Register our ui to our view model
   */
  fun RocketHubViewModel.registerUI()
  {
    // Apply results
    rocketItems.observe(viewLifecycleOwner)
    { adapterItems ->
      binding.contentLayout.isVisible = false
      // The content layout is hidden when new items arrive and only shown again by a
      // visibilityState event.
      adapter.items = adapterItems
    }

    visibilityState.observeEvent(viewLifecycleOwner)
    { visibility ->
      binding.contentLayout.isVisible = true
      binding.contentLayout.clipToOutline = true
      // Clipping to the outline is what makes the children follow the 6dp rounded corners.
      binding.contentLayout.outlineProvider = RoundedOutlineProviders.createRoundRectOutline(dpToPx(6))
      binding.contentLayout.elevation = 12f
    }

    // Navigate when we receive an action
    actionEvents.observeEvent(viewLifecycleOwner)
    { action ->

      when (action.navType)
      {
        // Both navigation types take the same route, passing the action's fragment class and
        // arguments.
        NavType.NAVIGATE -> findNavController().navigateToClassWithArgs(action.fragmentClass.kotlin, action.arguments)
        NavType.PUSH     -> findNavController().navigateToClassWithArgs(action.fragmentClass.kotlin, action.arguments)
      }
    }

    retryEvents.observeEvent(viewLifecycleOwner) {

      // A retry event leaves the screen through onBackPressed instead of fetching again.
      onBackPressed()
    }
  }
}
