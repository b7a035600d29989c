/*
 * An empty singleton object; it declares no members or state.
 */
package app.icons2

object PlaceholderHolder
