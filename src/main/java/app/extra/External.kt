/*
 * Every field is optional: text fields default to null, actions to an empty list.
 */
package app.extra

import app.action.Action

public data class External(
    val headline: String? = null,

    val icon: String? = null,

    val title: String? = null,

    val text: String? = null,
    val actions: List<Action> = emptyList()
)
