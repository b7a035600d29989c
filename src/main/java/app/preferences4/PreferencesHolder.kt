/*
 * Holds one PreferencesStore, exposed unchanged through a public property.
 */
package app.preferences4

import app.preferences.PreferencesStore

class PreferencesHolder(val preferencesStore: PreferencesStore)
