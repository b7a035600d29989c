/*
 * Declares one shared exception instance whose fixed message says no specs were available.
 */
package io.kotest.engine.interceptors

object EmptyTestSuiteException : Exception("No specs were available to test")
