/*
 * Corner-shape tokens, from small to extra large, plus a round one.
 */
package app.icons2

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape

/**
 * shapeRoundToken carries CornerBasedShape rather than RoundedCornerShape, unlike the sized shape tokens above.
 */
object ShapeTokens {
    val shapeSmallToken: DesignToken<RoundedCornerShape> = DesignToken("shape-small")
    val shapeRegularToken: DesignToken<RoundedCornerShape> = DesignToken("shape-regular")
    val shapeMediumToken: DesignToken<RoundedCornerShape> = DesignToken("shape-medium")
    val shapeLargeToken: DesignToken<RoundedCornerShape> = DesignToken("shape-large")
    val shapeXLargeToken: DesignToken<RoundedCornerShape> = DesignToken("shape-xlarge")
    /**
     * DesignToken is covariant, so every RoundedCornerShape token here also fits where a
     * DesignToken<CornerBasedShape> is expected, but not the reverse.
     */
    val shapeRoundToken = DesignToken<CornerBasedShape>("shape-round")
}
