/*
 * Open holder for the click listener run by a submit action.
 */
package com.`is`.android.stif.authentication.common.handlers

import android.view.View

open class ActionHandler(val submit: View.OnClickListener)
