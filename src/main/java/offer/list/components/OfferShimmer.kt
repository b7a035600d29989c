/*
 * Draws a shimmering skeleton of an offer list row, shown in place of real content while it loads.
 * A 48dp circle sits beside a column of bars: a title row, a middle row whose shape depends on
 * counter, and a 28dp full-width bar. counter 0 draws two short bars, 1 draws three equal bars, 2
 * draws one full-width bar, and any other value leaves the middle row empty.
 */
package offer.list.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.calberio.design.compose.util.shimmerPlaceHolder

@Composable
fun OfferShimmer(counter: Int, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.padding(8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // clip is applied before shimmerPlaceHolder so the shimmer is drawn inside the circle
        // instead of a square.
        Surface(
            modifier = Modifier.size(48.dp).clip(CircleShape).shimmerPlaceHolder()
        ) {}
        // Weight 1f lets the column take all width left after the circle and the 12dp gap.
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // The first bar stretches while the second stays at 56dp, so only the first
                // shrinks or grows with the screen width.
                Surface(
                    modifier = Modifier.weight(1f).height(20.dp).shimmerPlaceHolder()
                ) {}
                Surface(
                    modifier = Modifier.width(56.dp).height(20.dp).shimmerPlaceHolder()
                ) {}
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // The placeholder bars of this row depend on the requested variant
                when (counter) {
                    0 -> {
                        // With weights 0.6, 1, 0.6 and 1, each bar gets 0.6 / 3.2, about 19%, of
                        // the width left after the three 12dp gaps; the trailing spacer keeps the
                        // second bar off the end.
                        Surface(
                            modifier = Modifier.weight(0.6f).height(20.dp).shimmerPlaceHolder()
                        ) {}
                        Spacer(Modifier.weight(1f))
                        Surface(
                            modifier = Modifier.weight(0.6f).height(20.dp).shimmerPlaceHolder()
                        ) {}
                        Spacer(Modifier.weight(1f))
                    }

                    1 -> {
                        // Three equal weights split the width left after two 12dp gaps into
                        // thirds.
                        Surface(
                            modifier = Modifier.weight(0.3f).height(20.dp).shimmerPlaceHolder()
                        ) {}
                        Surface(
                            modifier = Modifier.weight(0.3f).height(20.dp).shimmerPlaceHolder()
                        ) {}
                        Surface(
                            modifier = Modifier.weight(0.3f).height(20.dp).shimmerPlaceHolder()
                        ) {}
                    }

                    2 -> {
                        Surface(
                            modifier = Modifier.fillMaxWidth().height(20.dp).shimmerPlaceHolder()
                        ) {}
                    }

                    else -> {}
                }
            }
            // An empty Row with a fixed height serves as the bottom placeholder bar.
            Row(modifier = Modifier.fillMaxWidth().height(28.dp).shimmerPlaceHolder()) {}
        }
    }
}
