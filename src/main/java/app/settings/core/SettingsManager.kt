/*
 * Bundles preferences and a logger, and each instance creates its own separate session store.
 */
package app.settings.core

import logging.Logger2
import app.preferences.PreferencesStore
import app.sdk.SessionStore

class SettingsManager(
    val preferences: PreferencesStore,
    val logger: Logger2,
) {

    val sessionStore: SessionStore = SessionStore()
}
