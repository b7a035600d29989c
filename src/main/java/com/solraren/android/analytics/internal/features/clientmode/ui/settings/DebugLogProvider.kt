package com.solraren.android.analytics.internal.features.clientmode.ui.settings

import androidx.core.content.FileProvider
import app.resourceids.BoolIds

/**
 * FileProvider configured with the debug log file paths resource.
 */
class DebugLogProvider : FileProvider(BoolIds.fileProviderPaths)
