/*
 * Holds four click listeners, one each for forget, register, login and faq.
 */
package com.`is`.android.stif.authentication.ui.login

import android.view.View

class StifLoginActionHandler(
    val forget: View.OnClickListener,
    val register: View.OnClickListener,
    val login: View.OnClickListener,
    val faq: View.OnClickListener
)
