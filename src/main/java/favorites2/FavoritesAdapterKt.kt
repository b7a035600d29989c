package favorites2

import analytics.FeedbackTracker
import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.AdapterDelegateBinding
import app.adapter.AdapterDelegateList
import app.alerts.AlertAdapterDelegate
import app.alerts.AlertListDelegate
import app.favorites.FavoriteConverter
import app.favorites.FavoriteEntry
import app.resources4.AttrIds
import app.resources4.ColorIds
import app.resources6.StringIds
import app.ui.binding.CardInfoBinding
import app.util.getAttrColorStateList
import app.util.getColorStateList
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace

fun createAdapter(onCardClicked:(FavoriteEntry) -> Unit,onMenuClicked:(FavoriteEntry, Int) -> Unit,sdkTagManager:FeedbackTracker):AlertAdapterDelegate<FavoriteEntry> {
val diffCallback=FavoriteDiffCallback();
val delegate=createDelegate(onCardClicked,onMenuClicked,sdkTagManager);
return AlertAdapterDelegate(diffCallback,delegate)
}

fun createDelegate(onCardClicked:(FavoriteEntry) -> Unit,onMenuClicked:(FavoriteEntry, Int) -> Unit,sdkTagManager:FeedbackTracker):AlertListDelegate<List<FavoriteEntry>> {
// the delegate handles every item that is a FavoriteEntry
return AdapterDelegateList(::inflateBinding, {item:Any?,_:List<*>,_:Int->item is FavoriteEntry}
, {holder:AdapterDelegateBinding<FavoriteEntry>->bindViewHolder(onCardClicked,onMenuClicked,holder)},LayoutInflaterProvider)
}

fun inflateBinding(layoutInflater:LayoutInflater,viewGroup:ViewGroup):CardInfoBinding {
val inflate=CardInfoBinding.inflate(layoutInflater,viewGroup,false);
return inflate
}

fun bindViewHolder(onCardClicked:(FavoriteEntry) -> Unit,onMenuClicked:(FavoriteEntry, Int) -> Unit,holder:AdapterDelegateBinding<FavoriteEntry>) {
val binding=holder.getBinding() as CardInfoBinding;
// Reads the item at click time, so a recycled holder reports the entry it currently shows.
binding.cardView.setOnClickListener{
onCardClicked.invoke(holder.getItem())
};
binding.badgeImage.setOnClickListener{
onMenuClicked.invoke(holder.getItem(), holder.getPosition())
};
holder.onPayloads{payloads:List<*>->var binding=holder.getBinding() as CardInfoBinding;
var item=holder.getItem();
// HOME and WORK always get fixed titles. Other types show the label, or the name when the label is
// empty.
var content=when(item.getType()) {
FavoritePlace.PlaceType.HOME-> holder.getString(StringIds.favorite_home)
FavoritePlace.PlaceType.WORK-> holder.getString(StringIds.favorite_work)
else->if(item.getLabel().length > 0 )item.getLabel() else item.getName()
};
binding.nameText.setText(content);
var label=item.getLabel();
// A label distinct from the name takes the title, so the name moves here. Name "Cafe", street
// "Main St" and city "Lyon" give "Cafe, Main St (Lyon)".
var charSequence=if(label.length > 0 && label != item.getName() ){
listOfNotNull(item.getName(), formatAddress(item)).joinToString()
}
else formatAddress(item) ?: "";
binding.detailText.setText(charSequence);
var iconImage=binding.iconImage;
var icon=FavoriteConverter.getPlaceIcon(item.getType());
iconImage.setImageResource(icon);
var imageView=binding.iconImage;
// Only HOME and WORK take the themed highlight tint; every other type uses the default color.
var color=if(item.getType() != FavoritePlace.PlaceType.HOME && item.getType() != FavoritePlace.PlaceType.WORK )getColorStateList(holder.getContext(),ColorIds.icon_background_default) else getAttrColorStateList(holder.getContext(),AttrIds.icon_background_highlighted);
imageView.setBackgroundTintList(color)
};
}

fun formatAddress(favoriteEntry:FavoriteEntry):String? {
var street=favoriteEntry.getStreet();
// Returns null without a street. The city is appended in parentheses only when present; otherwise
// the bare street is returned.
return if(street == null )null else favoriteEntry.getCity()?.let{city->"$street ($city)"} ?: street
}
