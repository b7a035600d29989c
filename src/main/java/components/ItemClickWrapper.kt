/*
 * Converts a clicked service item into a TargetAction through toNavigation, then hands that action
 * to the onClick callback given at construction.
 */
package components

import app.model2.TargetAction
import app.myspace3.MySpaceServiceItem
import app.myspace3.toNavigation

/**
 * Adapter class implementing Function1<MySpaceServiceItem, Unit> interface.
 */
class ItemClickWrapper(private val onClick: (TargetAction) -> Unit) : (MySpaceServiceItem) -> Unit {
    override operator fun invoke(item: MySpaceServiceItem) {
        onClick(item.toNavigation())
    }
}
