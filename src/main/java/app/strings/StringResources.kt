package app.strings

/** The string id table of this package, under the name some of its callers import. */
typealias StringResources = StringIds
