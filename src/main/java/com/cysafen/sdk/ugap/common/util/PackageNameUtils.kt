/*
 * Returns the application's package name, throwing NullPointerException when no context is set.
 */
package com.cysafen.sdk.ugap.common.util

import com.cysafen.sdk.ugap.common.application.ContextProvider

internal object PackageNameUtils {
    fun getPackageName(): String {
        return ContextProvider.applicationContext!!.packageName
    }
}
