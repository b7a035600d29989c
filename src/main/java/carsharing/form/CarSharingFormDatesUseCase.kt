package carsharing.form

import app.flow.awaitFirst
import app.interaction.repository.InteractionRepository
import app.vehicle.InteractionModel.FormModel
import app.vehicle.InteractionModel.FormModel.ComponentModel
import app.vehicle.InteractionModel.FormModel.ComponentModel.DateRangeModel
import app.vehicle.InteractionModel.FormModel.ComponentModel.FieldModel
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import java.util.Date

/**
 *  [CarSharingFormDatesUseCase] retrieves the date range from the [InteractionRepository]
 *  Uses [extractDates] to extract the dates from the form components
 */
class CarSharingFormDatesUseCase(private val repository: InteractionRepository) {
    suspend operator fun invoke(): Result<Pair<Date, Date>> {
        val result = repository.interactionsFlow()
            .awaitFirst("search-car-sharing")

        // Only a successful form is mapped; an error yields no value and ends in an exception
        val mapped = if (result !is Result.Error) {
            // Any result that is not an error is cast to a Success holding a FormModel, and any
            // other shape throws.
            val componentModels = ((result as Result.Success<*>).data as FormModel)
                .components().flatMap { it.children() }
            // Wrapped twice so that getOrNull below removes one layer and leaves a Result.Success
            // to return.
            Result.Success(Result.Success(extractDates(componentModels)))
        } else {
            result
        }

        // An error yields null here, so callers get an IllegalStateException rather than a
        // Result.Error.
        return mapped.getOrNull() as Result.Success<Pair<Date, Date>>? ?: throw IllegalStateException()
    }

    /**
     * Only the first DateRangeModel counts. If there is none, this throws NullPointerException,
     * and a non-Date value fails its cast.
     */
    fun extractDates(componentModels: List<ComponentModel>): Pair<Date, Date> =
        componentModels.filterIsInstance<DateRangeModel>().firstOrNull()?.let { dateRange ->
            val start = (dateRange.start().content() as FieldModel).value() as Date
            val end = (dateRange.end().content() as FieldModel).value() as Date
            start to end
        } ?: throw NullPointerException("No Start/End dates found in components")
}
