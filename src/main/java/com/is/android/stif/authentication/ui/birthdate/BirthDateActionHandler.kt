/*
 * Bundles the pickDate and next click listeners into one object.
 */
package com.`is`.android.stif.authentication.ui.birthdate

import android.view.View

class BirthDateActionHandler(
    val pickDate: View.OnClickListener,
    val next: View.OnClickListener
)
