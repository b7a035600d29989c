/*
 * Converts a booking form response tree into form models: toInteraction accepts only the "form"
 * type and hands off to toForm, which walks the sections and their components and dispatches each
 * component through toComponent by its type string. Each component type pulls its own properties
 * and fields into typed models, and datetime fields get dates computed with Calendar. Missing
 * data, unknown types or bad values surface as exceptions, which toForm logs and uses to drop the
 * failing component or section rather than the whole form.
 */
package app.booking.response

import app.booking.response.InteractionResponse.FormResponse
import app.booking.response.InteractionResponse.FormResponse.ComponentResponse
import app.booking.response.InteractionResponse.FormResponse.ComponentResponse.PropertyResponse.OptionsResponse
import app.booking.response.InteractionResponse.FormResponse.SectionResponse
import app.util.parseDateWithFormat
import app.vehicle.InteractionModel.FormModel
import app.vehicle.InteractionModel.FormModel.ComponentModel.ButtonModel
import app.vehicle.InteractionModel.FormModel.ComponentModel.ButtonModel.ButtonActionModel
import app.vehicle.InteractionModel.FormModel.ComponentModel.CheckboxModel
import app.vehicle.InteractionModel.FormModel.ComponentModel.DatePickerModel
import app.vehicle.InteractionModel.FormModel.ComponentModel.DatePickerModel.DatePropertyModel
import app.vehicle.InteractionModel.FormModel.ComponentModel.SelectModel
import app.vehicle.InteractionModel.FormModel.ComponentModel.SelectModel.SelectPropertyModel
import app.vehicle.InteractionModel.FormModel.ComponentModel.SelectModel.SelectPropertyModel.SelectOptionModel
import app.vehicle.InteractionModel.FormModel.ComponentModel.FieldModel
import app.vehicle.InteractionModel.FormModel.ComponentModel.FieldModel.FieldType
import app.vehicle.InteractionModel.FormModel.ComponentModel.HiddenModel
import app.vehicle.InteractionModel.FormModel.ComponentModel.FieldProperty
import app.vehicle.InteractionModel.FormModel.ComponentModel.LocalisationInputModel
import app.vehicle.InteractionModel.FormModel.ComponentModel.LocalisationInputModel.LocalisationProperty
import app.vehicle.InteractionModel.FormModel.ComponentModel.IconModel
import app.vehicle.InteractionModel.FormModel.ComponentModel.IconModel.IconProperty
import app.vehicle.InteractionModel.FormModel.ComponentModel.DateRangeModel
import app.vehicle.InteractionModel.FormModel.ComponentModel.StepperModel
import app.vehicle.InteractionModel.FormModel.ComponentModel.StepperModel.StepperProperty
import app.vehicle.InteractionModel.FormModel.ComponentModel.TextInputModel
import app.vehicle.InteractionModel.FormModel.ComponentModel.TextInputModel.TextInputProperty
import java.util.Calendar
import java.util.Date
import logging.Logger2

/**
 * Chooses the model by the type string; forced unwraps throw on missing data, fields.first()
 * throws on an empty list, and an unrecognised type throws via error, so callers must be ready for
 * exceptions.
 */
internal fun ComponentResponse.toComponent() = when (type) {
    "textInput" -> TextInputModel(
        property = properties!!.toTextInputProperty(),
        field = fields.first().toField()
    )

    "select" -> SelectModel(
        property = properties!!.toSelectProperty(),
        field = fields.first().toField(),
        placeholder = properties.placeholder!!
    )

    "checkbox" -> CheckboxModel(
        label = label!!,
        field = fields.first().toField()
    )

    "hidden" -> HiddenModel(
        field = fields.first().toField()
    )

    "icon" -> IconModel(
        property = properties!!.toIconProperty()
    )

    "localisationInput" -> LocalisationInputModel(
        property = properties!!.toLocalisationProperty(),
        field = fields.first().toField()
    )

    "button" -> ButtonModel(
        text = label!!,
        action = properties!!.toButtonAction()
    )

    "datePicker" -> {
        val dateProperty = properties!!.startDate!!.toDateProperty()
        DatePickerModel(
            startDate = Pair(
                dateProperty!!,
                fields.firstOrNull { it.path == "startDate" }!!.toField(dateProperty)
            )
        )
    }

    "rangeDatePicker" -> {
        val dateProperty = properties!!.startDate!!.toDateProperty()

        // The start field is built first because its computed date is the base that the end date
        // is offset from.
        val startDateField = fields.firstOrNull { it.path == "startDate" }!!.toField(dateProperty)
        val endDateProperty = properties.endDate!!.toDateProperty()

        DateRangeModel(
            startDate = Pair(
                dateProperty!!, startDateField
            ),
            endDate = Pair(
                endDateProperty!!, fields.firstOrNull { it.path == "endDate" }!!.toDateRangeField(
                    property = endDateProperty, startDate = startDateField.value as Date?
                )
            )
        )
    }

    "stepper" -> StepperModel(
        text = label!!,
        property = properties!!.toStepperProperty(),
        field = fields.first().toField()
    )

    else -> error("Unknown component type : $type")
}

private fun ComponentResponse.PropertyResponse.toTextInputProperty() = TextInputProperty(
    placeholder = placeholder,
    keyboardType = keyboardType!!
)

private fun ComponentResponse.PropertyResponse.toSelectProperty(): SelectPropertyModel {
    // An option with a missing label or value makes the forced unwrap throw, so it is logged and
    // dropped, and the resulting list can be shorter than the response map.
    val options = options.values.toList().mapNotNull {
        try {
            SelectOptionModel(
                label = it.label!!,
                value = it.value!!
            )
        }
        catch (exception: Exception) {
            Logger2.logError(OptionsResponse::class.simpleName ?: "Unknown", it, Exception(exception))
            null
        }
    }

    return SelectPropertyModel(
        initialValue = initialValue,
        options = options,
        placeholder = placeholder
    )
}

private fun ComponentResponse.PropertyResponse.toIconProperty() = IconProperty(
    name = operator!!
)

private fun ComponentResponse.PropertyResponse.toLocalisationProperty() = LocalisationProperty(
    placeholder = placeholder!!, initialValue = initialValue
)

private fun ComponentResponse.PropertyResponse.toButtonAction() = ButtonActionModel(
    url = url, action = action!!
)

internal fun ComponentResponse.FieldResponse.toDateRangeField(
    property: FieldProperty?, startDate: Date?
): FieldModel {
    val fieldType = type!!.toFieldType()

    // The end date starts from the chosen start date and is shifted by the minimum delta in minutes
    val endDate = Calendar.getInstance().apply {
        (property as? DatePropertyModel)?.let { dateProperty ->
            startDate?.let { this.time = startDate }

            // The offset added is minValue in minutes, so a start of 10:00 with minValue 30 gives
            // an end of 10:30.
            dateProperty.apply {
                minValue?.let { add(Calendar.MINUTE, minValue.toInt()) }
            }
        }
    }.time

    // The value is always a Date: with no start date the base is now, and without a
    // DatePropertyModel it is simply the current time.
    return FieldModel(
        type = fieldType, path = path!!, required = required ?: false,
        multiple = multiple ?: false, format = format, value = endDate
    )
}

/**
 * The second argument prefers minDeltaInMinutes and falls back to minDelta, and a missing
 * placeholder throws.
 */
private fun ComponentResponse.PropertyResponse.toDateProperty() = DatePropertyModel(
    placeholder!!,
    (minDeltaInMinutes ?: minDelta)?.toInt(),
    minValue,
    initialDate
)

/**
 * An initialValue that is not a whole number becomes null instead of throwing.
 */
private fun ComponentResponse.PropertyResponse.toStepperProperty() = StepperProperty(
    minValue = minValue?.let { minValue.toInt() },
    maxValue = maxValue?.let { maxValue.toInt() },
    initialValue = initialValue?.let(String::toIntOrNull)
)

/**
 * Only the value depends on the type: datetime fields get a computed Date, while boolean, integer
 * and string fields accept either a string form or an already typed value.
 */
internal fun ComponentResponse.FieldResponse.toField(property: FieldProperty? = null): FieldModel {
    val fieldType = type!!.toFieldType()

    // For "integer", a non-numeric string makes toInt throw, which drops the component in toForm;
    // for "boolean", any string other than "true" (ignoring case) becomes false.
    return FieldModel(
        type = fieldType, path = path!!, required = required ?: false,
        multiple = multiple ?: false, format = format, value = when (type) {
            "datetime" -> when (path) {
                "startDate" -> {
                    // The start date begins at now, or at the parsed initialDate when one is
                    // given, and then moves forward by minValue minutes, so an initialDate of
                    // 09:00 with minValue 15 gives 09:15; without a DatePropertyModel the value is
                    // null.
                    val calendar = Calendar.getInstance()
                    (property as? DatePropertyModel)?.let { dateProperty ->
                        calendar.apply {
                            dateProperty.initialDate?.let {
                                // A null parse result throws at the forced unwrap below.
                                val date = it.parseDateWithFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                                this.time = date!!
                            }

                            dateProperty.apply {
                                minValue?.let { add(Calendar.MINUTE, minValue.toInt()) }
                            }
                        }.time
                    }
                }


                else -> {
                    // Other datetime paths ignore initialDate and are now plus minValue minutes,
                    // or just now.
                    Calendar.getInstance().apply {
                        (property as? DatePropertyModel)?.apply {
                            minValue?.let { add(Calendar.MINUTE, minValue.toInt()) }
                        }
                    }.time
                }
            }

            "boolean" -> (value as? String)?.toBoolean() ?: value as? Boolean
            "integer" -> (value as? String)?.toInt() ?: value as? Int
            "string" -> value as? String
            else -> value
        }
    )
}

/**
 * Only "fromto" and "datetime" get specific types; every other string, including "boolean" and
 * "integer", maps to OTHER.
 */
private fun String.toFieldType() = when (this) {
    "fromto" -> FieldType.ADDRESS
    "datetime" -> FieldType.DATE
    else -> FieldType.OTHER
}

/**
 * Any type except "form" throws, and a null form throws at the unwrap.
 */
internal fun InteractionResponse.toInteraction(): FormModel = when (type) {
    "form" -> form!!.toForm()
    else -> error("Unknown interaction type : $type")
}

internal fun FormResponse.toForm(): FormModel {
    // The form button is the first top-level component of type button, and it is null when none
    // exists; it is converted outside any try, so a malformed one fails the whole conversion.
    val button = components.firstOrNull { it.type == "button" }?.toComponent()

    return FormModel(title = label!!, sections = sections.mapNotNull { section ->
        try {
            FormModel.SectionModel(title = section.label,
                components = section.components.mapNotNull {
                    // A component that fails to convert is logged with its response and left out,
                    // so the section keeps its other components.
                    try {
                        it.toComponent()
                    }
                    catch (exception: Exception) {
                        Logger2.logError(
                            ComponentResponse::class.simpleName ?: "Unknown",
                            it,
                            Exception(exception)
                        )
                        null
                    }
                })
        }
        catch (exception: Exception) {
            // A section-level failure drops that whole section while the form keeps the remaining
            // sections.
            Logger2.logError(
                SectionResponse::class.simpleName ?: "Unknown",
                section,
                Exception(exception)
            )
            null
        }
    }, button = button)
}
