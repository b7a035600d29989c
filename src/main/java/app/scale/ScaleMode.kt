/*
 * Sealed base for scale modes such as FitScale; its subclasses must share its package and module.
 */
package app.scale

sealed class ScaleMode
