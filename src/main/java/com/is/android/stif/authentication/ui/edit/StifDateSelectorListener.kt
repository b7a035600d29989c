/*
 * Callback for picking a date: onSet receives year, month and day, and onSave handles saving.
 */
package com.`is`.android.stif.authentication.ui.edit

interface StifDateSelectorListener {
    fun onSet(year: Int, month: Int, dayOfMonth: Int)
    fun onSave()

}
