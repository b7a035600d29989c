/*
 * Declares a class that only implements DispatcherProvider and adds no members of its own.
 */
package app.disruptions

import app.journey3.DispatcherProvider

class DeleteLocalDataObserver : DispatcherProvider
