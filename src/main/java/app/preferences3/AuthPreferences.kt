package app.preferences3

/**
 * Declares no members, so delegating it in CompositePreferences forwards nothing.
 */
interface AuthPreferences
