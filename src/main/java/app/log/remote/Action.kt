/*
 * A callable with no arguments, run with function-call syntax.
 */
package app.log.remote

interface Action {
    operator fun invoke()
}
