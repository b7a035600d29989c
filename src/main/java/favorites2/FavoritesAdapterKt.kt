/*
 * Builds the favorites list adapter: an async-diffing adapter with one delegate that inflates a
 * card per favorite and fills its title, subtitle, icon and tint, forwarding card and icon taps to
 * the caller's callbacks.
 */
package favorites2

import analytics.FeedbackTracker
import android.view.LayoutInflater
import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate as AlertListDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter as AlertAdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding as AdapterDelegateList
import app.favorites.FavoriteConverter
import app.favorites.FavoriteEntry
import app.resources4.AttrIds
import app.resources4.ColorIds
import app.resources6.StringIds
import app.ui.binding.CardInfoBinding
import app.util.getAttrColorStateList
import app.util.getColorStateList
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace

private typealias AdapterDelegateBinding<I> = AdapterDelegateViewBindingViewHolder<I, CardInfoBinding>

fun createAdapter(onCardClicked:(FavoriteEntry) -> Unit,onMenuClicked:(FavoriteEntry, Int) -> Unit,sdkTagManager:FeedbackTracker):AlertAdapterDelegate<FavoriteEntry> {
val diffCallback=FavoriteDiffCallback();
val delegate=createDelegate(onCardClicked,onMenuClicked,sdkTagManager);
return AlertAdapterDelegate(diffCallback,delegate)
}

fun createDelegate(onCardClicked:(FavoriteEntry) -> Unit,onMenuClicked:(FavoriteEntry, Int) -> Unit,sdkTagManager:FeedbackTracker):AlertListDelegate<List<FavoriteEntry>> {
// the delegate handles every item that is a FavoriteEntry
return AdapterDelegateList<FavoriteEntry, FavoriteEntry, CardInfoBinding>(::inflateBinding, {item:Any?,_:List<*>,_:Int->item is FavoriteEntry}
, LayoutInflaterProvider, {bindViewHolder(onCardClicked,onMenuClicked,this)})
}

fun inflateBinding(layoutInflater:LayoutInflater,viewGroup:ViewGroup):CardInfoBinding {
val inflate=CardInfoBinding.inflate(layoutInflater,viewGroup,false);
return inflate
}

fun bindViewHolder(onCardClicked:(FavoriteEntry) -> Unit,onMenuClicked:(FavoriteEntry, Int) -> Unit,holder:AdapterDelegateBinding<FavoriteEntry>) {
val binding=holder.binding;
// Listeners are set once per holder and read holder.item at tap time, so they act on whatever
// favorite is currently bound.
binding.cardView.setOnClickListener{
onCardClicked.invoke(holder.item)
};
binding.cardImage.setOnClickListener{
onMenuClicked.invoke(holder.item, holder.getPosition())
};
// Runs on each bind; payloads are ignored and the whole card is redrawn.
holder.bind{payloads:List<*>->var binding=holder.binding;
var item=holder.item;
// HOME and WORK get fixed localized titles; other types show the label, falling back to the name
// when the label is empty.
var content=when(item.getType()) {
FavoritePlace.Mode.HOME-> holder.getString(StringIds.favorite_home)
FavoritePlace.Mode.WORK-> holder.getString(StringIds.favorite_work)
else->if(item.getLabel().length > 0 )item.getLabel() else item.getName()
};
binding.cardTitle.setText(content);
var label=item.getLabel();
// With a distinct label, e.g. label Gym and name Club, the subtitle reads "Club, <address>" since
// joinToString separates with a comma and space; otherwise it is only the address or an empty
// string.
var charSequence=if(label.length > 0 && label != item.getName() ){
listOfNotNull(item.getName(), formatAddress(item)).joinToString()
}
else formatAddress(item) ?: "";
binding.cardSubtitle.setText(charSequence);
var iconImage=binding.cardIcon;
var icon=FavoriteConverter.getPlaceIcon(item.getType());
iconImage.setImageResource(icon);
var imageView=binding.cardIcon;
// HOME and WORK icons use the highlighted theme attribute tint; every other type uses the default
// color.
var color=if(item.getType() != FavoritePlace.Mode.HOME && item.getType() != FavoritePlace.Mode.WORK )getColorStateList(holder.context,ColorIds.icon_background_default) else holder.context.getAttrColorStateList(AttrIds.icon_background_highlighted);
imageView.setBackgroundTintList(color)
};
}

fun formatAddress(favoriteEntry:FavoriteEntry):String? {
var street=favoriteEntry.getStreet();
// A null street gives null; with a city, e.g. Main St and Paris, the result is "Main St (Paris)";
// without a city, the street alone.
return if(street == null )null else favoriteEntry.getCity()?.let{city->"$street ($city)"} ?: street
}
