/*
 * Ticketing preference state, built from explicit values or read from a PreferenceStore by the
 * secondary constructor.
 */
package app.preferences.state

import android.content.Context
import app.preferences.contract.PreferenceKey
import app.preferences.contract.PreferenceStore

data class TicketingPreferencesState(
    val countAlertState: CountAlertState = CountAlertState.Disabled,
    val isShowLastValidationActive: Boolean = false,
) {
    /**
     * The TicketCounterLow flag is read only when countAlertEnable is true, while
     * ShowLastValidation is read in every case.
     */
    constructor(countAlertEnable: Boolean, context: Context, delegate: PreferenceStore) : this(
        countAlertState = if (countAlertEnable) {
            // The threshold comes from readInt, which gets only the context and no PreferenceKey.
            CountAlertState.Enable(
                isTicketCountAlertActive = delegate.readBoolean(context, PreferenceKey.TicketCounterLow),
                ticketCountAlertThreshold = delegate.readInt(context),
            )
        } else {
            CountAlertState.Disabled
        },
        isShowLastValidationActive = delegate.readBoolean(context, PreferenceKey.ShowLastValidation),
    )
}
