/*
 * A bottom sheet dialog that lists a line's disruptions, most critical first. newInstance packs
 * the disruption list and three line fields into the fragment arguments. Each private delegate
 * provider wraps a matching getter in a Kotlin lazy, so a property reads its bundle entry on first
 * access and then keeps that value. SetContent sorts the list once and renders a title followed by
 * one DisruptionContent per disruption. Only the first row gets a close button that dismisses the
 * sheet, and every later row is preceded by a divider.
 */
package com.`20`

import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.fragment.app.Fragment
import com.calberio.design.compose.ui.ComposeBottomSheetDialogFragment
import components.Line
import delegates.ArgumentDelegateProvider
import design.Dimens
import design.TextTokens
import design.toDp
import design.toTextStyle
import disruption.DisruptionDO
import disruption.criticity
import disruption.iconRes
import html.HtmlText
import indicator.DisruptionLabels
import indicator.DisruptionLevel
import indicator.DisruptionType
import kotlinx.collections.immutable.toImmutableList
import line.LineDO
import resources.R
import util.bundleOf
import util.parseColor
import kotlin.reflect.KProperty
import kotlin.reflect.typeOf

/**
 * The framework re-creates fragments through the no-argument constructor, so all data reaches this
 * class through the arguments bundle rather than through constructor parameters.
 */
class RoadMapDisruptionsDetailsBottomSheetFragment() : ComposeBottomSheetDialogFragment() {

    /**
     * Resolved lazily from the arguments on first read. The value is null when the bundle or its
     * entry is missing.
     */
    private val disruptions: List<DisruptionDO>? by DisruptionsArgumentDelegate(ARG_DISRUPTIONS)
    /**
     * The three line fields are stored separately instead of the whole LineDO, because
     * DisruptionContent needs only these.
     */
    private val sname: String? by LineSnameArgumentDelegate(ARG_LINE_SNAME)
    private val colorUrl: String? by LineColorUrlArgumentDelegate(ARG_LINE_COLOR_URL)
    private val imageName: String? by LineImageNameArgumentDelegate(ARG_LINE_IMAGE_NAME)

    companion object {
        private const val ARG_DISRUPTIONS = "ARG_DISRUPTIONS"
        private const val ARG_LINE_SNAME = "ARG_LINE_SNAME"
        private const val ARG_LINE_COLOR_URL = "ARG_LINE_COLOR_URL"
        private const val ARG_LINE_IMAGE_NAME = "ARG_LINE_IMAGE_NAME"

        // The keys used here must match the keys passed to the delegates above. A mismatch would
        // make a property fall back to null silently.
        fun newInstance(
            disruptions: List<DisruptionDO>,
            line: LineDO
        ): RoadMapDisruptionsDetailsBottomSheetFragment = RoadMapDisruptionsDetailsBottomSheetFragment().apply {
            arguments = bundleOf(
                ARG_DISRUPTIONS to disruptions,
                ARG_LINE_SNAME to line.sname,
                ARG_LINE_COLOR_URL to line.colorUrl,
                ARG_LINE_IMAGE_NAME to line.imageName
            )
        }
    }


    @Composable
    override fun SetContent() {
        // Remembered with no key, so the sort runs once for this composition rather than on every
        // recomposition. Null arguments become an empty list, which leaves only the title on
        // screen. sortedWith is stable, so disruptions of equal criticity keep their input order.
        val disruptionsModels = remember {
            (disruptions ?: emptyList())
                .sortedWith(DisruptionComparator())
                .toImmutableList()
        }
        // Each delegated property is copied into a local, so it is read once per composition and
        // can be null-checked as a plain value further down.
        val sname = sname
        val colorUrl = colorUrl
        val imageName = imageName
        Column(modifier = Modifier.padding(Dimens.spacing.toDp())) {
            Text(
                text = stringResource(R.string.disruptions_details_title),
                modifier = Modifier.padding(
                    start = Dimens.spacing.toDp(),
                    top = Dimens.spacing.toDp(),
                    bottom = Dimens.titleSpacing.toDp()
                ),
                style = TextTokens.title.toTextStyle()
            )
            // withIndex is used only to flag index 0 as the first row.
            for ((index, disruption) in disruptionsModels.withIndex()) {
                DisruptionContent(
                    disruption = disruption,
                    isFirst = index == 0,
                    sname = sname,
                    colorUrl = colorUrl,
                    imageName = imageName,
                    onClick = { dismiss() }
                )
            }
        }
    }

    /**
     * Renders one disruption as a header row and an HTML message below it. The header shows the
     * line badge when sname is known and the disruption's own icon otherwise.
     */
    @Composable
    fun DisruptionContent(
        disruption: DisruptionDO,
        isFirst: Boolean,
        modifier: Modifier = Modifier,
        sname: String? = null,
        colorUrl: String? = null,
        imageName: String? = null,
        onClick: () -> Unit
    ) {

        Column(
            modifier = modifier
        ) {
            // Every row after the first is separated from the one above by a padded divider.
            if (!isFirst) {
                Divider(modifier = Modifier.padding(vertical = Dimens.spacing.toDp()))
            }
            Row(
                modifier = Modifier.padding(horizontal = Dimens.spacing.toDp()),
                horizontalArrangement = Arrangement.spacedBy(Dimens.spacing.toDp()),
                verticalAlignment = Alignment.CenterVertically
            ) {
                val context = LocalContext.current
                // Remembered with no key, so the label is built once from the type and level of
                // the disruption present at first composition.
                val contentDescription = remember {
                    DisruptionLabels.describe(context, disruption.type, disruption.level)
                }
                // A non-null sname selects the line badge. The colour is parsed from colorUrl,
                // with black's ARGB value passed to parseColor as the second argument.
                if (sname != null) {
                    Line(
                        color = Color(parseColor(colorUrl, Color.Black.toArgb())),
                        name = sname,
                        imageName = imageName,
                        level = DisruptionLevel.from(disruption.level),
                        type = DisruptionType.from(disruption.type),
                        hasDisruption = true
                    )

                } else {
                    // Keyed on the disruption, so the drawable id is looked up again only when a
                    // different disruption is passed in.
                    val icon = remember(disruption) { disruption.iconRes() }
                    Image(
                        painter = painterResource(id = icon),
                        contentDescription = contentDescription
                    )
                }
                // weight(1f) makes the title take the remaining width, which pushes the close
                // button to the row's end. A null title renders as empty text.
                Text(
                    text = disruption.title ?: "",
                    modifier = Modifier.weight(1f).padding(Dimens.spacing.toDp()),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.body1
                )
                // Placed on the first row only and aligned to its top, so the button stays at the
                // sheet's upper corner even when the title wraps.
                if (isFirst) {
                    IconButton(
                        onClick = onClick,
                        modifier = Modifier.align(Alignment.Top)
                    ) {
                        Icon(imageVector = Icons.Default.Close, contentDescription = null)
                    }
                }
            }
            // A null message renders as empty text.
            HtmlText(
                text = disruption.message ?: "",
                modifier = Modifier
                    .padding(top = Dimens.spacing.toDp())
                    .padding(horizontal = Dimens.spacing.toDp()),
                style = MaterialTheme.typography.body1
            )
        }
    }

    /**
     * The arguments are swapped so that a higher criticity sorts first. For example, criticities
     * 1, 3 and 2 come out as 3, 2 and 1.
     */
    private class DisruptionComparator : Comparator<DisruptionDO> {
        override fun compare(o1: DisruptionDO, o2: DisruptionDO): Int =
            compareValues(o2.criticity(), o1.criticity())
    }

    /**
     * provideDelegate runs once per delegated property when the fragment is constructed. It defers
     * the bundle read to the getter through lazy, because arguments are only set after
     * construction.
     */
    private class DisruptionsArgumentDelegate(private val key: String?) :
        ArgumentDelegateProvider<List<DisruptionDO>?> {
        override fun provideDelegate(
            thisRef: Any?,
            property: KProperty<*>
        ): Lazy<List<DisruptionDO>?> = lazy(DisruptionsArgumentGetter(thisRef, key, property))
    }

    private class LineSnameArgumentDelegate(private val key: String?) :
        ArgumentDelegateProvider<String?> {
        override fun provideDelegate(thisRef: Any?, property: KProperty<*>): Lazy<String?> =
            lazy(LineSnameArgumentGetter(thisRef, key, property))
    }

    private class LineColorUrlArgumentDelegate(private val key: String?) :
        ArgumentDelegateProvider<String?> {
        override fun provideDelegate(thisRef: Any?, property: KProperty<*>): Lazy<String?> =
            lazy(LineColorUrlArgumentGetter(thisRef, key, property))
    }

    private class LineImageNameArgumentDelegate(private val key: String?) :
        ArgumentDelegateProvider<String?> {
        override fun provideDelegate(thisRef: Any?, property: KProperty<*>): Lazy<String?> =
            lazy(LineImageNameArgumentGetter(thisRef, key, property))
    }

    /**
     * Reads the disruption list from the fragment's arguments. thisRef is cast to Fragment, so
     * using this delegate on any other owner fails with a ClassCastException on first access.
     */
    private class DisruptionsArgumentGetter(
        private val fragment: Any?,
        private val key: String?,
        private val property: KProperty<*>
    ) : () -> List<DisruptionDO>? {
        /**
         * Because the checked type is nullable, isMarkedNullable is true and the first branch
         * runs, so a fragment without arguments yields null here.
         */
        override fun invoke(): List<DisruptionDO>? {
            // Missing arguments are only tolerated when the property type is nullable
            val arguments: Bundle? = if (typeOf<List<DisruptionDO>?>().isMarkedNullable) {
                (fragment as Fragment).arguments
            } else {
                (fragment as Fragment).arguments
                    ?: throw IllegalStateException("No arguments given to the fragment")
            }
            // A null key falls back to the property name. The cast checks only the nullable List
            // itself, not its element type.
            return arguments?.get(key ?: property.name) as List<DisruptionDO>?
        }
    }

    /**
     * Same lookup as the list getter, but for the line's sname entry.
     */
    private class LineSnameArgumentGetter(
        private val fragment: Any?,
        private val key: String?,
        private val property: KProperty<*>
    ) : () -> String? {
        override fun invoke(): String? {
            val arguments: Bundle? = if (typeOf<String?>().isMarkedNullable) {
                (fragment as Fragment).arguments
            } else {
                (fragment as Fragment).arguments
                    ?: throw IllegalStateException("No arguments given to the fragment")
            }
            // A non-String value stored under this key throws a ClassCastException on first read
            // of sname.
            return arguments?.get(key ?: property.name) as String?
        }
    }

    /**
     * Reads the colour entry that is later handed to parseColor in DisruptionContent.
     */
    private class LineColorUrlArgumentGetter(
        private val fragment: Any?,
        private val key: String?,
        private val property: KProperty<*>
    ) : () -> String? {
        override fun invoke(): String? {
            val arguments: Bundle? = if (typeOf<String?>().isMarkedNullable) {
                (fragment as Fragment).arguments
            } else {
                (fragment as Fragment).arguments
                    ?: throw IllegalStateException("No arguments given to the fragment")
            }
            // A missing entry gives null, and null is still passed on to parseColor together with
            // the black fallback.
            return arguments?.get(key ?: property.name) as String?
        }
    }

    /**
     * Reads the image name that is forwarded unchanged to Line.
     */
    private class LineImageNameArgumentGetter(
        private val fragment: Any?,
        private val key: String?,
        private val property: KProperty<*>
    ) : () -> String? {
        override fun invoke(): String? {
            val arguments: Bundle? = if (typeOf<String?>().isMarkedNullable) {
                (fragment as Fragment).arguments
            } else {
                (fragment as Fragment).arguments
                    ?: throw IllegalStateException("No arguments given to the fragment")
            }
            // Same fallback and cast as the other string getters. A missing entry leaves imageName
            // null for Line.
            return arguments?.get(key ?: property.name) as String?
        }
    }
}
