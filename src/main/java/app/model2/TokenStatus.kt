/*
 * Defines two token states, valid or expired, as singleton objects.
 */
package app.model2

sealed interface TokenStatus {
    data object TokenValid : TokenStatus
    data object TokenExpired : TokenStatus
}
