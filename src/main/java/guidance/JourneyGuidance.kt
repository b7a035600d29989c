package guidance

import android.content.Context
import app.feature.modules.GuidingFeature
import app.feature.modules.isFeatureEnabled
import app.journey5.Journey

/** The road map offers guidance along a journey when the app's guiding feature is on. */
fun Journey.hasGuidance(context: Context): Boolean = context.isFeatureEnabled(GuidingFeature)
