/*
 * Gives a non-null NetworkDisruptions, using a default-built empty instance in place of null.
 */
package app.disruptions

public val NetworkDisruptions?.orDefault: NetworkDisruptions
    get() = this ?: NetworkDisruptions()
