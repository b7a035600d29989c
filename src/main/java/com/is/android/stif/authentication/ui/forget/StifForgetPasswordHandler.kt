package com.`is`.android.stif.authentication.ui.forget

import android.view.View

/** The forgotten-password screen's action: send the reset request. */
class StifForgetPasswordHandler(val send: View.OnClickListener)
