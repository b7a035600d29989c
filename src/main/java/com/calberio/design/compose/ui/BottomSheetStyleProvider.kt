package com.calberio.design.compose.ui

import android.content.Context
import m4.n2_2

/**
 * The default returns null; implementers override this only when they supply a style.
 */
interface BottomSheetStyleProvider {
    fun createSheetStyle(context: Context): n2_2? = null
}
