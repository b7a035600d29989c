package design.compose.common

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import j4.l_2
import k6.c_2
import l2.m6_2
import lb.i_2
import lb.s0_2
import pb.e_2
import pb.n_2
import pb.p_2
import pb.r_2
import app.graphics2.p1_2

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
	alignment: l3.e_2 = l3.e_2.a.e(),
	contentScale: l_2 = l_2.a.e(),
) {

	val composition = r_2.q(n_2.e_2(resId))

	val primaryColor1 = p1_2.j(m6_2.a.a().j())
	val primaryColor10 = p1_2.j(m6_2.a.a().l())

	// This colour feeds the PrimaryColor10 layers.
	val primaryColor10Light =
		c_2.d(
			primaryColor1,
			Color.WHITE,
			0.4f
		)

	// When both theme colours match, a value derived with black is used, so the PrimaryColor and
	// SecondaryColor layers keep distinct fills.
	val primaryColor10Bold =
		if (primaryColor1 == primaryColor10)
			c_2.d(
				primaryColor1,
				Color.BLACK,
				0.2f
			)
		else
			primaryColor1

	val animationLottieComposition = getLottieComposition(composition)

	// Repeating uses Int.MAX_VALUE iterations, so playback loops without a practical end;
	// otherwise it runs once.
	e_2.a(
		animationLottieComposition,
		modifier,
		isPlaying,
		clipToComposition,
		speed = speed,
		iterations = if (repeat) Int.MAX_VALUE else 1,
		outlineMasksAndMattes = reverseOnRepeat,
		applyOpacityToLayers = enableMergePaths,
		enableMergePaths = enableSafeMode,
		dynamicProperties = p_2.b(
				p_2.c(
					s0_2.N,
					PorterDuffColorFilter(
						primaryColor10Bold,
						PorterDuff.Mode.SRC_ATOP
					),
					*arrayOf("**", "PrimaryColor", "Fond 1"),
				),
				p_2.c(
					s0_2.N,
					PorterDuffColorFilter(
						primaryColor10Light,
						PorterDuff.Mode.SRC_ATOP
					),
					*arrayOf("**", "PrimaryColor10", "Fond 1"),
				),
				p_2.c(
					s0_2.N,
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

fun getLottieComposition(
	result: pb.l_2,
): i_2? {
	// Null until the composition result holds a loaded value.
	return result.value
}
