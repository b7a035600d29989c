/*
 * Plays a Lottie animation from a raw resource and recolors it to match the current Material
 * theme. The composition loads asynchronously, is unwrapped to a nullable LottieComposition, and
 * is drawn by LottieAnimation with three color-filter dynamic properties. Each filter targets a
 * "Fond 1" child under a layer named PrimaryColor, PrimaryColor10 or SecondaryColor, at any depth.
 * The colors are read from the theme on every composition, so a theme change retints the
 * animation.
 */
package design.compose.common

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.core.graphics.ColorUtils
import androidx.compose.material.MaterialTheme
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieProperty
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.Alignment

@Composable
fun ISLottieAnimation(
	resId: Int,
	modifier: Modifier = Modifier,
	isPlaying: Boolean = true,
	clipToComposition: Boolean = true,
	speed: Float = 1f,
	repeat: Boolean = false,
	reverseOnRepeat: Boolean = false,
	enableMergePaths: Boolean = false,
	enableSafeMode: Boolean = false,
	alignment: Alignment = Alignment.Center,
	contentScale: ContentScale = ContentScale.Fit,
) {

	// Remembered per resId: a new id starts a fresh load, while recompositions reuse the pending
	// or loaded result.
	val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(resId))

	val primaryColor1 = MaterialTheme.colors.primary.toArgb()
	val primaryColor10 = MaterialTheme.colors.secondary.toArgb()

	// Primary mixed 40 % toward white. For example, primary 0xFF0000FF gives 0xFF6666FF, because
	// red and green become 255 × 0.4 = 102.
	val primaryColor10Light =
		ColorUtils.blendARGB(
			primaryColor1,
			Color.WHITE,
			0.4f
		)

	// When primary and secondary are identical, the PrimaryColor layers are darkened 20 % toward
	// black so they differ from the SecondaryColor layers, which get plain secondary. Otherwise
	// plain primary is used.
	val primaryColor10Bold =
		if (primaryColor1 == primaryColor10)
			ColorUtils.blendARGB(
				primaryColor1,
				Color.BLACK,
				0.2f
			)
		else
			primaryColor1

	// Null until the raw resource has loaded, or if loading failed. LottieAnimation draws nothing
	// while it is null.
	val animationLottieComposition = getLottieComposition(composition)

	// repeat maps to Int.MAX_VALUE iterations, which Lottie treats as looping forever. SRC_ATOP
	// replaces the color of each targeted layer but keeps its alpha.
	LottieAnimation(
		animationLottieComposition,
		modifier,
		isPlaying,
		clipToCompositionBounds = clipToComposition,
		speed = speed,
		iterations = if (repeat) Int.MAX_VALUE else 1,
		reverseOnRepeat = reverseOnRepeat,
		enableMergePaths = enableMergePaths,
		safeMode = enableSafeMode,
		dynamicProperties = rememberLottieDynamicProperties(
				rememberLottieDynamicProperty(
					LottieProperty.COLOR_FILTER,
					PorterDuffColorFilter(
						primaryColor10Bold,
						PorterDuff.Mode.SRC_ATOP
					),
					*arrayOf("**", "PrimaryColor", "Fond 1"),
				),
				rememberLottieDynamicProperty(
					LottieProperty.COLOR_FILTER,
					PorterDuffColorFilter(
						primaryColor10Light,
						PorterDuff.Mode.SRC_ATOP
					),
					*arrayOf("**", "PrimaryColor10", "Fond 1"),
				),
				rememberLottieDynamicProperty(
					LottieProperty.COLOR_FILTER,
					PorterDuffColorFilter(
						primaryColor10,
						PorterDuff.Mode.SRC_ATOP
					),
					*arrayOf("**", "SecondaryColor", "Fond 1"),
				),
		),
		alignment = alignment,
		contentScale = contentScale,
	)
}

/**
 * Returns the composition held by the result, or null while it is still loading or after a
 * failure.
 */
fun getLottieComposition(
	result: LottieCompositionResult,
): LottieComposition? {
	return result.value
}
