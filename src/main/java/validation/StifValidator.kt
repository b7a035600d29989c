/*
 * Pairs a regular expression string with an integer error message.
 */
package validation

data class StifValidator(val regex: String, val errorMessage: Int)
