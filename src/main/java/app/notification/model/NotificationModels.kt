package app.notification.model

/** The account types, under the name the notification contracts import. */
typealias AccountType = communication.AccountType

/** A notification group is named by its account type; the server takes the group by that name. */
typealias NotificationGroup = communication.AccountType

/** The group type of an update request: the account type whose channels change. */
typealias NotificationGroupType = communication.AccountType

/** The notification preferences of one account, under the name the notification contracts import. */
typealias PrefsNotification = communication.PrefsNotification

/** The contact channels, under the name the notification contracts import. */
typealias CommunicationType = communication.CommunicationType

/** The channels of an update request: the contact channels to enable. */
typealias NotificationChannels = communication.CommunicationType
