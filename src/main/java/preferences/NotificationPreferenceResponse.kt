package preferences

/** One notification preference group of the mobility account, as the server answers it. */
class NotificationPreferenceResponse
