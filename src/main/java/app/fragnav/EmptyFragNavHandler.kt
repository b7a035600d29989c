/*
 * Concrete FragNavBase subclass with no members or state of its own.
 */
package app.fragnav

class EmptyFragNavHandler : FragNavBase()
