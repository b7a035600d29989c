/*
 * Single preferences type that combines every per-area preference interface.
 */
package app.preferences3

interface AppPreferences :
    OnboardingPreferences,
    AuthPreferences,
    UserPreferences,
    AppStatePreferences,
    DevicePreferences,
    GuidancePreferences,
    ItineraryPreferences
