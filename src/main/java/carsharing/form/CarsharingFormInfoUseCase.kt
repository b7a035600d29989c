/*
 * Turns a named interaction form into label/value rows for display. invoke looks the form up
 * through the repository and flattens the components of all its sections in order. mapComponents
 * then emits zero, one or two rows per component depending on its type. Dates go through
 * formatDate, which reads its pattern from the string resources on every call.
 */
package carsharing.form

import android.content.res.Resources
import app.interaction.getForm
import app.interaction.repository.InteractionRepository
import app.resources.StringIds
import app.text.TextValue
import app.util.formatWithPattern
import app.vehicle.InteractionModel.FormModel
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import com.calberio.core.utilities.result.map
import java.util.Date

class CarsharingFormInfoUseCase(
    private val repository: InteractionRepository,
    private val resources: Resources,
) {
    /**
     * The lambda wraps the rows in Result.Success. When getOrNull yields null, the call throws
     * IllegalStateException instead of returning a failure, so callers must handle that exception.
     */
    suspend operator fun invoke(formName: String): Result<List<Pair<TextValue, TextValue>>> {
        return repository.interactionsFlow()
            .getForm(formName)
            .map { formModel ->
                val list = formModel.sections.flatMap {
                    it.components
                }
                Result.Success(mapComponents(list))
            }.getOrNull() ?: throw IllegalStateException()
    }

    fun mapComponents(components: List<FormModel.ComponentModel>): List<Pair<TextValue, TextValue>> {
        // Folds into one mutable list that every branch appends to and returns as the accumulator.
        // For example, a stepper with a null value, an unchecked checkbox and a date range give
        // three rows: the label with "0", then the start date, then the end date.
        return components.fold(mutableListOf<Pair<TextValue, TextValue>>()) { acc, componentModel ->
            when (componentModel) {
                is FormModel.ComponentModel.StepperModel -> {
                    acc.add(
                        Pair(
                            TextValue(componentModel.label),
                            TextValue(componentModel.input.value?.toString() ?: "0")
                        )
                    )
                }
                is FormModel.ComponentModel.CheckboxModel -> {
                    // Only a value of exactly 1 counts as checked; any other value, null included,
                    // leaves the checkbox out rather than adding an unchecked row.
                    if (componentModel.input.value == 1) {
                        acc.add(
                            Pair(
                                TextValue(componentModel.label),
                                TextValue(StringIds.formChecked)
                            )
                        )
                    }
                }
                is FormModel.ComponentModel.DatePickerModel -> {
                    // The title is the generic date string, not the component's label. The cast
                    // throws if the field is not a FieldModel.
                    acc.add(
                        Pair(
                            TextValue(StringIds.formDate),
                            TextValue(formatDate(componentModel.input.field as FormModel.ComponentModel.FieldModel))
                        )
                    )
                }
                is FormModel.ComponentModel.DateRangeModel -> {
                    acc.add(
                        Pair(
                            TextValue(StringIds.formDate),
                            TextValue(formatDate(componentModel.startInput.field as FormModel.ComponentModel.FieldModel))
                        )
                    )
                    acc.add(
                        Pair(
                            TextValue(StringIds.formEndDate),
                            TextValue(formatDate(componentModel.endInput.field as FormModel.ComponentModel.FieldModel))
                        )
                    )
                }

                is FormModel.ComponentModel.ButtonModel,
                is FormModel.ComponentModel.SelectModel,
                is FormModel.ComponentModel.HiddenModel,
                is FormModel.ComponentModel.IconModel,
                is FormModel.ComponentModel.LocalisationInputModel,
                is FormModel.ComponentModel.TextInputModel,
                -> Unit
            }
            acc
        }
    }

    fun formatDate(field: FormModel.ComponentModel.FieldModel): String {
        // A null or non-Date value makes this cast throw, and the exception propagates out through
        // mapComponents and invoke.
        val date = field.value as Date
        val pattern = resources.getString(StringIds.dateTimePattern)
        return date.formatWithPattern(pattern)
    }
}
