/*
 * Declares a check that is called like a function and answers one yes-or-no question.
 */
package app.beta.check

interface FlagCheck {
    operator fun invoke(): Boolean
}
