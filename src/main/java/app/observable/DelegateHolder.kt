package app.observable

/**
 * An object with no members, so it carries no state or behaviour.
 */
object DelegateHolder
