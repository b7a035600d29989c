/*
 * Contract for asynchronously clearing cached and stored data.
 */
package storage

import async.AsyncResult

interface Resettable {
    fun clearCache(): AsyncResult<Void?>

    fun clearData(): AsyncResult<Void?>
}
