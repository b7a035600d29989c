package app.compose;

import app.font.e0_2;
import app.font.m_2;
import app.font.z_2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import h5.j_2;
import h5.k_2;

import java.util.Map;

import w4.e_2;
import w4.l4_2;

import y1.x3_2;

/**
 * Composable lambda that calls {@link TextComposables#mappedText} with the
 * values captured at construction, passing {@code null} for the argument
 * after {@code letterSpacing}.
 */
public final class MappedTextFieldInvoker implements Function2 {
    public final e_2 text;
    public final Modifier modifier;
    public final long letterSpacing;
    public final long fontSize;
    public final z_2 fontWeight;
    public final e0_2 paragraphStyle;
    public final m_2 textStyle;
    public final long color;
    public final k_2 fontFamily;
    public final j_2 fontStyle;
    public final long lineHeight;
    public final int maxLines;
    public final boolean softWrap;
    public final int minLines;
    public final int overflow;
    public final Map annotations;
    public final Function1 onTextLayout;
    public final l4_2 selectionStyle;
    public final int inputType;
    public final int imeAction;
    public final int keyboardOptions;

    /**
     * The lineBreak argument is accepted but not stored. Annotations sit between overflow and
     * onTextLayout.
     */
    public MappedTextFieldInvoker(
            e_2 text,
            Modifier modifier,
            long letterSpacing,
            x3_2 lineBreak,
            long fontSize,
            z_2 fontWeight,
            e0_2 paragraphStyle,
            m_2 textStyle,
            long color,
            k_2 fontFamily,
            j_2 fontStyle,
            long lineHeight,
            int hyphens,
            boolean softWrap,
            int minLines,
            int overflow,
            Map annotations,
            Function1 onTextLayout,
            l4_2 selectionStyle,
            int inputType,
            int imeAction,
            int keyboardOptions) {
        this.text = text;
        this.modifier = modifier;
        this.letterSpacing = letterSpacing;
        this.fontSize = fontSize;
        this.fontWeight = fontWeight;
        this.paragraphStyle = paragraphStyle;
        this.textStyle = textStyle;
        this.color = color;
        this.fontFamily = fontFamily;
        this.fontStyle = fontStyle;
        this.lineHeight = lineHeight;
        // The thirteenth argument is stored as maxLines and passed back in the same position to
        // mappedText.
        this.maxLines = hyphens;
        this.softWrap = softWrap;
        this.minLines = minLines;
        this.overflow = overflow;
        this.annotations = annotations;
        this.onTextLayout = onTextLayout;
        this.selectionStyle = selectionStyle;
        this.inputType = inputType;
        this.imeAction = imeAction;
        this.keyboardOptions = keyboardOptions;
    }

    @Override
    public final Object invoke(Object c, Object i) {
        // The order must mirror mappedText exactly. Neighbouring long and int arguments would
        // still compile if swapped. The casts fail for any other caller types.
        return TextComposables.mappedText(text, modifier, letterSpacing, null,
                fontSize, fontWeight, paragraphStyle, textStyle,
                color, fontFamily, fontStyle, lineHeight, maxLines,
                softWrap, minLines, overflow, annotations,
                onTextLayout, selectionStyle, inputType, imeAction,
                keyboardOptions, (Composer) c, (Integer) i);
    }
}
