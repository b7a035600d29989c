/*
 * Contract for suspending retrieval of an id, which may be null.
 */
package app.repository.contract

interface IdProvider { suspend fun fetchId(): String? }
