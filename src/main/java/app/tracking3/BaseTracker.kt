/*
 * Base for trackers that act as their own coroutine scope.
 */
package app.tracking3

import kotlinx.coroutines.CoroutineScope

/**
 * Subclasses must supply coroutineContext.
 */
abstract class BaseTracker : CoroutineScope
