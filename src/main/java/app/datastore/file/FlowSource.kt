/*
 * Gives access to one DataFlow of T through its flow property.
 */
package app.datastore.file

internal interface FlowSource<T> {
    val flow: DataFlow<T>
}
