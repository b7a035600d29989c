package app.mapping.table

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import app.icons2.DesignToken
import app.icons2.ShapeTokens
import app.icons2.ThemeTokens
import designsystem.theme.utils.ComposeThemeBuilder

/** Create a map of corner tokens and their mappings. */
fun cornerSizes(): Map<DesignToken<Shape>, Shape> = with(ShapeTokens) {
    // shapesFor reads neither shapeRegularToken (12.dp) nor shapeRoundToken, so changing either
    // leaves the Material Shapes as they are. The rounded sizes grow 8, 12, 16, 20, 30 dp, and a
    // repeated key in mapOf keeps only its last entry.
    mapOf(
            shapeSmallToken to RoundedCornerShape(8.dp),
            shapeRegularToken to RoundedCornerShape(12.dp),
            shapeMediumToken to RoundedCornerShape(16.dp),
            shapeLargeToken to RoundedCornerShape(20.dp),
            shapeXLargeToken to RoundedCornerShape(30.dp),
            shapeRoundToken to CircleShape,
    )
}

/** Builds the shapes from the theme's shape tokens; the small token serves both of the two smallest sizes. */
fun ComposeThemeBuilder.shapesFor() = Shapes(
        get(ThemeTokens.shapes, ShapeTokens.shapeSmallToken),
        get(ThemeTokens.shapes, ShapeTokens.shapeSmallToken),
        get(ThemeTokens.shapes, ShapeTokens.shapeMediumToken),
        get(ThemeTokens.shapes, ShapeTokens.shapeLargeToken),
        get(ThemeTokens.shapes, ShapeTokens.shapeXLargeToken),
)
