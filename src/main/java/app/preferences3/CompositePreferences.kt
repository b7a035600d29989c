/*
 * Builds one AppPreferences from seven per-area implementations using Kotlin interface delegation,
 * so each call is forwarded to the instance passed in for that interface.
 */
package app.preferences3

/**
 * Delegation is fixed at construction, so replacing one area means passing a different instance
 * here.
 */
class CompositePreferences(
    private val onboardingPreferences: OnboardingPreferences,
    private val authPreferences: AuthPreferences,
    private val userPreferences: UserPreferences,
    private val appStatePreferences: AppStatePreferences,
    private val devicePreferences: DevicePreferences,
    private val guidancePreferences: GuidancePreferences,
    private val itineraryPreferences: ItineraryPreferences
) : AppPreferences,
    OnboardingPreferences by onboardingPreferences,
    AuthPreferences by authPreferences,
    UserPreferences by userPreferences,
    AppStatePreferences by appStatePreferences,
    DevicePreferences by devicePreferences,
    GuidancePreferences by guidancePreferences,
    ItineraryPreferences by itineraryPreferences
