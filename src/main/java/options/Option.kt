/*
 * Closed set of three singleton options, so a when over them can be exhaustive.
 */
package options

sealed interface Option {

    object OptionFirst : Option

    object OptionSecond : Option

    object OptionThird : Option
}
