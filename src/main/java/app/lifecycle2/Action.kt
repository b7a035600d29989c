/*
 * Declares a single run callback with no arguments or result.
 */
package app.lifecycle2

interface Action {
   fun run()
}
