/*
 * Pairs the click listeners for a profile preview's edit and logout actions.
 */
package com.`is`.android.stif.authentication.ui.preview

import android.view.View

data class ProfilePreviewHandler(
    val edit: View.OnClickListener,
    val logout: View.OnClickListener
)
