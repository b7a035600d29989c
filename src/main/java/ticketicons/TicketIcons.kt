package ticketicons

import com.`is`.android.R

/** The icon of a ticket of the given type (a conflicting ticket's card). */
@Suppress("UNUSED_PARAMETER")
fun ticketIconRes(type: Int): Int = R.drawable.ic_ticket
