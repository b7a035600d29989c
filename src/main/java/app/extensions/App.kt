/*
 * Declares an empty singleton object with no members, used as an extension receiver.
 */
package app.extensions

    object App {
}
