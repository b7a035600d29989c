/*
 * Bundles a group id with optional action items and header title.
 */
package app.model2

import app.actions.ActionsList

data class MySpaceTarget(
    val groupId: StartActivityForResultContract,
    val items: ActionsList<IdfmDefaultMenuItem>?,
    val headerTitle: Int?,
)
