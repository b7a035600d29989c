/*
 * Reads InteractionResponse JSON with a plain Gson and turns it into a form model with
 * toInteraction. The first test checks how each kind of component is parsed. The top-level button
 * comes from the form's own components, and sections keep their components in order. Date ranges,
 * steppers, selects and checkboxes turn their string properties and field values into typed
 * values. The second test checks that an unusable component is skipped without losing its
 * neighbours. An interaction type that is not a form makes toInteraction throw.
 */
package app.booking.response

import app.vehicle.InteractionModel.FormModel.ComponentModel.ButtonModel
import app.vehicle.InteractionModel.FormModel.ComponentModel.CheckboxModel
import app.vehicle.InteractionModel.FormModel.ComponentModel.DateRangeModel
import app.vehicle.InteractionModel.FormModel.ComponentModel.FieldModel.FieldType
import app.vehicle.InteractionModel.FormModel.ComponentModel.SelectModel
import app.vehicle.InteractionModel.FormModel.ComponentModel.StepperModel
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

/**
 * Server-driven forms (car sharing search, bookings): the interaction the MaaS back end sends is
 * read into the form model the form screens draw.
 */
@RunWith(RobolectricTestRunner::class)
class FormMapperTest {

    /**
     * A plain Gson is used, not GsonFactory, so the mapping is tested only on what the raw JSON
     * gives it.
     */
    private fun interaction(json: String) = Gson().fromJson(json, InteractionResponse::class.java)

    @Test
    fun carSharingSearchFormBecomesSectionsOfComponents() {
        val form = interaction(
            """
            {"type": "form", "form": {"label": "Book a car",
              "components": [{"type": "button", "label": "Search", "properties": {"action": "submit", "url": "https://maas.example/search"}}],
              "sections": [{"label": "When", "components": [
                 {"type": "rangeDatePicker",
                  "properties": {"start-date": {"placeholder": "From", "initial-date": "2030-05-04T10:00:00+0000"},
                                 "end-date": {"placeholder": "To", "min-value": "30"}},
                  "fields": [{"type": "datetime", "path": "startDate", "required": true},
                             {"type": "datetime", "path": "endDate"}]},
                 {"type": "stepper", "label": "Seats", "properties": {"min-value": "1", "max-value": "9", "initial-value": "2"},
                  "fields": [{"type": "integer", "path": "seats", "value": "2"}]},
                 {"type": "select", "properties": {"placeholder": "Category", "options": {
                     "a": {"label": "Small", "value": "S"}, "b": {"label": "No value"}}},
                  "fields": [{"type": "string", "path": "category"}]},
                 {"type": "checkbox", "label": "Insurance", "fields": [{"type": "boolean", "path": "insurance", "value": "true"}]}
              ]}]}}
            """
        ).toInteraction()

        assertEquals("Book a car", form.title)
        // The top-level button keeps its url and its action, submit.
        assertEquals(ButtonModel.ButtonActionModel("https://maas.example/search", "submit"), (form.button as ButtonModel).action)
        val components = form.sections.single().components
        assertEquals(4, components.size)

        val range = components[0] as DateRangeModel
        // startDate and endDate are pairs; the second element is the field model, with its type,
        // required flag and value.
        val start = range.startDate.second
        val end = range.endDate.second
        // A field of JSON type datetime is read as FieldType.DATE.
        assertEquals(FieldType.DATE, start.type)
        assertTrue(start.required)
        // The end of the range is the chosen start plus the end's minimum of 30 minutes.
        assertEquals(30 * 60 * 1000L, (end.value as Date).time - (start.value as Date).time)

        val stepper = components[1] as StepperModel
        // Min, max and initial arrive as the strings 1, 9 and 2, and are parsed to ints.
        assertEquals(StepperModel.StepperProperty(1, 9, 2), stepper.property)
        // The field's value, the string 2, is read as the int 2.
        assertEquals(2, stepper.field.value)
        // An option without a value is left out, the others stay.
        assertEquals(listOf("S"), (components[2] as SelectModel).property.options.map { it.value })
        // The string true becomes the Boolean true.
        assertEquals(true, (components[3] as CheckboxModel).field.value)
    }

    @Test
    fun brokenPartsAreDroppedOneByOne() {
        val form = interaction(
            """
            {"type": "form", "form": {"label": "Ride",
              "sections": [{"label": "Where", "components": [
                 {"type": "carousel"},
                 {"type": "textInput", "fields": [{"type": "string", "path": "name"}]},
                 {"type": "localisationInput", "properties": {"placeholder": "From"},
                  "fields": [{"type": "fromto", "path": "from"}]}]}]}}
            """
        ).toInteraction()

        // An unknown component type and a text input without its properties are skipped.
        val component = form.sections.single().components.single()
        // A fromto field is read as FieldType.ADDRESS.
        assertEquals(FieldType.ADDRESS, (component as app.vehicle.InteractionModel.FormModel.ComponentModel.LocalisationInputModel).field.type)
        // This form has no top-level components, so it has no button.
        assertNull(form.button)

        // An interaction whose type is not form cannot be mapped, so toInteraction throws, caught
        // here by runCatching.
        val unknown = runCatching { interaction("""{"type": "webview"}""").toInteraction() }
        assertTrue(unknown.isFailure)
    }
}
