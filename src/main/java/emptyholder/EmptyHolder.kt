/*
 * Declares an open class with no members that other classes may extend.
 */
package emptyholder

open class EmptyHolder
