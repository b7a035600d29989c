/*
 * Holds shared composable lambdas inside an object. The first lays out a close-account label
 * followed by an exit icon, padded by the theme's extra-small spacing. The second renders
 * PersonalInfoScreen from fixed sample values, with a Savable preferences state and callbacks that
 * do nothing.
 */
package com.app.idfm.feature.personalspace.personalinfo.ui.userinfos.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.app.idfm.feature.personalspace.R
import com.app.idfm.feature.personalspace.personalinfo.domain.model.PersonalInfoItem
import com.app.idfm.feature.personalspace.personalinfo.ui.userinfos.state.PersonalInfoState
import com.app.idfm.feature.personalspace.personalinfo.ui.userinfos.state.SavePreferencesState
import com.calberio.design.compose.util.spacings
import com.calberio.model.core.data.configuration.Settings

@Suppress("PrivatePropertyName", "FunctionName")
object `ComposableSingletons$PersonalInfoScreenKt` {
    /**
     * As a RowScope extension, this only runs inside a row, which places the Text first and the
     * Icon after it.
     */
    internal val `lambda-1`: @Composable RowScope.() -> Unit = @Composable {
        Text(
            text = stringResource(R.string.personal_info_bt_close_account),
        )
        // A null contentDescription makes accessibility services skip the icon, so the text beside
        // it carries the meaning.
        Icon(
            painter = painterResource(com.calberio.design.R.drawable.ic_exit_app_black_24dp),
            contentDescription = null,
            modifier = Modifier.padding(horizontal = MaterialTheme.spacings.extraSmall),
        )
    }

    // Preview content: the screen filled with sample data and no-op callbacks.
    internal val `lambda-2`: @Composable () -> Unit = @Composable {
        // The arguments are positional, so their order must match PersonalInfoScreen's parameters;
        // eight empty lambdas, the last one trailing, make every callback a no-op.
        PersonalInfoScreen(
            PersonalInfoState.Data(
                PersonalInfoItem(
                    "jean@mail.example",
                    "Jean",
                    "Martin",
                    "JM",
                    null,
                    true,
                    "11/11/1111",
                    true,
                    true,
                ),
                Settings(
                    "",
                    "",
                    "",
                ),
            ),
            SavePreferencesState.Savable,
            {},
            {},
            {},
            {},
            {},
            {},
            {},
        ) {}
    }
}
