/*
 * Reads the first interaction emitted for the "search-car-sharing" key, treats it as a form and
 * turns its first date range into a CarStationPeriod of two formatted strings. invoke gets the
 * form's components and passes them to buildHeader, which calls formatDate once for the start and
 * once for the end. The date pattern comes from the string resources, so the header text follows
 * the device's current resources.
 */
package carsharing.form

import android.content.res.Resources
import app.flow.awaitFirst
import app.interaction.repository.InteractionRepository
import app.resources6.StringIds2
import app.util.formatWithPattern
import app.vehicle.InteractionModel.FormModel
import app.vehicle.InteractionModel.FormModel.ComponentModel
import app.vehicle.InteractionModel.FormModel.ComponentModel.DateRangeModel
import app.vehicle.InteractionModel.FormModel.ComponentModel.FieldModel
import carsharing.station.CarStationPeriod
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import java.util.Date

internal class CarSharingFormHeaderUseCase(
    private val repository: InteractionRepository,
    private val res: Resources
) {
    suspend operator fun invoke(callContext: String?, initialDate: String?): Result<CarStationPeriod> {
        val result = repository
            .interactionsFlow()
            .awaitFirst("search-car-sharing")

        // Only a successful form is mapped; an error yields no value and ends in an exception
        val mapped = if (result !is Result.Error) {
            // Only the direct children of each top-level component are searched, so a date range
            // placed at the top level itself is not found.
            val componentModels = ((result as Result.Success<*>).data as FormModel).components()
                .flatMap { component -> component.children() }
            // The success is wrapped twice so that unwrapping with getOrNull leaves the inner
            // Success as the value returned below.
            Result.Success(Result.Success(buildHeader(componentModels)))
        } else {
            result
        }
        return mapped.getOrNull() as Result.Success<CarStationPeriod>? ?: throw IllegalStateException()
    }

    /**
     * Only the first DateRangeModel counts; with none, the NullPointerException is not caught in
     * invoke and reaches the caller.
     */
    fun buildHeader(componentModels: List<ComponentModel>): CarStationPeriod =
        componentModels.filterIsInstance<DateRangeModel>().firstOrNull()?.let { dateRange ->
            CarStationPeriod(
                    formatDate(dateRange.start().content() as FieldModel),
                    formatDate(dateRange.end().content() as FieldModel))
        } ?: throw NullPointerException("No Start/End dates found in components")

    /**
     * The field's value must be a Date, otherwise the cast throws ClassCastException.
     */
    fun formatDate(field: FieldModel): String {
        val date = field.value() as Date
        return date.formatWithPattern(res.getString(StringIds2.date_format_pattern))
    }
}
