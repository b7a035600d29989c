package com.`is`.android.stif.authentication.ui.validation

import android.view.View

/** The validation screen's action: ask for a new validation email. */
class StifValidationActionHandler(val validate: View.OnClickListener)
