/*
 * Registers the account feature's Koin definitions: a Retrofit user service, a Room database, the
 * user manager and repository built on them, and the view models of the account screens. Each
 * single is created on first request and then shared. The factory builds a new log-out use case on
 * every request, and each viewModel entry is tied to the screen that asks for it. Koin resolves
 * each get() only when an instance is built, so the order of these entries does not matter.
 */
package com.`is`.android.stif.authentication.koin

import androidx.room.Room
import com.`is`.android.stif.authentication.dal.local.StifAuthenticationDatabase
import com.`is`.android.stif.authentication.dal.local.managers.StifUserManager
import com.`is`.android.stif.authentication.dal.network.services.StifUserService
import com.`is`.android.stif.authentication.dal.repositories.AuthenticationRepository
import app.crypto.SecureStringCipher
import app.logout.BeforeLogOutHook
import app.logout.DefaultLogOutUserUseCase
import app.logout.NoOpBeforeLogOutHook
import com.calberio.feature.interop.auth.LogOutUserUseCase
import com.`is`.android.stif.authentication.ui.forget.StifForgetPasswordViewModel
import com.`is`.android.stif.authentication.ui.login.StifAuthenticationViewModel
import com.`is`.android.stif.authentication.ui.login.StifLoginViewModel
import com.`is`.android.stif.authentication.ui.registration.RegistrationViewModel
import com.`is`.android.stif.authentication.ui.validation.StifValidationViewModel
import com.`is`.android.stif.authentication.ui.photo.PhotoInfoViewModel
import network.json.BaseUrls
import network.json.GsonFactory
import network.json.ResponseBodyConverterFactory
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The signed-in user's account: its service at the user endpoint (InstantUser/v1/, EndPoint's
 * user path), the user kept in the authentication database (schema 12, migrations from 7) and the
 * repository over both and the session's token; the view models of the account screens (sign-in,
 * forgotten password, sign-up, validation, photo) and the one they share, with the log-out it runs.
 */
val stifAuthenticationModule = module {
    // Retrofit requires its base URL to end with a slash. "v1/" keeps that slash, so the bound URL
    // must also end with one for the two to join into one path.
    single<StifUserService> {
        // Retrofit tries converter factories in the order they are added, so
        // ResponseBodyConverterFactory gets each type before Gson does.
        Retrofit.Builder()
            .baseUrl(get<BaseUrls.InstantUserBaseUrl>().url + "v1/")
            .addConverterFactory(ResponseBodyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
            .client(get<OkHttpClient>())
            .build()
            .create(StifUserService::class.java)
    }
    single<StifAuthenticationDatabase> {
        // Each step from 7 to 12 must be listed. No destructive fallback is set, so Room throws
        // when it opens a file at a version that no chain of these migrations reaches.
        Room.databaseBuilder(androidContext(), StifAuthenticationDatabase::class.java, "stif_authentication.db")
            .addMigrations(
                StifAuthenticationDatabase.MIGRATION_7_8,
                StifAuthenticationDatabase.MIGRATION_8_9,
                StifAuthenticationDatabase.MIGRATION_9_10,
                StifAuthenticationDatabase.MIGRATION_10_11,
                StifAuthenticationDatabase.MIGRATION_11_12,
            )
            .build()
    }
    // A single, so every holder of the user manager gets the same instance.
    single { StifUserManager(androidApplication(), get(), get()) }
    single {
        AuthenticationRepository(
            userService = get(),
            tokenManager = get(),
            userManager = get(),
            context = androidContext(),
            coreService = get(),
            appNetwork = get(),
            prefs = get(),
        )
    }
    // getOrNull passes null when nothing is bound for the third argument, instead of failing the
    // view model's creation.
    viewModel { StifLoginViewModel(androidContext(), get(), getOrNull()) }
    viewModel { PhotoInfoViewModel(get(), androidContext().resources, get()) }
    // The cipher is made fresh for each view model rather than taken from Koin.
    viewModel { StifForgetPasswordViewModel(androidContext(), SecureStringCipher(androidContext()), get()) }
    viewModel { RegistrationViewModel(androidContext(), get(), get()) }
    viewModel { StifValidationViewModel(get()) }
    // Bound to a no-op, so anything asking for a BeforeLogOutHook gets one that does nothing.
    single<BeforeLogOutHook> { NoOpBeforeLogOutHook() }
    // A factory, not a single: every caller gets its own use case.
    factory<LogOutUserUseCase> { DefaultLogOutUserUseCase(get(), get()) }
    viewModel { StifAuthenticationViewModel(get(), androidApplication(), get(), get(), getOrNull(), get()) }
}
