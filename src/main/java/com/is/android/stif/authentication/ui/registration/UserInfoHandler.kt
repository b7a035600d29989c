package com.`is`.android.stif.authentication.ui.registration

import android.view.View

/** The sign-up screen's actions: register, pick the birth date, and the hints of the name and password fields. */
class UserInfoHandler(
    val register: View.OnClickListener,
    val pickDate: View.OnClickListener,
    val hintName: View.OnClickListener,
    val hintPassword: View.OnClickListener,
)
