/*
 * Common type for widget entries, each identified by a String id.
 */
package widget

interface WidgetItem {
    val id: String
}
