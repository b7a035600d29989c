/*
 * Registers both personal-info view models with Koin as factories, so each injection builds a
 * fresh instance whose dependencies are resolved from the Koin graph.
 */
package com.app.idfm.feature.personalspace.personalinfo.koin

import com.app.idfm.feature.personalspace.personalinfo.ui.photo.EditPhotoViewModel
import com.app.idfm.feature.personalspace.personalinfo.ui.userinfos.PersonalInfoViewModel
import authentication.keycloak.GetSettingsUseCase
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.`is`.android.stif.authentication.dal.repositories.AuthenticationRepository
import org.koin.dsl.module

val personalSpaceModule = module {
    factory {
        PersonalInfoViewModel(
            get<AuthenticationRepository>(),
            get<GetSettingsUseCase>(),
            get<CoroutinesDispatcherProvider>()
        )
    }
    // The repository argument is named, and get() infers AuthenticationRepository from the
    // constructor's parameter type.
    factory { EditPhotoViewModel(repository = get()) }
}
