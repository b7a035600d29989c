package app.text

import android.content.Context
import android.os.Parcelable
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * A text shown on screen: either a plain string or a string resource, resolved with a Context
 * when it is displayed. It is Parcelable, so list payloads can carry it in a Bundle.
 */
sealed class TextValue : Parcelable {

    abstract fun resolve(context: Context): CharSequence

    /** Resolves the text with the current composition's Context. */
    @Composable
    fun asString(): String = resolve(LocalContext.current).toString()

    @Parcelize
    data class StringTextValue(val text: String) : TextValue() {
        override fun resolve(context: Context): CharSequence = text
    }

    @Parcelize
    data class ResTextValue(@StringRes val res: Int) : TextValue() {
        override fun resolve(context: Context): CharSequence = context.getString(res)
    }

    /** A string or plurals resource formatted with [args]; a plurals one picks its form by the first. */
    @Parcelize
    data class FormatTextValue(val res: Int, val args: List<@RawValue Any>) : TextValue() {
        override fun resolve(context: Context): CharSequence =
            if (context.resources.getResourceTypeName(res) == "plurals") {
                context.resources.getQuantityString(res, args.first() as Int, *args.toTypedArray())
            } else {
                context.getString(res, *args.toTypedArray())
            }
    }

    companion object {
        operator fun invoke(text: String): TextValue = StringTextValue(text)

        operator fun invoke(@StringRes res: Int): TextValue = ResTextValue(res)

        operator fun invoke(res: Int, vararg args: Any): TextValue = FormatTextValue(res, args.toList())
    }
}
