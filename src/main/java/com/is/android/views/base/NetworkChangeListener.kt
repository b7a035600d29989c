/*
 * Callback contract for connectivity changes, given whether a connection exists.
 */
package com.`is`.android.views.base

interface NetworkChangeListener {
    fun onNetworkChanged(hasConnectivity: Boolean)
}
