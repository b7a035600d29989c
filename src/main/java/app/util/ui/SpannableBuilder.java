/*
 * Builds styled text by appending or inserting strings into one shared SpannableStringBuilder.
 * Each insertion returns a SpanChain, so bold or color spans apply only to that piece. Moving on
 * through SpanChain.append or build marks the previous range invalidated, after which any further
 * span on it throws IllegalStateException. build returns the live builder itself, so later appends
 * also change text already handed out.
 */
package app.util.ui;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

@Deprecated
public class SpannableBuilder {

    public SpannableStringBuilder builder;

    public SpannableBuilder() {
        builder = new SpannableStringBuilder();
    }

    public static SpannableBuilder create() {
        return new SpannableBuilder();
    }

    public SpanChain append(String text) {
        // Appending is inserting at the current end, e.g. after "abc" the next piece starts at 3.
        return insertAt(text, length());
    }

    public SpanChain insertAt(String text, int idx) {
        // A null text inserts nothing and returns null, so a chained call such as
        // append(null).bold() throws NullPointerException.
        if (text != null) {
            builder.insert(idx, text);
            // The range stores idx and the text length as fixed numbers, e.g. "ab" inserted at 3
            // covers 3 to 5, and later insertions before it do not move it.
            return new SpanChain(idx, text.length());
        }
        return null;
    }

    public int length() {
        return builder.length();
    }

    public Spannable build() {
        return builder;
    }

    public class SpanChain {

        public SpanRange sr;

        public SpanChain(int start, int length) {
            sr = new SpanRange(builder, start, length);
        }


        public SpanChain append(String text) {
            // Invalidating before the next append means spans can only be added to a piece until
            // the following piece is started.
            sr.invalidate();
            return SpannableBuilder.this.append(text);
        }

        public Spannable build() {
            sr.invalidate();
            return SpannableBuilder.this.build();
        }


        public SpanChain bold() {
            sr.bold();
            return this;
        }


        public SpanChain color(int color) {
            sr.color(color);
            return this;
        }
    }

    public class SpanRange {

        public SpannableStringBuilder target;
        public int start;
        public int length;
        public boolean invalidated;

        public SpanRange(SpannableStringBuilder builder, int start, int length) {
            invalidated = false;
            target = builder;
            this.start = start;
            this.length = length;
        }

        public SpanRange bold() {
            applySpan(new StyleSpan(Typeface.BOLD));
            return this;
        }

        public SpanRange color(int color) {
            applySpan(new ForegroundColorSpan(color));
            return this;
        }

        public void invalidate() {
            this.invalidated = true;
        }

        public void applySpan(Object span) {
            // Guards against styling a piece after its chain has moved on.
            if (invalidated) {
                throw new IllegalStateException("is invalidated");
            }
            // The end is start + length, and SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at
            // either boundary outside the span.
            target.setSpan(
                    span,
                    start,
                    start + length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }
    }

}
