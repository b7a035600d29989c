package com.calberio.core.utilities.result

/**
 * Thrown by [ResultUnwrapper.unwrap] when the unwrapped result is a [Result.Error];
 * carries that error.
 */
class MonadicComprehensionError(val err: Result.Error) : Exception()
