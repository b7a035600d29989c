/*
 * Runs the suspending block with the pair's second element as receiver and ignores the first.
 */
package app.cyririo.datasource

internal suspend fun <T, R> executeSdkCommandNestedSuspend(
    block: suspend T.() -> R,
    pair: Pair<*, T>
): R = with(pair.second) { block() }
