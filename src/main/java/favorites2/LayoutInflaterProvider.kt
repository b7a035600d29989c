/*
 * Supplies a LayoutInflater built from the parent view's context, used as the delegate's inflater
 * factory.
 */
package favorites2

import android.view.LayoutInflater
import android.view.ViewGroup

object LayoutInflaterProvider :Function1<ViewGroup,LayoutInflater>{override fun invoke(viewGroup:ViewGroup):LayoutInflater {
val layoutInflater=LayoutInflater.from(viewGroup.getContext());
return layoutInflater
}

}
