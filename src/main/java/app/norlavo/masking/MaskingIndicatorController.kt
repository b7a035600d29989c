/*
 * Shows or hides a masking visualizer view to match a stored boolean preference, which is treated
 * as off when absent. Each call compares the preference with the last applied state and acts only
 * on a change. On a change to on, it creates the view with the shared model; on a change to off,
 * it drops both references.
 */
package app.norlavo.masking

import android.content.Context
import com.solraren.android.internal.features.norlavo.visualizer.MaskingVisualizerView
import preferences.PreferenceKey
import preferences.PreferencesStore

internal class MaskingIndicatorController(
    private val context: Context,
    private val preferencesStore: PreferencesStore,
    private val maskingVisualizerModel: MaskingVisualizerModel
) {
    private var maskingVisualizerView: MaskingVisualizerView? = null
    private var maskingIndicatorShown = false

    /**
     * Runs after the fields above are initialized, so the first check compares against false.
     */
    init {
        updateMaskingIndicator()
    }

    fun updateMaskingIndicator() {
        val shouldShowMaskingIndicator =
            preferencesStore.getBoolean(PreferenceKey.SESSION_REPLAY_SHOW_MASKING_INDICATOR, false)

        if (shouldShowMaskingIndicator == maskingIndicatorShown) {
            return
        }

        maskingIndicatorShown = shouldShowMaskingIndicator

        if (shouldShowMaskingIndicator) {
            if (maskingVisualizerView == null) {
                maskingVisualizerView = MaskingVisualizerView(context, maskingVisualizerModel)
            }
        } else {
            maskingVisualizerModel.maskingVisualizerView = null
            maskingVisualizerView = null
        }
    }
}
