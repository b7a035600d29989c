/*
 * Builds list adapters for booking detail cards. itemDetailAdapter wraps a single delegate that,
 * for each ItemDetailInfo, fills in an image, price or warning text, a status-dependent title, an
 * info action and an optional nested fragment. Each bound card also gets a fresh nested adapter
 * from infoVehicleAdapter, which shows the item's infoList as title and value rows. The same
 * NavigationFragment is captured for all cards, so its child fragment manager hosts every card's
 * nested fragment.
 */
package com.app.idfm.maas.ui.bookings

import androidx.core.view.isVisible
import coil.load
import com.app.idfm.R
import com.app.idfm.databinding.IdfmItemDetailLayoutBinding
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.calberio.core.util.adapters.DiffCallback
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.serveractionsviews.DetailInfoItem
import com.calberio.model.core.data.serveractionsviews.ItemDetailInfo
import com.calberio.model.maas.data.booking.Booking
import com.`is`.android.databinding.CarVehicleDetailInfoItemBinding
import app.util.capitalizeFirst as capitalized
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.tools.NestedFragmentBuilder

fun itemDetailAdapter(
    onOperatorIconClick: (Action?) -> Unit,
    fragment: NavigationFragment
): AsyncListDifferDelegationAdapter<ItemDetailInfo> =
    AsyncListDifferDelegationAdapter(
        DiffCallback<ItemDetailInfo>(),
        itemDetailDelegate(
            onOperatorIconClick,
            fragment
        )
    )

/**
 * The onOperatorIconClick callback and fragment are captured once and shared by every card this
 * delegate binds.
 */
private fun itemDetailDelegate(onOperatorIconClick: (Action?) -> Unit, fragment: NavigationFragment) =
    adapterDelegateViewBinding<ItemDetailInfo, IdfmItemDetailLayoutBinding>(
        { layoutInflater, root ->
            IdfmItemDetailLayoutBinding.inflate(
                layoutInflater,
                root,
                false
            )
        }) {
        bind {
            binding.apply {
                // Vehicle photo when available, otherwise the operator logo
                item.iconUrl?.let { url ->
                    vehiclePhoto.load(url)
                } ?: run {
                    operatorIcon.load(item.brand.logoUrl)
                }
                // Exactly one of the two images is visible, matching the branch taken above.
                vehiclePhoto.isVisible = item.iconUrl != null
                operatorIcon.isVisible = item.iconUrl == null
                // A non-null status must be the exact name of a Booking.Status constant, because
                // enum valueOf throws IllegalArgumentException for any other string; a null status
                // falls to the else branch below.
                val status = item.status?.let { Booking.Status.valueOf(it) }
                // A present name is shown as the price with the warning hidden; a null name hides
                // the price and title and shows the warning instead.
                item.name?.let {
                    mainPrice.text = it
                    warningText.isVisible = false
                    warningIcon.isVisible = false
                    mainPrice.isVisible = true
                    title.isVisible = true
                } ?: run {
                    mainPrice.isVisible = false
                    title.isVisible = false
                    warningIcon.isVisible = true
                    warningText.isVisible = true
                }
                when (status) {
                    Booking.Status.PAST -> {
                        title.text = context.getString(R.string.maas_estimated_price)
                    }
                    // The warning text and icon are shown for a cancelled booking even when a name
                    // exists and the branch above hid them.
                    Booking.Status.CANCELED -> {
                        title.text = context.getString(R.string.maas_estimated_price)
                        warningText.text =
                            context.getString(com.calberio.core.R.string.maas_cancel_booking_success_title)
                        warningText.isVisible = true
                        warningIcon.isVisible = true
                    }
                    else -> {
                        title.text =
                            context.getString(R.string.maas_estimated_carsharing_price)
                    }
                }
                detailedDescription.text = item.detailedDescription
                item.infoAction?.let { action ->
                    infoIcon.isVisible = true
                    operatorIcon.isFocusable = true
                    operatorIcon.setOnClickListener {
                        onOperatorIconClick(action)
                    }
                } ?: run {
                    // The info icon is hidden and the operator icon's focus and click state are
                    // cleared.
                    infoIcon.isVisible = false
                    operatorIcon.isFocusable = false
                    operatorIcon.setOnClickListener(null)
                    // Clearing the listener does not reset clickability, so it is switched off
                    // explicitly to undo the state a listener left from an earlier bind.
                    operatorIcon.isClickable = false
                }

                // A new inner adapter is created on every bind, so rows from a recycled card are
                // not carried over.
                val vehicleAdapter = infoVehicleAdapter()
                recyclerView.adapter = vehicleAdapter
                // When fragmentClass is set, that fragment is added into this card's
                // detailFragmentContainer through the shared fragment's child fragment manager.
                item.fragmentClass?.let { bookingFragmentClass ->
                    with(NestedFragmentBuilder(fragment.childFragmentManager, false)) {
                        fragment(
                            bookingFragmentClass,
                            detailFragmentContainer.id
                        )
                        build()
                    }
                }

                // The rows are handed to the inner adapter in a posted runnable, so they are set
                // after this bind call has returned.
                root.post {
                    vehicleAdapter.setItems(item.infoList)
                }
            }
        }
    }

fun infoVehicleAdapter(): AsyncListDifferDelegationAdapter<DetailInfoItem> =
    AsyncListDifferDelegationAdapter<DetailInfoItem>(CarDetailInfoDiffCallback, vehicleDelegate())

private fun vehicleDelegate() =
    adapterDelegateViewBinding<DetailInfoItem, CarVehicleDetailInfoItemBinding>(
        { layoutInflater, root ->
            CarVehicleDetailInfoItemBinding.inflate(
                layoutInflater,
                root,
                false
            )
        }) {

        bind {
            binding.apply {
                // Title and value are resolved against the view's context, turned into plain
                // strings and then capitalized.
                title.text = item.title.getString(context).toString().capitalized()
                description.text = item.value.getString(context).toString().capitalized()
            }
        }
    }
