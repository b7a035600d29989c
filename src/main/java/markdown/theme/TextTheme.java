/*
 * Holds styling values for rendered markdown and applies them to Paint objects for code, block
 * quotes, headings, links, borders, table rows and thematic breaks. A TextThemeBuilder collects
 * the values, usually starting from createBuilder, which converts default sizes from dp to pixels.
 * build copies those values into this immutable theme. For many fields zero means unset, and the
 * apply and get methods then fall back to a derived value, typically the paint's own color with a
 * lower alpha or a size taken from the paint. The two stroke widths use -1 as unset instead, so a
 * width of zero can be applied.
 */
package markdown.theme;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import java.util.Arrays;
import java.util.Locale;

import markdown.util.ColorUtils;
import markdown.util.Density;

public class TextTheme {

    /**
     * Multipliers of the paint's current text size for heading levels one to six, indexed by level
     * minus one. They are used when the builder gives no headingSizes. Example: level 1 on a 16px
     * paint gives 32px.
     */
    public static final float[] defaultHeadingSizes = new float[]{2F, 1.5F, 1.17F, 1F, 0.83F, 0.67F};

    public final int linkColor;
    public final boolean underlineLinks;
    public final int width;
    public final int margin;
    public final int backgroundColor;
    public final int borderColor;
    public final int borderWidth;
    public final int radius;
    public final int codeColor;
    public final int codeBlockColor;
    public final int tableBorderColor;
    public final int tableOddRowColor;
    public final int padding;
    public final Typeface monospaceTypeface;
    public final Typeface codeTypeface;
    public final int codeTextSize;
    public final int codeBlockTextSize;
    public final int strokeWidth;
    public final int strokeColor;
    public final Typeface headingTypeface;
    public final float[] headingSizes;
    public final int thematicColor;
    public final int thematicWidth;

    /**
     * Copies each builder value once, so changing the builder afterwards does not affect this
     * theme. headingSizes, though, refers to the same array the builder holds.
     */
    public TextTheme(TextThemeBuilder builder) {
        this.linkColor = TextThemeBuilder.getLinkColor(builder);
        this.underlineLinks = TextThemeBuilder.getUnderlineLinks(builder);
        this.width = TextThemeBuilder.getWidth(builder);
        this.margin = TextThemeBuilder.getMargin(builder);
        this.backgroundColor = TextThemeBuilder.getBackgroundColor(builder);
        this.borderColor = TextThemeBuilder.getBorderColor(builder);
        this.borderWidth = TextThemeBuilder.getBorderWidth(builder);
        this.radius = TextThemeBuilder.getRadius(builder);
        this.codeColor = TextThemeBuilder.getCodeColor(builder);
        this.codeBlockColor = TextThemeBuilder.getCodeBlockColor(builder);
        this.tableBorderColor = TextThemeBuilder.getTableBorderColor(builder);
        this.tableOddRowColor = TextThemeBuilder.getTableOddRowColor(builder);
        this.padding = TextThemeBuilder.getPadding(builder);
        this.monospaceTypeface = TextThemeBuilder.getMonospaceTypeface(builder);
        this.codeTypeface = TextThemeBuilder.getCodeTypeface(builder);
        this.codeTextSize = TextThemeBuilder.getCodeTextSize(builder);
        this.codeBlockTextSize = TextThemeBuilder.getCodeBlockTextSize(builder);
        this.strokeWidth = TextThemeBuilder.getStrokeWidth(builder);
        this.strokeColor = TextThemeBuilder.getStrokeColor(builder);
        this.headingTypeface = TextThemeBuilder.getHeadingTypeface(builder);
        this.headingSizes = TextThemeBuilder.getHeadingSizes(builder);
        this.thematicColor = TextThemeBuilder.getThematicColor(builder);
        this.thematicWidth = TextThemeBuilder.getThematicWidth(builder);
    }

    /**
     * Sets padding 8, width 24, margin 4, border and stroke width 1, and thematic width 4. All are
     * in dp, converted to pixels for the context's screen. Every color stays zero, so the
     * paint-derived fallbacks apply.
     */
    public static TextThemeBuilder createBuilder(Context context) {
        Density density = Density.from(context);
        return new TextThemeBuilder()
            .setPadding(density.px(8))
            .setWidth(density.px(24))
            .setMargin(density.px(4))
            .setBorderWidth(density.px(1))
            .setStrokeWidth(density.px(1))
            .setThematicWidth(density.px(4));
    }

    public void applyBackground(Paint paint) {
        // A zero background color means the current paint color with alpha 25 from
        // ColorUtils.withAlpha, so the fill follows the text color.
        int color = this.backgroundColor == 0 ?
            ColorUtils.withAlpha(paint.getColor(), 25) :
            this.backgroundColor;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
    }

    public void applyCodeBlock(Paint paint) {
        // Falls back from the code block color to the inline code color. If both are zero, the
        // paint keeps its color.
        int color = this.codeBlockColor == 0 ? this.codeColor : this.codeBlockColor;
        if (color != 0) {
            paint.setColor(color);
        }
        // The code typeface wins over the monospace typeface. With neither, the platform monospace
        // face is used below.
        Typeface typeface = this.codeTypeface == null ? this.monospaceTypeface : this.codeTypeface;
        if (typeface != null) {
            paint.setTypeface(typeface);
            // Block text size falls back to inline code size. If both are zero in this branch, the
            // size is left unchanged, with no shrinking.
            int fontSize = this.codeBlockTextSize <= 0 ? this.codeTextSize : this.codeBlockTextSize;
            if (fontSize > 0) {
                paint.setTextSize(fontSize);
            }
        } else {
            paint.setTypeface(Typeface.MONOSPACE);
            int fontSize = this.codeBlockTextSize <= 0 ? this.codeTextSize : this.codeBlockTextSize;
            if (fontSize > 0) {
                paint.setTextSize(fontSize);
            } else {
                // With no configured typeface or size, the text shrinks to 87 percent of the
                // current size; for example, 16px becomes 13.92px.
                paint.setTextSize(paint.getTextSize() * .87f);
            }
        }
    }

    /**
     * Inline counterpart of applyCodeBlock. It uses only codeColor, monospaceTypeface and
     * codeTextSize, with the same 87 percent shrink when neither typeface nor size is set.
     */
    public void applyCode(Paint paint) {
        int color = codeColor;
        if (color != 0) {
            paint.setColor(color);
        }
        if (monospaceTypeface != null) {
            paint.setTypeface(monospaceTypeface);
            if (codeTextSize > 0) {
                paint.setTextSize(codeTextSize);
            }
        } else {
            paint.setTypeface(Typeface.MONOSPACE);
            if (codeTextSize > 0) {
                paint.setTextSize(codeTextSize);
            } else {
                paint.setTextSize(paint.getTextSize() * .87f);
            }
        }
    }

    public void applyBlockQuote(Paint paint) {
        // A zero stroke color gives the paint color with alpha 75, more opaque than the 25 used
        // for backgrounds and breaks.
        int color = strokeColor;
        if (color == 0) {
            color = ColorUtils.withAlpha(paint.getColor(), 75);
        }
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        // The builder default of -1 leaves the stroke width unchanged, while zero is applied.
        if (strokeWidth >= 0) {
            paint.setStrokeWidth(strokeWidth);
        }
    }

    /**
     * headingLevel is one-based. Without a heading typeface the paint is made fake-bold instead of
     * changing face. Example with default sizes: level 3 on a 16px paint gives 18.72px.
     */
    public void applyHeading(Paint paint, int headingLevel) {
        if (headingTypeface == null) {
            paint.setFakeBoldText(true);
        } else {
            paint.setTypeface(headingTypeface);
        }
        float[] sizes = this.headingSizes == null ? defaultHeadingSizes : this.headingSizes;
        // A level above the number of configured sizes throws, naming the level and the sizes. A
        // custom array shorter than six therefore limits which levels can render.
        if (sizes == null || sizes.length < headingLevel) {
            throw new IllegalStateException(
                String.format(
                    Locale.US,
                    "Supplied heading level: %d is invalid, where configured heading sizes are: `%s`",
                    headingLevel,
                    Arrays.toString(sizes)));
        }
        paint.setTextSize(paint.getTextSize() * sizes[headingLevel - 1]);
    }

    /**
     * A zero linkColor falls back to the TextPaint's own linkColor; a plain Paint then keeps its
     * current color.
     */
    public void applyLink(Paint paint) {
        paint.setUnderlineText(underlineLinks);
        if (linkColor != 0) {
            paint.setColor(linkColor);
        } else if (paint instanceof TextPaint) {
            paint.setColor(((TextPaint) paint).linkColor);
        }
    }

    /**
     * Same as applyLink, but the parameter is always a TextPaint, so the fallback needs no type
     * check.
     */
    public void applyLinkText(TextPaint paint) {
        paint.setUnderlineText(underlineLinks);
        if (linkColor != 0) {
            paint.setColor(linkColor);
        } else {
            paint.setColor(paint.linkColor);
        }
    }

    public void applyBorder(Paint paint) {
        // A zero border color keeps the paint's color, and a zero border width leaves the stroke
        // width unchanged.
        int color = this.borderColor == 0 ? paint.getColor() : this.borderColor;
        paint.setColor(color);
        if (borderWidth != 0) {
            paint.setStrokeWidth(borderWidth);
        }
    }

    public void applyThematicBreak(Paint paint) {
        // A zero thematic color gives the paint color with alpha 25. The width follows the same -1
        // rule as the block quote stroke.
        int color = thematicColor == 0 ? ColorUtils.withAlpha(paint.getColor(), 25) : thematicColor;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        if (thematicWidth >= 0) {
            paint.setStrokeWidth(thematicWidth);
        }
    }

    public int getWidth() {
        return width;
    }

    /**
     * A zero margin derives a quarter of width, rounded by adding 0.5 before truncating. Width 24
     * gives 6.5 truncated to 6, and width 30 gives 7.5 plus 0.5, which is 8.
     */
    public int getMargin() {
        return margin == 0 ? (int) ((width * .25f) + .5f) : margin;
    }

    public int getRadius(int height) {
        // The radius is capped at half the smaller of width and height, and zero means use that
        // cap. Example: width 24 and height 10 give a cap of 5, so a configured radius of 8
        // becomes 5 while 3 stays 3.
        int defaultRadius = Math.min(width, height) / 2;
        return radius == 0 || radius > defaultRadius ? defaultRadius : radius;
    }

    /**
     * 0x19 is 25, the same alpha used for backgrounds. It is applied to the paint color when no
     * table border color is set.
     */
    public int getTableBorderColor(Paint paint) {
        return tableBorderColor != 0 ? tableBorderColor : ColorUtils.withAlpha(paint.getColor(), 0x19);
    }

    public int getTableOddRowColor(Paint paint) {
        // Odd rows fall back first to the table border color, then to the paint color with alpha
        // 25. By default, stripes and borders therefore share one color.
        int color = tableOddRowColor == 0 ? tableBorderColor : tableOddRowColor;
        return color != 0 ? color : ColorUtils.withAlpha(paint.getColor(), 0x19);
    }

    public int getPadding() {
        return padding;
    }

    /**
     * Collects theme values in public fields. Setters exist only for some of them; the others,
     * such as linkColor, the typefaces and heading sizes, are assigned to the fields directly.
     */
    public static class TextThemeBuilder {

        public int linkColor;
        /**
         * Links are underlined unless this is turned off.
         */
        public boolean underlineLinks = true;
        public int width;
        public int margin;
        public int backgroundColor;
        public int borderColor;
        public int borderWidth;
        public int radius;
        public int codeColor;
        public int codeBlockColor;
        public int tableBorderColor;
        public int tableOddRowColor;
        public int padding;
        public Typeface monospaceTypeface;
        public Typeface codeTypeface;
        public int codeTextSize;
        public int codeBlockTextSize;
        /**
         * -1 marks unset. applyBlockQuote and applyThematicBreak only set a stroke width of zero
         * or more.
         */
        public int strokeWidth = -1;
        public int strokeColor;
        public Typeface headingTypeface;
        public float[] headingSizes;
        public int thematicColor;
        public int thematicWidth = -1;

        /**
         * Static readers that the TextTheme constructor uses to copy each field.
         */
        public static int getLinkColor(TextThemeBuilder builder) {
            return builder.linkColor;
        }

        public static boolean getUnderlineLinks(TextThemeBuilder builder) {
            return builder.underlineLinks;
        }

        public static int getTableBorderColor(TextThemeBuilder builder) {
            return builder.tableBorderColor;
        }

        public static int getTableOddRowColor(TextThemeBuilder builder) {
            return builder.tableOddRowColor;
        }

        public static int getPadding(TextThemeBuilder builder) {
            return builder.padding;
        }

        public static Typeface getMonospaceTypeface(TextThemeBuilder builder) {
            return builder.monospaceTypeface;
        }

        public static Typeface getCodeTypeface(TextThemeBuilder builder) {
            return builder.codeTypeface;
        }

        public static int getCodeTextSize(TextThemeBuilder builder) {
            return builder.codeTextSize;
        }

        public static int getCodeBlockTextSize(TextThemeBuilder builder) {
            return builder.codeBlockTextSize;
        }

        public static int getStrokeWidth(TextThemeBuilder builder) {
            return builder.strokeWidth;
        }

        public static int getStrokeColor(TextThemeBuilder builder) {
            return builder.strokeColor;
        }

        public static Typeface getHeadingTypeface(TextThemeBuilder builder) {
            return builder.headingTypeface;
        }

        public static int getWidth(TextThemeBuilder builder) {
            return builder.width;
        }

        public static float[] getHeadingSizes(TextThemeBuilder builder) {
            return builder.headingSizes;
        }

        public static int getThematicColor(TextThemeBuilder builder) {
            return builder.thematicColor;
        }

        public static int getThematicWidth(TextThemeBuilder builder) {
            return builder.thematicWidth;
        }

        public static int getMargin(TextThemeBuilder builder) {
            return builder.margin;
        }

        public static int getBackgroundColor(TextThemeBuilder builder) {
            return builder.backgroundColor;
        }

        public static int getBorderColor(TextThemeBuilder builder) {
            return builder.borderColor;
        }

        public static int getBorderWidth(TextThemeBuilder builder) {
            return builder.borderWidth;
        }

        public static int getRadius(TextThemeBuilder builder) {
            return builder.radius;
        }

        public static int getCodeColor(TextThemeBuilder builder) {
            return builder.codeColor;
        }

        public static int getCodeBlockColor(TextThemeBuilder builder) {
            return builder.codeBlockColor;
        }

        /**
         * Each setter returns this so calls chain, as in createBuilder.
         */
        public TextThemeBuilder setBorderWidth(int pixels) {
            this.borderWidth = pixels;
            return this;
        }

        public TextThemeBuilder setRadius(int pixels) {
            this.radius = pixels;
            return this;
        }

        public TextThemeBuilder setTableBorderColor(int tableBorderColor) {
            this.tableBorderColor = tableBorderColor;
            return this;
        }

        public TextThemeBuilder setPadding(int padding) {
            this.padding = padding;
            return this;
        }

        public TextThemeBuilder setCodeColor(int codeColor) {
            this.codeColor = codeColor;
            return this;
        }

        public TextThemeBuilder setStrokeColor(int strokeColor) {
            this.strokeColor = strokeColor;
            return this;
        }

        public TextThemeBuilder setStrokeWidth(int strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        public TextThemeBuilder setUnderlineLinks(boolean underlineLinks) {
            this.underlineLinks = underlineLinks;
            return this;
        }

        public TextThemeBuilder setThematicWidth(int thematicWidth) {
            this.thematicWidth = thematicWidth;
            return this;
        }

        public TextThemeBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public TextThemeBuilder setMargin(int margin) {
            this.margin = margin;
            return this;
        }

        /**
         * Each call makes a new theme from the current values, so one builder can produce several
         * themes.
         */
        public TextTheme build() {
            return new TextTheme(this);
        }
    }
}
