package com.app.idfm.beta.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import com.app.idfm.beta.ui.BetaSettingsItem
import com.app.idfm.beta.ui.LabIdentifier
import com.calberio.model.core.data.type.StringResource

/**
 * Renders only in the IDE preview; the no-op onSectionClick keeps the preview free of navigation side
 * effects.
 */
@Composable
@Preview(name = "Beta settings feature item")
private fun BetaSettingsFeatureItemPreview() {
    BetaSettingsItemOption(
        BetaSettingsItem.BetaFeature.Parent(
            StringResource("Feature beta test"),
            StringResource("Feature de ouf"),
            false,
            LabIdentifier.BetaIdentifier.BETA_FEATURES
        ),
        onSectionClick = { }
    )
}
