package accessibility

/**
 * The accessibility information of a stop area or stop point on a date (InstantService getStopAreaAccesibilityInfo, getStopPointAccesibilityInfo).
 * Nothing in the app reads its content.
 */
class AccessibilityInfoResponse
