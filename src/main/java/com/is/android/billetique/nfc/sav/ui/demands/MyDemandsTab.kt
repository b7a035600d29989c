/*
 * Names the two tabs, ongoing and past, under which demands are listed.
 */
package com.`is`.android.billetique.nfc.sav.ui.demands

enum class MyDemandsTab {
    ONGOING,
    PAST,
}
