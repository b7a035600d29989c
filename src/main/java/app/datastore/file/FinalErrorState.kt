package app.datastore.file

/**
 * Final state of the data store, carrying the exception that caused it.
 */
internal class FinalErrorState<T>(val finalException: Throwable) :
    State<T>(
        Int.MAX_VALUE
    )
