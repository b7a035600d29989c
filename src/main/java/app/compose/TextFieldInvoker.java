/*
 * Keeps a plain String together with modifier, style and keyboard values and passes them to
 * TextComposables.stringText whenever it is invoked as a two-argument function with a Composer and
 * an Integer. State is fixed at construction in final fields, so each invocation repeats the same
 * arguments and only the last two differ. Unlike the annotated variant, it carries no annotation
 * map.
 */
package app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.text.style.TextDecoration;

import androidx.compose.ui.text.TextStyle;

import androidx.compose.foundation.text.TextAutoSize;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontWeight;

/**
 * Composable lambda that calls {@link TextComposables#stringText} with the
 * values captured at construction, passing {@code null} for the argument
 * after {@code letterSpacing}.
 */
public final class TextFieldInvoker implements Function2 {
    /**
     * Each field is used only in invoke, by position. Its slot in the stringText call, not its
     * name, decides which parameter it fills.
     */
    public final String text;
    public final Modifier modifier;
    public final long letterSpacing;
    public final long fontSize;
    public final FontStyle fontWeight;
    public final FontWeight paragraphStyle;
    public final FontFamily textStyle;
    public final long color;
    public final TextDecoration fontFamily;
    public final TextAlign fontStyle;
    public final long lineHeight;
    public final int maxLines;
    public final boolean softWrap;
    public final int minLines;
    public final int overflow;
    /**
     * Passed through untouched; stringText alone decides whether and when it is called.
     */
    public final Function1 onTextLayout;
    public final TextStyle selectionStyle;
    public final int inputType;
    public final int imeAction;
    public final int keyboardOptions;

    /**
     * Assignments only, with no checks, so a null or out-of-range value is not caught until
     * stringText runs.
     */
    public TextFieldInvoker(
            String text,
            Modifier modifier,
            long letterSpacing,
            TextAutoSize lineBreak,
            long fontSize,
            FontStyle fontWeight,
            FontWeight paragraphStyle,
            FontFamily textStyle,
            long color,
            TextDecoration fontFamily,
            TextAlign fontStyle,
            long lineHeight,
            int hyphens,
            boolean softWrap,
            int minLines,
            int overflow,
            Function1 onTextLayout,
            TextStyle selectionStyle,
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
        this.maxLines = hyphens;
        this.softWrap = softWrap;
        this.minLines = minLines;
        this.overflow = overflow;
        this.onTextLayout = onTextLayout;
        this.selectionStyle = selectionStyle;
        this.inputType = inputType;
        this.imeAction = imeAction;
        this.keyboardOptions = keyboardOptions;
    }

    /**
     * Casts its two Object arguments to Composer and Integer, throwing ClassCastException on any
     * other type. It returns stringText's result as is.
     */
    @Override
    public final Object invoke(Object c, Object i) {
        return TextComposables.stringText(text, modifier, letterSpacing, null,
                fontSize, fontWeight, paragraphStyle, textStyle,
                color, fontFamily, fontStyle, lineHeight, maxLines,
                softWrap, minLines, overflow, onTextLayout,
                selectionStyle, inputType, imeAction, keyboardOptions,
                (Composer) c, (Integer) i);
    }
}
