/*
 * Holds one fixed set of annotated text, modifier, style and keyboard values and passes them into
 * TextComposables.mappedText each time it is invoked as a two-argument function with a Composer
 * and an Integer. Every field is final and set only in the constructor, so repeated invocations
 * pass the same references and primitives. Only the Composer and the int change from call to call.
 * Nothing here checks any value for null.
 */
package app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.text.style.TextDecoration;

import java.util.Map;

import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextStyle;

import androidx.compose.foundation.text.TextAutoSize;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontWeight;

/**
 * Composable lambda that calls {@link TextComposables#mappedText} with the
 * values captured at construction, passing {@code null} for the argument
 * after {@code letterSpacing}.
 */
public final class MappedTextFieldInvoker implements Function2 {
    /**
     * Each field is read only by invoke, which passes it by position. Changing the order in that
     * call changes which parameter of mappedText receives it.
     */
    public final AnnotatedString text;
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
     * Stored by reference exactly as given and not copied, so changes made to this map elsewhere
     * are seen by later invocations.
     */
    public final Map annotations;
    /**
     * Handed to mappedText unchanged; this class never calls it itself.
     */
    public final Function1 onTextLayout;
    public final TextStyle selectionStyle;
    public final int inputType;
    public final int imeAction;
    public final int keyboardOptions;

    /**
     * Only stores references and primitives and does no validation, so a bad value shows up only
     * when invoke runs mappedText.
     */
    public MappedTextFieldInvoker(
            AnnotatedString text,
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
            Map annotations,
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
        this.annotations = annotations;
        this.onTextLayout = onTextLayout;
        this.selectionStyle = selectionStyle;
        this.inputType = inputType;
        this.imeAction = imeAction;
        this.keyboardOptions = keyboardOptions;
    }

    /**
     * The Composer and the int arrive as Objects under the Function2 contract. The casts throw
     * ClassCastException if the caller passes other types. The result is whatever mappedText
     * returns, unchanged.
     */
    @Override
    public final Object invoke(Object c, Object i) {
        return TextComposables.mappedText(text, modifier, letterSpacing, null,
                fontSize, fontWeight, paragraphStyle, textStyle,
                color, fontFamily, fontStyle, lineHeight, maxLines,
                softWrap, minLines, overflow, annotations,
                onTextLayout, selectionStyle, inputType, imeAction,
                keyboardOptions, (Composer) c, (Integer) i);
    }
}
