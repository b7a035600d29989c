package resources

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource

/** The texts of composed screens, read from the app's string and plural resources by id. */
object StringResourceCatalog {
    @Composable
    fun getString(@StringRes id: Int): String = stringResource(id)

    @Composable
    fun getFormattedString(@StringRes id: Int, vararg args: Any): String = stringResource(id, *args)

    @Composable
    fun getQuantityString(@PluralsRes id: Int, count: Int, vararg args: Any): String =
        pluralStringResource(id, count, *args)
}
