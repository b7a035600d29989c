/*
 * Interface whose only method returns null unless an implementer overrides it.
 */
package com.calberio.design.compose.ui

import android.content.Context
import androidx.compose.ui.platform.UriHandler

interface BottomSheetStyleProvider {
    fun createSheetStyle(context: Context): UriHandler? = null
}
