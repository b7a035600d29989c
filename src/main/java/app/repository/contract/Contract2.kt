/*
 * Empty marker interface with no members to implement.
 */
package app.repository.contract

interface Contract2
