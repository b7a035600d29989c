/*
 * Hosts a fragment that exposes its view model, an optional string argument, the latest alert
 * dialog, and small helpers for building list items and observing LiveData. The companion holds
 * shared no-op lambdas and TrackScope receiver lambdas that describe tracking calls. The argument
 * delegate reads the fragment's arguments lazily, the first time the property is accessed.
 */
package com.`is`.android.billetique.nfc.ticketing.home

import analytics.TrackingAction
import analytics.TrackingCategory
import app.tracking2.TrackingEvent
import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import delegates.LazyPropertyProvider
import org.koin.androidx.viewmodel.ext.android.viewModel
import ticketing.TicketingEntry
import tracking.TrackScope
import kotlin.reflect.KProperty
import kotlin.reflect.typeOf

class StifNorreTroFragment : Fragment() {
    val viewModel: NorreTroViewModel by viewModel()
    /**
     * Being nullable, this is null rather than an exception when the fragment has no arguments.
     */
    val code: String? by argument<String?>()

    /**
     * Stays null until assigned, and while it is null dismissLatestAlert does nothing.
     */
    var latestAlert: AlertDialog? = null

    // Dismisses the alert currently shown, if any
    val dismissLatestAlert: () -> Unit = { latestAlert?.dismiss() }

    // Builds the displayed item of a ticketing entry
    fun entryItemFactory(context: Context): (TicketingEntry) -> TicketingEntryItem = {
        TicketingEntryItem(context, it)
    }

    // Observes the data for as long as the fragment's view lives
    fun <T> observe(data: LiveData<T>, onChanged: (T) -> Unit) {
        // viewLifecycleOwner stops delivery once the view is destroyed and throws if no view
        // exists, so call this only between onCreateView and onDestroyView.
        data.observe(viewLifecycleOwner, onChanged)
    }

    companion object {
        private val NoOpCallback = {}
        private val NoOpHandler = {}
        private val TrackPaymentCancelled: TrackScope.() -> Unit = {
            event(TrackingEvent.TICKETING_POPUP_PAYMENT_CANCELLED)
        }
        private val TrackAfterSales: TrackScope.() -> Unit = {
            event(TrackingEvent.BUY_FIND_AFTERSALES)
        }
        private val TrackWatchAvailable: TrackScope.() -> Unit = {
            action(TrackingAction.BUY_WATCH_AVAILABLE)
        }
        /**
         * Calls batch, matomo and solraren with empty blocks; the B and Batch variants below call
         * subsets of these.
         */
        private val TrackingSetup: TrackScope.() -> Unit = {
            batch { }
            matomo { }
            solraren { }
        }
        private val TrackingSetupB: TrackScope.() -> Unit = {
            matomo { }
            solraren { }
        }
        private val TrackingSetupBatch: TrackScope.() -> Unit = {
            batch { }
        }
        private val TrackPayMsp: TrackScope.() -> Unit = {
            screen(TrackingEvent.PAY_MSP.value)
        }
        /**
         * Uses the VN_PHONE action key as the screen name, and the BUY_ON_MY_PHONE key as both
         * category and label.
         */
        private val TrackBuyOnPhone: TrackScope.() -> Unit = {
            screen(TrackingAction.VN_PHONE.key)
            val buyOnMyPhone = TrackingCategory.BUY_ON_MY_PHONE
            category(buyOnMyPhone.key)
            label(buyOnMyPhone.key)
        }
    }
}

// Lazily reads the fragment argument stored under the given key, or under the property name
private inline fun <reified T> argument(key: String? = null): LazyPropertyProvider<T> =
    object : LazyPropertyProvider<T> {
        // lazy defers reading the bundle until the property is first read, not when it is
        // declared.
        override fun provideDelegate(reference: Any?, property: KProperty<*>): Lazy<T> = lazy {
            val arguments = if (typeOf<T>().isMarkedNullable) {
                (reference as Fragment).arguments
            } else {
                (reference as Fragment).arguments
                    ?: throw IllegalStateException("No arguments given to the fragment")
            }
            // Without an explicit key the property name is the lookup key, so val code looks up
            // "code"; a missing entry gives null cast to T.
            arguments?.get(key ?: property.name) as T
        }
    }
