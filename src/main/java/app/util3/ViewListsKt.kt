package app.util3

import android.view.View

/** The views that take the paddings set on a screen's root view: the root itself. */
fun View.childViewsOf(): List<View> = listOf(this)
