/*
 * Closed set of device operating systems, with Android phones and Galaxy watches grouped together.
 */
package app.card.model

sealed interface OsType {
    sealed interface AndroidDeviceType : OsType
    data object AndroidPhone : AndroidDeviceType
    data object GalaxyWatch : AndroidDeviceType
    data object Iphone : OsType
}
