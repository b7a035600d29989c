package com.calberio.sdktagmanager.events

/**
 * Xiti event names, and the two event types XitiDelegate tells apart (TYPE_EVENT is a gesture, any other a screen).
 */
enum class XitiEvents(val value: String) {
    ACCOUNT_SKIP_PHOTO("account_skip_photo"),
    NOTIFICATIONS_SCREEN("notifications_screen"),
    REGISTER_PHOTO("register_photo"),
    TYPE_EVENT("event"),
    TYPE_PAGE("page");
}
