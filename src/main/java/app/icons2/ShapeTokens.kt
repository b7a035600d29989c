package app.icons2

import x1.a_2
import x1.f_2

/**
 * shapeRoundToken carries a_2 rather than f_2, unlike the sized shape tokens above.
 */
object ShapeTokens {
    val shapeSmallToken: DesignToken<f_2> = DesignToken("shape-small")
    val shapeRegularToken: DesignToken<f_2> = DesignToken("shape-regular")
    val shapeMediumToken: DesignToken<f_2> = DesignToken("shape-medium")
    val shapeLargeToken: DesignToken<f_2> = DesignToken("shape-large")
    val shapeXLargeToken: DesignToken<f_2> = DesignToken("shape-xlarge")
    val shapeRoundToken = DesignToken<a_2>("shape-round")
}
