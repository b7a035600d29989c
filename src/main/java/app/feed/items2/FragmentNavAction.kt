/*
 * Hub action that names a Fragment class and its argument Bundle to open, with navType defaulting
 * to NAVIGATE; toNavigationItem maps it to null.
 */
package app.feed.items2

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.layout2.Rocket.Card.CardAction

class FragmentNavAction(
    val fragmentClass: Class<out Fragment>,
    val arguments: Bundle,
    val navType: CardAction.NavType = CardAction.NavType.NAVIGATE,
    override val actionResId: Int,
    override val tag: String?,
    override val isEnabled: Boolean
) : HubItem.HubAction()
