/*
 * Declares an empty class with no members, state or behavior.
 */
package app.legacy

class EmptyHolder
