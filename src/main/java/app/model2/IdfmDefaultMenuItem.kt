/*
 * Holds one menu entry: its identifier, navigation target and an optional override type.
 */
package app.model2

import app.menu.MenuIdentifier
import app.menu.MenuTarget
import com.calberio.model.menu.OverrideType

data class IdfmDefaultMenuItem(
    val id: String,
    val menuIdentifier: MenuIdentifier,
    val target: MenuTarget,
    val overrideType: OverrideType? = null,
)
