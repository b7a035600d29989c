package retry

import kotlinx.coroutines.delay

/**
 * How many times a call is tried again, and the wait before the first retry (doubled before each
 * next one).
 */
data class RetryPolicy(val retries: Int, val initialDelayMillis: Long) {
    companion object {
        /** Two retries, one second then two seconds apart. */
        fun default() = RetryPolicy(retries = 2, initialDelayMillis = 1_000L)
    }
}

/**
 * Runs [block], and again while [predicate] holds for its result and [policy] has retries left;
 * returns the last result.
 */
suspend fun <T> retryWithBackoff(policy: RetryPolicy, predicate: (T) -> Boolean, block: suspend () -> T): T {
    var result = block()
    var wait = policy.initialDelayMillis
    repeat(policy.retries) {
        if (!predicate(result)) return result
        delay(wait)
        wait *= 2
        result = block()
    }
    return result
}
