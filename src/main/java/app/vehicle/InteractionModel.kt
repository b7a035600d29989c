package app.vehicle

/**
 * An interaction the MaaS back end asks the user for, read from InteractionResponse by
 * toInteraction (FormMapperKt). The only kind is a form.
 */
sealed class InteractionModel {

    /**
     * A form: its title, its sections of components and the button that submits it, when the
     * back end sends one.
     */
    data class FormModel(
        val title: String,
        val sections: List<SectionModel>,
        val button: ComponentModel?,
    ) : InteractionModel() {

        data class SectionModel(val title: String?, val components: List<ComponentModel>)

        /** One input or element of a form; those that take a value hold the field it fills. */
        sealed class ComponentModel {

            /** What a component shows or allows, beside its field. */
            interface FieldProperty

            data class TextInputModel(val property: TextInputProperty, val field: FieldModel) : ComponentModel() {
                data class TextInputProperty(val placeholder: String?, val keyboardType: String) : FieldProperty
            }

            data class SelectModel(
                val property: SelectPropertyModel,
                val field: FieldModel,
                val placeholder: String,
            ) : ComponentModel() {
                data class SelectPropertyModel(
                    val initialValue: String?,
                    val options: List<SelectOptionModel>,
                    val placeholder: String?,
                ) : FieldProperty {
                    data class SelectOptionModel(val label: String, val value: String)
                }
            }

            data class CheckboxModel(val label: String, val field: FieldModel) : ComponentModel()

            data class HiddenModel(val field: FieldModel) : ComponentModel()

            data class IconModel(val property: IconProperty) : ComponentModel() {
                data class IconProperty(val name: String) : FieldProperty
            }

            data class LocalisationInputModel(val property: LocalisationProperty, val field: FieldModel) : ComponentModel() {
                data class LocalisationProperty(val placeholder: String, val initialValue: String?) : FieldProperty
            }

            data class ButtonModel(val text: String, val action: ButtonActionModel) : ComponentModel() {
                data class ButtonActionModel(val url: String?, val action: String)
            }

            /** A single date: its settings and the field that holds the chosen date. */
            data class DatePickerModel(val startDate: Pair<DatePropertyModel, FieldModel>) : ComponentModel() {
                /** minDelta and minValue are in minutes; initialDate is the back end's date text. */
                data class DatePropertyModel(
                    val placeholder: String,
                    val minDelta: Int?,
                    val minValue: String?,
                    val initialDate: String?,
                ) : FieldProperty
            }

            data class DateRangeModel(
                val startDate: Pair<DatePickerModel.DatePropertyModel, FieldModel>,
                val endDate: Pair<DatePickerModel.DatePropertyModel, FieldModel>,
            ) : ComponentModel()

            data class StepperModel(val text: String, val property: StepperProperty, val field: FieldModel) : ComponentModel() {
                data class StepperProperty(val minValue: Int?, val maxValue: Int?, val initialValue: Int?) : FieldProperty
            }

            /** The value a component fills, sent back under [path]; the form screen writes the user's [value]. */
            data class FieldModel(
                val type: FieldType,
                val path: String,
                val required: Boolean,
                val multiple: Boolean,
                val format: String?,
                var value: Any?,
            ) {
                enum class FieldType { ADDRESS, DATE, OTHER }

                /** The value of an ADDRESS field: the chosen place. */
                data class FromTo(val name: String?, val address: String?, val latitude: Double, val longitude: Double)
            }
        }
    }
}
