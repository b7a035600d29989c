package app.token

/**
 * Being a function, it can be passed as a `() -> String` through `::empty`.
 */
fun empty(): String = ""
