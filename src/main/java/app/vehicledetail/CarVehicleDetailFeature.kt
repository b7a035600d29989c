/*
 * Gives car sharing its own booking view model: items, form dates and the header view come from
 * car sharing use cases, and everything else is delegated to the given BookingViewModel. The
 * header is built in a coroutine task that requests producer and location. On success it inflates
 * a text binding and posts the view into the delegate's headerViewData.
 */
package app.vehicledetail

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LiveData
import app.core.result.Event2
import app.ui.binding3.GuidelineTextBinding
import booking.BookingViewModel
import carsharing.form.CarSharingFormDatesUseCase
import carsharing.form.CarSharingFormHeaderUseCase
import carsharing.form.CarSharingItemsUseCase
import com.calberio.core.utilities.result.Result
import coroutine.multiresult.task
import kotlinx.coroutines.CoroutineScope
import carsharing.model.CarSharingItem
import java.util.Date

class CarVehicleDetailFeature(
    private val getCars: CarSharingItemsUseCase,
    private val carSharingInfo: CarSharingFormHeaderUseCase,
    private val getCarSharingFormDatesUseCase: CarSharingFormDatesUseCase,
    private val delegate: BookingViewModel
) : BookingViewModel by delegate {

    /**
     * The getter calls getItems on every read and keeps nothing cached.
     */
    override val items: List<CarSharingItem>
        get() = getCars.getItems()

    override suspend fun getFormDates(): Result<Pair<Date, Date>> = getCarSharingFormDatesUseCase()

    /**
     * The LiveData is returned at once and gets a value only in onSuccess.
     */
    override fun getHeaderView(inflater: LayoutInflater, coroutineScope: CoroutineScope, callContext: String?, date: String?): LiveData<Event2<View>> {
        val liveData = headerViewData

        coroutineScope.task {
            onRequest { carSharingInfo(callContext, date) }
            onSuccess { (producer, location) ->
                val binding = GuidelineTextBinding.inflate(inflater).apply {
                    secondText.text = producer
                    fourthText.text = location
                }
                liveData.value = Event2(binding.root)
            }
        }

        return liveData
    }
}
