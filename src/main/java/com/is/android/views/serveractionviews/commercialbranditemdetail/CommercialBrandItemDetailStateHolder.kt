/*
 * Holds the booking screen title, empty by default, and a LiveData of Event2-wrapped Unit signals.
 */
package com.`is`.android.views.serveractionviews.commercialbranditemdetail

import androidx.lifecycle.MutableLiveData
import booking.BookingNavigator
import app.core.result.Event2

class CommercialBrandItemDetailStateHolder : BookingNavigator {
    override var title : String = ""
    override val events = MutableLiveData<Event2<Unit>>()
}
