/*
 * Wraps AppVersion in a lazy-list item lambda, so the environment name and build info are captured
 * now and shown when the item composes.
 */
package com.app.idfm.myspace.menu.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.app.idfm.feature.myspace.menu.ui.components.AppVersion

private fun MySpaceMenuAppVersionItem(
    environmentName: String,
    buildInfos: String,
): @Composable LazyItemScope.() -> Unit = {
    AppVersion(environmentName, buildInfos)
}
