/*
 * Models an outer or inner shadow as plain values that themes can store and compare. OuterShadow
 * and InnerShadow carry the same five fields but never equal each other, since each equals checks
 * its own class; NoShadow is a single object equal only to itself.
 */
package app.icons2

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.graphics.Color

public sealed interface Shadow {
    public class OuterShadow(
        public val color: Color,
        public val alpha: Float,
        public val blurRadius: Dp, // TODO is this the right value to represent blur?
        public val offsetX: Dp,
        public val offsetY: Dp,
    ) : Shadow {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OuterShadow) return false

            if (color != other.color) return false
            // Uses Float.compare semantics: two NaN alphas count as equal and 0.0 differs from
            // -0.0, which matches alpha.hashCode built from the float's bits.
            if (alpha.compareTo(other.alpha) != 0) return false
            if (blurRadius != other.blurRadius) return false
            if (offsetX != other.offsetX) return false
            if (offsetY != other.offsetY) return false

            return true
        }

        override fun hashCode(): Int {
            var result = color.hashCode()
            // Standard 31-multiplier fold over the same five fields that equals compares, so equal
            // shadows always hash alike.
            result = 31 * result + alpha.hashCode()
            result = 31 * result + blurRadius.hashCode()
            result = 31 * result + offsetX.hashCode()
            result = 31 * result + offsetY.hashCode()
            return result
        }

        /**
         * Prints with an Outer prefix so logs tell it apart from an inner shadow with identical
         * fields.
         */
        override fun toString(): String {
            return "Outer(color=$color, alpha=$alpha, blurRadius=$blurRadius, offsetX=$offsetX, offsetY=$offsetY)"
        }
    }

    public class InnerShadow(
        public val color: Color,
        public val alpha: Float,
        public val blurRadius: Dp, // TODO is this the right value to represent blur?
        public val offsetX: Dp,
        public val offsetY: Dp,
    ) : Shadow {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is InnerShadow) return false

            if (color != other.color) return false
            // Same comparison as OuterShadow: NaN equals NaN, while 0.0 and -0.0 differ.
            if (alpha.compareTo(other.alpha) != 0) return false
            if (blurRadius != other.blurRadius) return false
            if (offsetX != other.offsetX) return false
            if (offsetY != other.offsetY) return false

            return true
        }

        override fun hashCode(): Int {
            var result = color.hashCode()
            result = 31 * result + alpha.hashCode()
            result = 31 * result + blurRadius.hashCode()
            result = 31 * result + offsetX.hashCode()
            result = 31 * result + offsetY.hashCode()
            return result
        }

        override fun toString(): String {
            return "Inner(color=$color, alpha=$alpha, blurRadius=$blurRadius, offsetX=$offsetX, offsetY=$offsetY)"
        }
    }

    /**
     * Gives callers a transparent color and zero-size blur and offsets to read when no shadow is
     * wanted.
     */
    public object NoShadow : Shadow {
        public val unspecifiedColor: Color = Color.Transparent
        public val blurRadius: Dp = Dp(0f)
        public val offsetX: Dp = Dp(0f)
        public val offsetY: Dp = Dp(0f)

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is NoShadow
        }

        override fun hashCode(): Int {
            // A fixed value is enough because the only instance equal to this object is itself.
            return -1858884881
        }

        override fun toString(): String {
            return "None"
        }
    }
}
