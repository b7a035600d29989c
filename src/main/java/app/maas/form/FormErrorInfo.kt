package app.maas.form

import android.content.Context
import android.view.View
import text.TextValue

/** An error of the form screen: its [text], and the view of an error sheet when it shows one (else a snackbar). */
data class FormErrorInfo(val text: TextValue, val bottomSheet: ((Context) -> View)? = null)
