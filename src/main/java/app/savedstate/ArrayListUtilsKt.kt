package app.savedstate

// Returns this collection as an ArrayList, copying it only when it isn't one already
internal fun <T> Collection<*>.toArrayList(): ArrayList<T> =
    if (this is ArrayList<*>) this as ArrayList<T>
    else ArrayList<T>(this as Collection<T>)
