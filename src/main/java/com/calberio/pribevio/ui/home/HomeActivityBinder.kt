/*
 * Contract for building the home screen in an activity and returning its FabConfig.
 */
package com.calberio.pribevio.ui.home

import android.app.Activity

import app.bottombar.FabConfig

interface HomeActivityBinder {
    fun createHomeScreen(activity: Activity): FabConfig
}
