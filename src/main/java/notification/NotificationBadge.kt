package notification

/**
 * The badge an NL home menu entry wears when an alert of its category is raised: an information or an error one.
 */
enum class NotificationBadge {
    INFO_BADGE,
    ERROR_BADGE,
}
