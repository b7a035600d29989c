/*
 * Holds a network settings object, the call, messenger and feature-key actions, and a feedback
 * tracker together as one object.
 */
package app.share

import analytics.FeedbackTracker

class ContactShareActions(
    val getContacts: NetworkSettings,
    val startPhoneCall: PhoneCallAction,
    val startFacebookMessenger: FacebookMessengerAction,
    val startSendEmail: FeatureKey,
    val tagManager: FeedbackTracker,
)
