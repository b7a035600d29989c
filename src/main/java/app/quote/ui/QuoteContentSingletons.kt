/*
 * Builds three hard-coded sample quotes and renders each through QuoteContent, in three nested
 * layers. A content function builds a QuoteData and an operator map and passes both to
 * QuoteContent. A sheet function wraps that content in a Material Surface. A header function wraps
 * the sheet in a CompositionLocalProvider that installs previewImageLoader() as Coil's
 * LocalImageLoader. QuoteContentSingletons holds these functions, plus a 12 dp spacer, as
 * composable lambdas. Each is a val of an object, so callers always receive the same lambda
 * instance.
 */
package app.quote.ui

import app.action.Action
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.quote.ui.QuoteData.Icon.DrawableIcon
import app.quote.ui.QuoteData.Icon.UrlIcon
import app.quote.ui.QuoteItem.BatteryItem
import app.quote.ui.QuoteItem.DateRangeItem
import app.quote.ui.QuoteItem.DistanceItem
import app.quote.ui.QuoteItem.EmptyItem
import app.quote.ui.QuoteItem.FromToItem
import app.quote.ui.QuoteItem.ImageCarouselItem
import app.quote.ui.QuoteItem.LocationItem
import app.quote.ui.QuoteItem.OperatorItem
import app.quote.ui.QuoteItem.PillItem
import app.quote.ui.QuoteItem.PillListItem
import app.quote.ui.QuoteItem.PriceInfoItem
import app.quote.ui.QuoteItem.PriceItem
import app.quote.ui.QuoteItem.SingleDateItem
import app.quote.ui.QuoteItem.SplitItem
import app.quote.ui.QuoteItem.TimeItem
import app.util.parseDateWithFormat
import coil.compose.LocalImageLoader
import com.calberio.model.core.data.network.AppNetwork
import app.resources6.BikeResIds
import app.resources6.StringIds2
import app.resources4.DrawableIds
import kotlinx.collections.immutable.PersistentMap
import kotlinx.collections.immutable.persistentMapOf
import preview.previewImageLoader
import app.resources7.TaxiDefaults
import transit.schedule.DepartureKind

// Composable lambdas shared by the quote content and its previews
object QuoteContentSingletons {
    /**
     * Calls the battery sample's content directly, without the Surface or the image loader that
     * its sheet and header variants add.
     */
    val PoppyQuoteContentLambda = @Composable { poppyQuoteContent() }

    /**
     * Content inside a Surface only. Any image requests use whatever LocalImageLoader is already
     * in scope at the call site.
     */
    val PoppySheetLambda = @Composable { poppySheet() }

    /**
     * Full chain: the preview image loader, then the Surface, then the content.
     */
    val PoppyHeaderLambda = @Composable { poppyHeader() }

    /**
     * Sheet and header variants of the distance sample. The sample has no bare-content lambda
     * here.
     */
    val CitizSheetLambda = @Composable { citizSheet() }

    val CitizHeaderLambda = @Composable { citizHeader() }

    /**
     * Sheet and header variants of the taxi sample, built the same way as the other two pairs.
     */
    val TaxiFrSheetLambda = @Composable { taxiFrSheet() }

    val TaxiFrHeaderLambda = @Composable { taxiFrHeader() }

    /**
     * Typed with a LazyItemScope receiver, unlike the other lambdas. It can therefore only be
     * invoked inside a lazy list item scope, for example as item content.
     */
    val ItemSpacerLambda: @Composable LazyItemScope.() -> Unit = { itemSpace() }
}

/**
 * The function reads nothing from its LazyItemScope receiver. The receiver only limits where it
 * can be called. Each call adds a fixed 12 dp vertical gap.
 */
@Composable
fun LazyItemScope.itemSpace() {
    Spacer(modifier = Modifier.height(12.dp))
}

// Supplies the preview image loader to the quote content
@Composable
private fun taxiFrHeader() {
    // The provider covers the whole subtree. Image requests inside the sheet that read Coil's
    // LocalImageLoader, such as the operator icon URL, therefore go through previewImageLoader()
    // instead of the loader provided higher up.
    CompositionLocalProvider(LocalImageLoader provides previewImageLoader()) {
        taxiFrSheet()
    }
}

@Composable
private fun taxiFrSheet() {
    // The map is keyed by operator id. The key "taxifr" matches OperatorItem("taxifr") in the
    // content, so that item can find its operator here. The map is built inside the composable, so
    // each recomposition creates a new one.
    val operator = persistentMapOf(
        "taxifr" to AppNetwork.Operator(
            "taxifr",
            "Taxi FR",
            "https://static.example/MaaS/providers/citiz/icon_citiz.png",
            emptyList(),
            null,
            null,
            false
        )
    )
    // Surface supplies the Material background and content colour around the quote. Without it,
    // the content falls back to the colours set by its caller.
    Surface {
        taxiFrQuoteContent(
            operator
        )
    }
}

@Composable
private fun taxiFrQuoteContent(
    operatorInfo: PersistentMap<String, AppNetwork.Operator>
) {
    // The taxi quote has a tinted drawable icon and a TimeItem hero. Its items combine a single
    // date with a price, and its PriceInfoItems show the two value kinds: PriceAmount, optionally
    // with a suffix such as "/km", and TextValue. The date string is read with the "dd/MM/yy
    // HH:mm" pattern. The !! makes composition throw if parseDateWithFormat returns null.
    QuoteContent(
        quoteData = QuoteData(
            title = "Standard",
            subtitle = "3 places",
            iconParam = DrawableIcon(
                BikeResIds.taxiIcon,
                TaxiDefaults.iconTint
            ),
            heroItem = TimeItem(180, DepartureKind.REALTIME),
            items = listOf(
                OperatorItem("taxifr"),
                SplitItem(
                    topContent = SingleDateItem(parseDateWithFormat("11/01/21 15:00", "dd/MM/yy HH:mm")!!),
                    bottomContent = PriceItem(price = 1250, "EUR")
                ),
                FromToItem(
                    address1 = "1 Rue de l'Exemple, 75000 Paris",
                    address2 = "2 Rue de l'Exemple, 75000 Paris"
                ),
                PriceInfoItem(
                    title = "Prix",
                    priceInfoValue = PriceInfoItem.PriceInfoValue.PriceAmount(
                        amount = 200,
                        currency = "EUR"
                    ),
                    suffix = "/km"
                ),
                PriceInfoItem(
                    title = "Ptit café",
                    priceInfoValue = PriceInfoItem.PriceInfoValue.PriceAmount(
                        amount = 1000,
                        currency = "EUR"
                    )
                ),
                PriceInfoItem(
                    title = "Arriver en vie",
                    priceInfoValue = PriceInfoItem.PriceInfoValue.TextValue(text = "Gratuit")
                )
            ),
            sheetOptions = Action.SheetOptions.SheetOptionSet(
                actionType = Action.ActionType.PRIMARY,
                isUseNetworkColor = true,
                actionLabel = Action.ActionLabel(null, StringIds2.actionLabelRes)
            )
        ),
        operatorInfo
    )
}

// Supplies the preview image loader to the quote content
@Composable
private fun poppyHeader() {
    // Calls the sheet rather than the content, so the Surface also sits inside the provider.
    CompositionLocalProvider(LocalImageLoader provides previewImageLoader()) {
        poppySheet()
    }
}

@Composable
private fun poppySheet() {
    // The battery sample's sheet has no operator map to build and only adds the Surface.
    Surface {
        poppyQuoteContent()
    }
}

@Composable
private fun poppyQuoteContent() {
    // The battery quote has a BatteryItem hero, a PillListItem of two pills and three
    // PriceInfoItems. It contains no OperatorItem, so it passes an empty operator map, unlike the
    // other two samples.
    QuoteContent(
        quoteData = QuoteData(
            title = "Poppy",
            heroItem = BatteryItem(82),
            items = listOf(
                PillListItem(
                    items = listOf(
                        PillItem("n°123"),
                        PillItem("Immat: AZ-123-CB")
                    )
                ),
                PriceInfoItem(
                    title = "Utilisation",
                    suffix = "/min",
                    priceInfoValue = PriceInfoItem.PriceInfoValue.PriceAmount(
                        amount = 20,
                        currency = "EUR"
                    )
                ),
                PriceInfoItem(
                    title = "Mise en pause",
                    suffix = "/min",
                    priceInfoValue = PriceInfoItem.PriceInfoValue.PriceAmount(
                        amount = 10,
                        currency = "EUR"
                    )
                ),
                PriceInfoItem(
                    title = "Frais de dévérouillage",
                    priceInfoValue = PriceInfoItem.PriceInfoValue.TextValue(text = "Gratuit")
                )
            ),
            sheetOptions = Action.SheetOptions.SheetOptionSet(
                actionType = Action.ActionType.PRIMARY,
                isUseNetworkColor = true,
                actionLabel = Action.ActionLabel(
                    null,
                    StringIds2.actionLabelRes
                )
            )
        ),
        operatorInfo = persistentMapOf()
    )
}

// Supplies the preview image loader to the quote content
@Composable
private fun citizHeader() {
    // Installs the preview loader around the distance sample's sheet. This matters most for this
    // sample, which has the most URL images: the image field and the carousel.
    CompositionLocalProvider(LocalImageLoader provides previewImageLoader()) {
        citizSheet()
    }
}


@Composable
private fun citizSheet() {
    // Single-entry map keyed "citiz". The key matches OperatorItem("citiz") in the content below.
    // As in the taxi sample, it is rebuilt on each recomposition.
    val operator = persistentMapOf(
        "citiz" to AppNetwork.Operator(
            "citiz",
            "Citiz",
            "https://static.example/MaaS/providers/citiz/icon_citiz.png",
            emptyList(),
            null,
            null,
            false
        )
    )
    // The Surface wraps only the content and receives the map as an argument, so the content
    // itself stays free of operator setup.
    Surface {
        citizQuoteContent(
            operator
        )
    }
}

@Composable
private fun citizQuoteContent(
    operatorInfo: PersistentMap<String, AppNetwork.Operator>
) {

    // The richest sample sets both image (a UrlIcon) and iconParam (a DrawableIcon), with a
    // DistanceItem hero. Its split row pairs a DateRangeItem, whose two dates are parsed with the
    // same pattern and !! as the taxi sample, with a PriceItem. The list ends with EmptyItem, an
    // object passed without construction.
    QuoteContent(
        quoteData = QuoteData(
            title = "Nissan Leaf",
            image = UrlIcon("https://static.example/MaaS/providers/knot/icon_knot@3x.png"),
            subtitle = "Trottinette",
            iconParam = DrawableIcon(DrawableIds.vehicleIcon),
            heroItem = DistanceItem(141),
            items = listOf(
                ImageCarouselItem(
                    listOf(
                        "https://img-4.linternaute.com/2NI0xKaUkBVlef50Kvzh8gCZSho=/1500x/smart/86b4296938f9455ea127c947168e72c6/ccmcms-linternaute/11540786.jpg",
                        "https://i.gaw.to/content/photos/48/60/486087-nissan-leaf-2022-une-grosse-baisse-de-prix-pour-suivre-la-bolt-ev.jpg",
                        "https://www-europe.nissan-cdn.net/content/dam/Nissan/fr/vehicles/LEAF/leaf-simplification/overview/leaf-simplification-desktop6.jpg.ximg.l_12_m.smart.jpg"
                    )
                ),
                PillListItem(
                    listOf(
                        PillItem("Citadine"),
                        PillItem("Electric"),
                        PillItem("DD-935-EA"),
                        PillItem("Borne 14295"),
                        PillItem("Franche-Comté")
                    )
                ),
                OperatorItem("citiz"),
                SplitItem(
                    topContent = DateRangeItem(
                        parseDateWithFormat("11/01/21 15:00", "dd/MM/yy HH:mm")!!,
                        parseDateWithFormat("12/01/21 18:00", "dd/MM/yy HH:mm")!!
                    ),
                    bottomContent = PriceItem(375, "EUR")
                ),
                LocationItem("Station Exemple", "1 Rue de l'Exemple, 75000 Paris"),
                EmptyItem
            ),
            sheetOptions = Action.SheetOptions.SheetOptionSet(
                actionType = Action.ActionType.PRIMARY,
                isUseNetworkColor = true,
                actionLabel = Action.ActionLabel(null, StringIds2.actionLabelRes)
            )
        ),
        operatorInfo
    )
}
