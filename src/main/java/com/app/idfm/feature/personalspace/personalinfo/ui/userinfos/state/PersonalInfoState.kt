/*
 * Represents personal-info UI state: loading, error, or loaded info together with optional,
 * possibly null, settings.
 */
package com.app.idfm.feature.personalspace.personalinfo.ui.userinfos.state

import com.app.idfm.feature.personalspace.personalinfo.domain.model.PersonalInfoItem
import com.calberio.model.core.data.configuration.Settings

sealed interface PersonalInfoState {
    object Loading : PersonalInfoState

    object Error : PersonalInfoState

    data class Data(val infos: PersonalInfoItem, val urls: Settings?) : PersonalInfoState
}
