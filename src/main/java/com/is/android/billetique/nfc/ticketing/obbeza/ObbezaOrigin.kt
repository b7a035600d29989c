package com.`is`.android.billetique.nfc.ticketing.obbeza

/** The screen an Obbeza help or contact link is opened from, tagged as "from" on its click event. */
enum class ObbezaOrigin {
    PURCHASE,
}
