/*
 * Defines a Throwable subclass that carries only a message string.
 */
package app.errors

class MessageException(s: String) : Throwable(s)
