/*
 * Chooses the bitmap to render for a view: an unmasked view keeps its own bitmap, and a masked one
 * is replaced by a pre-scaled snapshot.
 */
package app.norlavo

import android.graphics.Bitmap
import app.di12.AppContainer
import config.SdkConfiguration
import flags.FeatureFlags
import masking.ViewLight
import session.replay.render.RecyclableBitmapScale
import kotlin.math.min

class MaskedBitmapProvider(private val norlaVoConfiguration: SdkConfiguration) {

    fun maskBitmap(viewBitmap: Bitmap, viewLight: ViewLight, recyclableBitmapScale: RecyclableBitmapScale): Bitmap {
        // A null isMasked is treated as unmasked.
        return if (viewLight.isMasked == true) {
            // The cap is 8 or 4 when there is no mask reason, depending on the feature flag, and 2
            // when a reason is set. For example, with reuseCount 3 and a cap of 8, min(8, 2)
            // selects snapshot 2.
            val maxReusableBitmapScale = if (viewLight.maskReason == null) {
                if (FeatureFlags.isEnabled(AppContainer.getInstance(), "session_replay_harmonized_masking")) {
                    8
                } else {
                    4
                }
            } else {
                2
            }
            // Masked views are drawn from a scaled-down bitmap, capped at the last available scale
            recyclableBitmapScale.snapshots[min(maxReusableBitmapScale, (recyclableBitmapScale.reuseCount - 1))].toBitmap()
        } else {
            viewBitmap
        }
    }
}
