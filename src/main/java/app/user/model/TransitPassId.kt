package app.user.model

/** The id of a transit pass registered on the user's account. */
data class TransitPassId(val id: String)
