/*
 * Defines the app's color palettes as maps from design tokens to Compose colors: a dark palette, a
 * light palette, an empty map, fixed transport-mode chip colors, gradient lists and a Material 3
 * ColorScheme. The two palette functions and the chip function build their maps from literal
 * values only. The gradient and color-scheme functions are ComposeThemeBuilder extensions that
 * read colors back through get(ThemeTokens.colors, token), so what they return follows whichever
 * color map that builder currently holds.
 */
package app.mapping.table

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color
import app.icons2.BikeTokens
import app.icons2.ColorTokens
import app.icons2.DesignToken
import app.icons2.DisruptionTokens
import app.icons2.FavoriteTokens
import app.icons2.GradientTokens
import app.icons2.IndicationTokens
import app.icons2.StatusTokens
import app.icons2.ThemeTokens
import app.icons2.TransportModeTokens
import designsystem.theme.utils.ComposeThemeBuilder

/**
 * Builds the dark palette, creating a new map on every call. A color used for several tokens is
 * held in a local val so those tokens stay in step, for example primary also feeds
 * favoriteHomeToken and favoriteGenericToken. Color(Long) literals are 0xAARRGGBB, so the first
 * byte is alpha: 0xFF is opaque and 0x33 is 51/255, about 20 percent.
 */
fun darkTokens(): Map<DesignToken<Color>, Color> {
    val primary = Color(0xFFFF95BA)
    val secondary = Color(0xFF7888F2)
    // copy(alpha) keeps the RGB of primary and replaces only its alpha, so 0.1f gives about 26/255
    // opacity over whatever lies beneath.
    val primaryAlpha10 = primary.copy(alpha = 0.1f)
    val primaryAlpha20 = primary.copy(alpha = 0.2f)
    // Alpha 0.4f; this value is stored under the primary60 token in the map below.
    val primaryAlpha40 = primary.copy(alpha = 0.4f)
    val primaryContainer = Color(0xFF232738)
    val secondaryContainer = Color(0xFF141F6E)
    val accent = Color(0xFFFF573D)
    val textOnError = Color(0xFFFF5552)
    val errorSurface = Color(0x33FF5552)
    val textOnContainer = Color(0xFFFFFFFF)
    val textOnSecondary = Color(0xFFFFFFFF)
    val textOnPrimary = Color(0xFFFFFFFF)
    val indicationColor = Color(0xFFB2B2B2)
    val disabledColor = Color(0xFFB2B2B2)
    // Color.Unspecified is Compose's "no color set" value, and Color.isSpecified is false for it.
    // Any reader of secondaryText in dark mode therefore gets no concrete color and has to supply
    // its own.
    val secondaryText = Color.Unspecified
    // White at alpha 0x33 (about 20 percent) and, below, 0x4D (77/255, about 30 percent), used as
    // translucent overlays on the dark surface.
    val surface20 = Color(0x33FFFFFF)
    val surface30 = Color(0x4DFFFFFF)
    // mapOf keeps insertion order. If a key were listed twice, the later entry would silently
    // replace the earlier one, so each token must appear once. This map and the light one hold the
    // same set of token keys, so a lookup that succeeds in one palette also succeeds in the other.
    return mapOf(
        ColorTokens.primary to primary,
        ColorTokens.secondary to secondary,
        ColorTokens.primary10 to primaryAlpha10,
        ColorTokens.primary20 to primaryAlpha20,
        ColorTokens.primary60 to primaryAlpha40,
        ColorTokens.primaryContainer to primaryContainer,
        ColorTokens.secondaryContainer to secondaryContainer,
        ColorTokens.background to Color(0xFF111111),
        ColorTokens.accent to accent,
        ColorTokens.textOnSurface to Color(0xFFFFFFFF),
        ColorTokens.surface to Color(0xFF060609),
        ColorTokens.textOnPrimary to textOnPrimary,
        ColorTokens.textOnPrimaryContainer to textOnContainer,
        ColorTokens.textOnSecondary to textOnSecondary,
        ColorTokens.textOnSecondaryContainer to textOnContainer,
        ColorTokens.textOnBackground to Color(0xFFFFFFFF),
        ColorTokens.secondaryText to secondaryText,
        ColorTokens.warning to Color(0xFFF9863E),
        ColorTokens.warningSurface to Color(0xFFF9863E).copy(alpha = 0.25f),
        ColorTokens.textOnWarning to Color(0xFFFFFFFF),
        ColorTokens.info to Color(0xFF618BFF),
        ColorTokens.infoSurface to Color(0xFF1D2747),
        ColorTokens.surface20 to surface20,
        ColorTokens.surface30 to surface30,
        ColorTokens.textOnError to textOnError,
        ColorTokens.error to Color(0xFFFF5552),
        ColorTokens.errorContainer to Color(0xFFFF5522).copy(alpha = 0.2f),
        ColorTokens.GreyTokens.greyText1 to Color(0xFFFFFFFF),
        ColorTokens.GreyTokens.greyText2 to Color(0xFFF7F7F7),
        ColorTokens.GreyTokens.greyText3 to Color(0xFFF4F4F4),
        ColorTokens.GreyTokens.greySeparator to Color(0xFF828282),
        ColorTokens.GreyTokens.greyBackground1 to Color(0xFF060609),
        ColorTokens.GreyTokens.greyBackground2 to Color(0xFF272733),
        ColorTokens.GreyTokens.greyBackground3 to Color(0xFF1A1A1A),
        ColorTokens.GreyTokens.tintedContainer to Color(0xFF060609),
        DisruptionTokens.disruptionInfoToken to Color(0xFF618BFF),
        DisruptionTokens.disruptionWarningToken to Color(0xFFF9863E),
        DisruptionTokens.disruptionAlertToken to Color(0xFFFF5552),
        FavoriteTokens.favoriteHomeToken to primary,
        FavoriteTokens.favoriteWorkToken to secondary,
        FavoriteTokens.favoriteGenericToken to primary,
        StatusTokens.realtimeToken to Color(0xFF84D288),
        StatusTokens.realtimeBackgroundToken to Color(0xFF213B25),
        StatusTokens.cancelledToken to Color(0xFFB71C1C),
        StatusTokens.cancelledBackgroundToken to Color(0xFFFDE5E5),
        StatusTokens.errorToken to Color(0xFFFF5552),
        BikeTokens.bikeAvailabilityRecommendedToken to Color(0xFF3265F1),
        BikeTokens.bikeAvailabilitySharedToken to Color(0xFFAEBEEB),
        BikeTokens.bikeAvailabilityNotRecommendedToken to Color(0xFFFFFFFF),
        BikeTokens.positiveElevationToken to Color(0xFFC8270E),
        BikeTokens.negativeElevationToken to Color(0xFF1FA057),
        IndicationTokens.indicationColorToken to indicationColor,
        IndicationTokens.disabledColorToken to disabledColor,
    )
}

/**
 * Builds the light palette, with the same keys as darkTokens but different values and a different
 * entry order. Order has no effect on lookups by token. Local vals again tie tokens together: info
 * also feeds disruptionInfoToken, and textOnSurface also feeds both on-container text tokens.
 */
fun lightTokens(): Map<DesignToken<Color>, Color> {
    val greyBackground2 = Color(0xFFF4F4F4)
    val realtime = Color(0xFF2E7D32)
    val info = Color(0xFF2D5AD9)
    val primary = Color(0xFFD7316D)
    val secondary = Color(0xFF2C3DB2)
    val primaryAlpha10 = primary.copy(alpha = 0.1f)
    val primaryAlpha20 = primary.copy(alpha = 0.2f)
    // Alpha 0.6f on the light primary. The dark palette stores 0.4f under this same primary60
    // token.
    val primaryAlpha60 = primary.copy(alpha = 0.6f)
    val primaryContainer = Color(0xFFF9FAFF)
    val secondaryContainer = Color(0xFFF4F5FF)
    val accent = Color(0xFFE61F00)
    val textOnError = Color(0xFFDF0202)
    // Alpha byte 0x0F is 15/255, about 6 percent, giving only a faint red tint behind error
    // content.
    val errorContainer = Color(0x0FDF0202)
    // Opaque black text color. It is reused for textOnPrimaryContainer and
    // textOnSecondaryContainer, so all three change together.
    val textOnSurface = Color(0xFF000000)
    val textOnPrimary = Color(0xFFFFFFFF)
    val textOnSecondary = Color(0xFFFFFFFF)
    val indicationColor = Color(0xFF666666)
    val disabledColor = Color(0xFF666666)
    // Black at 20 and 30 percent alpha, the light counterparts of the white overlays in
    // darkTokens.
    val surface20 = Color(0x33000000)
    val surface30 = Color(0x4D000000)
    return mapOf(
        ColorTokens.primary to primary,
        ColorTokens.secondary to secondary,
        ColorTokens.primary10 to primaryAlpha10,
        ColorTokens.primary20 to primaryAlpha20,
        ColorTokens.primary60 to primaryAlpha60,
        ColorTokens.primaryContainer to primaryContainer,
        ColorTokens.secondaryContainer to secondaryContainer,
        ColorTokens.background to Color(0xFFFFFFFF),
        ColorTokens.accent to accent,
        ColorTokens.error to Color(0xFFF80000),
        ColorTokens.textOnError to textOnError,
        ColorTokens.errorContainer to errorContainer,
        ColorTokens.textOnSurface to textOnSurface,
        ColorTokens.surface to Color(0xFFFFFFFF),
        ColorTokens.textOnPrimary to textOnPrimary,
        ColorTokens.textOnPrimaryContainer to textOnSurface,
        ColorTokens.textOnSecondary to textOnSecondary,
        ColorTokens.textOnSecondaryContainer to textOnSurface,
        ColorTokens.textOnBackground to Color(0xFF000000),
        ColorTokens.secondaryText to secondary,
        ColorTokens.warning to Color(0xFFD84115),
        ColorTokens.warningSurface to Color(0x08D84114),
        ColorTokens.textOnWarning to Color(0xFFFFFFFF),
        ColorTokens.info to info,
        ColorTokens.infoSurface to Color(0x0F2D5AD9),
        ColorTokens.surface20 to surface20,
        ColorTokens.surface30 to surface30,
        ColorTokens.GreyTokens.greyText1 to Color(0xFF000000),
        ColorTokens.GreyTokens.greyText2 to Color(0xFF424242),
        ColorTokens.GreyTokens.greyText3 to Color(0xFF666666),
        ColorTokens.GreyTokens.greySeparator to Color(0xFFD7D7D7),
        ColorTokens.GreyTokens.greyBackground1 to Color(0xFFFFFFFF),
        ColorTokens.GreyTokens.greyBackground2 to greyBackground2,
        ColorTokens.GreyTokens.greyBackground3 to Color(0xFFF7F7F7),
        ColorTokens.GreyTokens.tintedContainer to Color(0xFFFFFFFF),
        DisruptionTokens.disruptionInfoToken to info,
        DisruptionTokens.disruptionWarningToken to Color(0xFFCC4610),
        DisruptionTokens.disruptionAlertToken to Color(0xFFF80000),
        FavoriteTokens.favoriteHomeToken to primary,
        FavoriteTokens.favoriteWorkToken to secondary,
        FavoriteTokens.favoriteGenericToken to primary,
        StatusTokens.realtimeToken to realtime,
        StatusTokens.realtimeBackgroundToken to Color(0xFFE5F5E6),
        StatusTokens.cancelledToken to Color(0xFFB71C1C),
        StatusTokens.cancelledBackgroundToken to Color(0xFFFDE5E5),
        StatusTokens.errorToken to Color(0xFFF80000),
        IndicationTokens.indicationColorToken to indicationColor,
        IndicationTokens.disabledColorToken to disabledColor,
        BikeTokens.bikeAvailabilityRecommendedToken to Color(0xFF3265F1),
        BikeTokens.bikeAvailabilitySharedToken to Color(0xFFC2CEEF),
        BikeTokens.bikeAvailabilityNotRecommendedToken to Color(0xFF000000),
        BikeTokens.positiveElevationToken to Color(0xFFC8270E),
        BikeTokens.negativeElevationToken to Color(0xFF1FA057),
    )
}

/**
 * Every call returns an empty map, so adding it to another token map with plus neither adds nor
 * overrides any entry.
 */
fun searchUnusedTokens(): Map<DesignToken<Color>, Color> = mapOf()

/**
 * Builds gradient color lists from colors already held by the builder rather than from literals,
 * so the same code yields dark or light gradients depending on which palette the builder holds.
 * primaryGradientToken and riResultsGradientToken get identical lists, surface to
 * primaryContainer. In the city header list, all three colors are at alpha 0.2f and
 * primaryContainer appears twice. If the list is drawn with evenly spaced stops, the blend from
 * secondary to primaryContainer fills the first half and the second half stays flat.
 */
fun ComposeThemeBuilder.cityTokens(): Map<DesignToken<List<Color>>, List<Color>> =
    mapOf(
        GradientTokens.primaryGradientToken to listOf(
            get(ThemeTokens.colors, ColorTokens.surface),
            get(ThemeTokens.colors, ColorTokens.primaryContainer),
        ),
        GradientTokens.primaryGradientToken2 to listOf(
            get(ThemeTokens.colors, ColorTokens.surface),
            get(ThemeTokens.colors, ColorTokens.secondaryContainer),
        ),
        GradientTokens.riResultsGradientToken to listOf(
            get(ThemeTokens.colors, ColorTokens.surface),
            get(ThemeTokens.colors, ColorTokens.primaryContainer),
        ),
        GradientTokens.CityGradientTokens.cityHomeHeaderGradientToken
                to listOf(
                get(ThemeTokens.colors, ColorTokens.secondary).copy(
                    alpha = 0.2f,
                ),
                get(ThemeTokens.colors, ColorTokens.primaryContainer).copy(
                    alpha = 0.2f,
                ),
                get(ThemeTokens.colors, ColorTokens.primaryContainer).copy(
                    alpha = 0.2f,
                ),
            ),
    )

/**
 * Chip colors per transport mode. They are fixed literals with no dark or light variant, so the
 * same values apply in both modes. Several modes share the 0xFF2B58D4 blue, among them bus, coach,
 * subway, train, tramway, unknown and public transport, so changing that shared look means editing
 * every one of those entries.
 */
fun chipTokens(): Map<DesignToken<Color>, Color> = mapOf(
    TransportModeTokens.bikeModeToken to Color(0xFF008F0C),
    TransportModeTokens.carModeToken to Color(0xFF3D3A92),
    TransportModeTokens.talnotorModeToken to Color(0xFF42855D),
    TransportModeTokens.busModeToken to Color(0xFF2B58D4),
    TransportModeTokens.coachModeToken to Color(0xFF2B58D4),
    TransportModeTokens.subwayModeToken to Color(0xFF2B58D4),
    TransportModeTokens.trainModeToken to Color(0xFF2B58D4),
    TransportModeTokens.tramwayModeToken to Color(0xFF2B58D4),
    TransportModeTokens.scooterModeToken to Color(0xFF039C78),
    TransportModeTokens.walkModeToken to Color(0xFF78799A),
    TransportModeTokens.unknownModeToken to Color(0xFF2B58D4),
    TransportModeTokens.publicTransportModeTypeToken to Color(0xFF2B58D4),
    TransportModeTokens.privateDriverModeTypeToken to Color(0xFFE92293),
    TransportModeTokens.parkingModeTypeToken to Color(0xFF3D3A92),
    TransportModeTokens.rideSharingModeTypeToken to Color(0xFF3D3A92),
    TransportModeTokens.todZonalModeTypeToken to Color(0xFF331362),
    TransportModeTokens.transportBackgroundToken to Color(0xFFE9EEFB),
)

/**
 * Maps the builder's color tokens onto a Material 3 ColorScheme. Both branches fill the same slots
 * from the same tokens. The branch matters because every slot not passed here, such as tertiary,
 * error or outline, takes the library's default for the chosen dark or light scheme. All surface
 * slots, including surfaceTint and every surfaceContainer level, receive the single surface token,
 * so Material components see no tonal difference between those levels. onBackground is taken from
 * textOnSurface, not from textOnBackground.
 */
fun ComposeThemeBuilder.colorScheme(darkMode: Boolean): ColorScheme =
    if (darkMode) {
        // Dark branch: darkColorScheme supplies dark defaults for every slot not set here. The
        // builder's colors are expected to come from the dark palette when darkMode is true.
        darkColorScheme(
            primary = get(ThemeTokens.colors, ColorTokens.primary),
            onPrimary = get(ThemeTokens.colors, ColorTokens.textOnPrimary),
            secondary = get(ThemeTokens.colors, ColorTokens.secondary),
            onSecondary = get(ThemeTokens.colors, ColorTokens.textOnSecondary),
            surfaceContainer = get(ThemeTokens.colors, ColorTokens.surface),
            surfaceVariant = get(ThemeTokens.colors, ColorTokens.surface),
            surfaceBright = get(ThemeTokens.colors, ColorTokens.surface),
            surfaceDim = get(ThemeTokens.colors, ColorTokens.surface),
            surfaceTint = get(ThemeTokens.colors, ColorTokens.surface),
            surfaceContainerLow = get(ThemeTokens.colors, ColorTokens.surface),
            surfaceContainerHigh = get(ThemeTokens.colors, ColorTokens.surface),
            surfaceContainerLowest = get(ThemeTokens.colors, ColorTokens.surface),
            surfaceContainerHighest = get(ThemeTokens.colors, ColorTokens.surface),
            surface = get(ThemeTokens.colors, ColorTokens.surface),
            onSurface = get(ThemeTokens.colors, ColorTokens.textOnSurface),
            background = get(ThemeTokens.colors, ColorTokens.background),
            onBackground = get(ThemeTokens.colors, ColorTokens.textOnSurface),
        )
    } else {
        // Light branch: lightColorScheme supplies light defaults for the unset slots. The
        // arguments are identical to the dark branch, so a slot added to one branch has to be
        // added to the other to keep both modes consistent.
        lightColorScheme(
            primary = get(ThemeTokens.colors, ColorTokens.primary),
            onPrimary = get(ThemeTokens.colors, ColorTokens.textOnPrimary),
            secondary = get(ThemeTokens.colors, ColorTokens.secondary),
            onSecondary = get(ThemeTokens.colors, ColorTokens.textOnSecondary),
            surfaceContainer = get(ThemeTokens.colors, ColorTokens.surface),
            surfaceVariant = get(ThemeTokens.colors, ColorTokens.surface),
            surfaceBright = get(ThemeTokens.colors, ColorTokens.surface),
            surfaceDim = get(ThemeTokens.colors, ColorTokens.surface),
            surfaceTint = get(ThemeTokens.colors, ColorTokens.surface),
            surfaceContainerLow = get(ThemeTokens.colors, ColorTokens.surface),
            surfaceContainerHigh = get(ThemeTokens.colors, ColorTokens.surface),
            surfaceContainerLowest = get(ThemeTokens.colors, ColorTokens.surface),
            surfaceContainerHighest = get(ThemeTokens.colors, ColorTokens.surface),
            surface = get(ThemeTokens.colors, ColorTokens.surface),
            onSurface = get(ThemeTokens.colors, ColorTokens.textOnSurface),
            background = get(ThemeTokens.colors, ColorTokens.background),
            onBackground = get(ThemeTokens.colors, ColorTokens.textOnSurface),
        )
    }
