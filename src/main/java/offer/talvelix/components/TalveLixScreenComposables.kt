package offer.talvelix.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.offer.TalveLix
import app.resources3.StringRes
import app.resources4.DrawablesRes
import com.calberio.design.compose.util.shimmerPlaceHolder as placeholderShimmer
import talvelix.OffersState
import talvelix.WalletOption
import ticketing.nooffers.MessageResources

/**
 * Each lambda is created once as a property, so callers receive the same instance on every
 * recomposition rather than a new lambda each time.
 */
internal object TalveLixScreenComposables {
    val itemsLambda: @Composable LazyItemScope.(Int) -> Unit = {
        itemsContent(it)
    }

    val textButtonLambda: @Composable RowScope.() -> Unit = {
        textButtonContent()
    }

    val leadingIconLambda: @Composable () -> Unit = {
        leadingIconContent()
    }

    val trailingIconLambda: @Composable () -> Unit = {
        trailingIconContent()
    }

    val prefixLambda: @Composable () -> Unit = {
        prefixContent()
    }

    val suffixLambda: @Composable () -> Unit = {
        suffixContent()
    }

    val columnContentLambda: @Composable () -> Unit = {
        columnContent()
    }

    val multiChipsLambda: @Composable () -> Unit = {
        multiChipsContent()
    }

    val singleChipLambda: @Composable () -> Unit = {
        singleChipContent()
    }

    @Composable
    private fun LazyItemScope.itemsContent(index: Int) {
        // The index is ignored, so every list item renders the same loading card.
        LoadCardShimmer()
    }

    @Composable
    private fun RowScope.textButtonContent() {
        Text(stringResource(StringRes.more_products_message))
        // The adjacent Text carries the label, so the arrow has no content description.
        Icon(
            painter = painterResource(DrawablesRes.ic_nav_arrow),
            contentDescription = null,
            modifier = Modifier.padding(horizontal = resolveSpacing(SpacingTokens.xs)),
        )
    }

    /**
     * These bodies draw nothing; the Surfaces that use them show only the size and shimmer set by
     * their modifiers.
     */
    @Composable
    private fun leadingIconContent() {
    }

    @Composable
    private fun trailingIconContent() {
    }

    @Composable
    private fun prefixContent() {
    }

    @Composable
    private fun suffixContent() {
    }

    @Composable
    private fun columnContent() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(resolveSpacing(SpacingTokens.lg)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Fixed 28x35dp block; placeholderShimmer follows size, so the shimmer covers
                // exactly that area.
                Surface(
                    modifier = Modifier.size(width = 28.dp, height = 35.dp).placeholderShimmer(),
                    content = leadingIconLambda
                )
                // Padding comes before fillMaxWidth(0.8f), so the 5dp gap sits outside the shimmer
                // and the 0.8 fraction applies to the width left after that gap.
                Surface(
                    modifier = Modifier.padding(start = 5.dp).fillMaxWidth(0.8f).height(25.dp).placeholderShimmer(),
                    content = trailingIconLambda
                )
            }
            Spacer(Modifier.height(10.dp))
            Surface(
                modifier = Modifier.height(20.dp).fillMaxWidth().placeholderShimmer(),
                content = prefixLambda
            )
            Spacer(Modifier.height(5.dp))
            // At 0.4 of the width, this bar is shorter than the full-width bar above it.
            Surface(
                modifier = Modifier.height(20.dp).fillMaxWidth(0.4f).placeholderShimmer(),
                content = suffixLambda
            )
        }
    }

    @Composable
    private fun multiChipsContent() {
        // Fixed sample state: DAY and PASS are both selected, UNITARY is not, and isLoading is
        // true.
        TalveLixScreen(
            state = OffersState.Content(
                productMarketingTypes = listOf(
                    OffersState.ProductMarketingItem(
                        talveLix = TalveLix.UNITARY,
                        selected = false,
                    ),
                    OffersState.ProductMarketingItem(
                        talveLix = TalveLix.DAY,
                        selected = true,
                    ),
                    OffersState.ProductMarketingItem(
                        talveLix = TalveLix.PASS,
                        selected = true,
                    ),
                ),
                isLoading = true,
                buySelectedProduct = true,
                showMoreAsClient = true,
                walletOption = WalletOption.PhoneOption()
            ),
        )
    }

    @Composable
    private fun singleChipContent() {
        // Fixed empty state that shows only the not-found title and description.
        TalveLixScreen(
            state = OffersState.EmptyOffers(
                messageResource = MessageResources(
                    title = StringRes.offers_not_found_title,
                    description = StringRes.offers_not_found_description
                )
            ),
        )
    }
}
