/*
 * Supplies sample reset states to Compose previews, so the screen can be rendered once per listed
 * state.
 */
package com.`is`.android.billetique.nfc.sav.ui.passes.devicereset

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class SupportResetStatePreviewProvider : PreviewParameterProvider<SupportResetState> {
    /**
     * Lists six states; WriteBackupError, UnsupportedSupport and several others are not included
     * here.
     */
    override val values: Sequence<SupportResetState>
        get() = sequenceOf(
            SupportResetState.ResetHce.ShowExplanation,
            SupportResetState.ResetEse.AskConfirmation,
            SupportResetState.ResetEse.GetStatusSuccess,
            SupportResetState.ResetEse.ResetSuccess,
            SupportResetState.ResetEse.InitError,
            SupportResetState.ResetEse.Loading,
        )
}
