package app.maas.form

import transit.schedule.Place

/** The form screen's arguments: the form's [name], and for some forms the place, date and provider they start from. */
data class FormArgs(
    val name: String,
    val callContext: String?,
    val date: String?,
    val poi: Place?,
    val providerId: String?,
)
