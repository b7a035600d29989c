/*
 * Identifies which of the two header text fields, FROM or TO, holds focus.
 */
package search

enum class FocusedField {
    FROM,
    TO
}
