package com.calberio.core.util

import android.content.Context

/**
 * Wrapper class holding a context.
 */
class AppContextHolder(val context: Context)
