/*
 * Builds a screen Interaction from the session's user id, preferences-store counters and the
 * journey configuration, with a default for each missing value. The caller's time becomes the time
 * elapsed since the stored screen timestamp.
 */
package logging

import app.autostart.AutostartManager
import app.interaction.proto.Interaction
import app.interaction.proto.InteractionBuilderWrapper
import config.JourneyRepository
import preferences.PreferenceKey
import preferences.PreferencesStore

internal class EventBuilder(
    private val preferencesStore: PreferencesStore,
    private val configuration: JourneyRepository
) {
    fun buildScreenEvent(timeStamp: Long): Interaction {
        val sessionInfo = AutostartManager.instance()?.sessionInfo()
        return InteractionBuilderWrapper.factory.create(Interaction.newBuilder()).run {
            price = configuration.configuration()?.f() ?: 0
            // Empty when there is no autostart instance or session.
            label = sessionInfo?.userId ?: ""
            capacity = preferencesStore.getInt(PreferenceKey.SESSION_ID, 1)
            duration = preferencesStore.getInt(PreferenceKey.SCREEN_NUMBER, 0)
            // Time since the last stored screen timestamp, or 0 when none is stored.
            val lastInteractionTimestamp = preferencesStore.getLong(PreferenceKey.SCREEN_TIMESTAMP, 0)
            // For example, a stored 1000 and a timeStamp of 1500 give 500.
            timestamp = if (lastInteractionTimestamp != 0L) timeStamp - lastInteractionTimestamp else 0L
            build()
        }
    }
}
