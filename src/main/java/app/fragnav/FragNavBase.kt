/*
 * Memberless sealed root; subclasses are confined to this package and module.
 */
package app.fragnav

public sealed class FragNavBase
