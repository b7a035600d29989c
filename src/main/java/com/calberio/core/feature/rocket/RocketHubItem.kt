package com.calberio.core.feature.rocket

/**
 * An item of the mobility services hub. The list diff asks each item whether another is the same
 * row (isTheSameAs) and whether its content changed (hasTheSameContentAs).
 */
abstract class RocketHubItem {
    abstract val id: String

    abstract fun isTheSameAs(newItem: RocketHubItem): Boolean

    abstract fun hasTheSameContentAs(newItem: RocketHubItem): Boolean

    /** An action an item offers: its label, whether it can be used, and a tag telling it apart. */
    abstract class Action {
        abstract val actionResName: Int
        abstract val enabled: Boolean
        abstract val tag: String?
    }

    /** An item that opens its actions when tapped. */
    interface Clickable {
        val actions: List<Action>
    }
}
