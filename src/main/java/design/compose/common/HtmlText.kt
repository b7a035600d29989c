package design.compose.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import h5.j_2
import l2.hf_2
import l2.m6_2
import textstyles.toAnnotatedString
import u6.b_2
import w4.l4_2

/**
 * Callers pass markup; it becomes an annotated string before drawing, so tags never appear
 * literally.
 */
@Composable
fun HtmlText(
    text: String,
    modifier: Modifier = Modifier,
	style: l4_2 = m6_2.a.c().m(),
	textAlign: j_2 = j_2.b.a()
) {
	hf_2.m(
		// 63: compact HTML mode
		text = b_2.a(text, 63).toAnnotatedString(),
		modifier = modifier,
		textAlign = textAlign,
		style = style
	)
}
