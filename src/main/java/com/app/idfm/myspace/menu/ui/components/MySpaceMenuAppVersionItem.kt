package com.app.idfm.myspace.menu.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Returns item content with a LazyItemScope receiver; AppVersion shows both strings.
 */
private fun MySpaceMenuAppVersionItem(
    environmentName: String,
    buildInfos: String,
): @Composable LazyItemScope.() -> Unit = {
    AppVersion(environmentName, buildInfos)
}
