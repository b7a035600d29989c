/*
 * Groups four click listeners for the photo, birthdate, passsword and save actions.
 */
package com.`is`.android.stif.authentication.ui.edit

import android.view.View

class EditActionHandler(
    val photo: View.OnClickListener,
    val birthdate: View.OnClickListener,
    val passsword: View.OnClickListener,
    val save: View.OnClickListener
)
