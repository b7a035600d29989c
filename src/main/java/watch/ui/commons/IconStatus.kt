/*
 * Status values that pick whether a watch icon shows a badge.
 */
package watch.ui.commons

enum class IconStatus {
    DISABLED, ERROR
}
