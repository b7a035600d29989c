/*
 * Registers a Koin module that supplies the logger's storage, network, device and scheduling
 * objects as singletons. The Room database provides the event DAO, which backs the repository; the
 * repository and a dispatcher provider feed the event-logging use case. The Retrofit service
 * combines an OkHttpClient and a base URL that must be defined in another module. Device details
 * come from system settings and the host app's package info.
 */
package com.`is`.android.logger.koin

import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import androidx.room.Room
import androidx.work.WorkManager
import com.calberio.feature.interop.islogger.ISLogEventUseCase
import app.log.remote.Action
import network.json.BaseUrls
import network.json.GsonFactory
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import app.util.ui.TextHelper
import dao.EventDao
import com.`is`.android.logger.database.ISLoggerDB
import com.`is`.android.logger.domain.LogEventUseCase
import com.`is`.android.logger.domain.ScheduleLoggerUseCase
import app.logging.DeviceInfo
import com.`is`.android.logger.repositories.ISLoggerRepository
import com.`is`.android.logger.services.ISLoggerService
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val jobModule = module {
    single {
        androidApplication().getISLoggerDB()
    }

    single {
        get<ISLoggerDB>().getISLogDAO()
    }

    single {
        val client = get<OkHttpClient>()
        val url = get<BaseUrls.V3BaseUrl>().url
        Retrofit.Builder()
            .baseUrl(url)
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
            .client(client)
            .build()
            .create(ISLoggerService::class.java)
    }

    single {
        androidApplication().getDevice()
    }

    single {
        ISLoggerRepository(
            get<EventDao>()
        )
    }

    // Bound to the Action type, so anything requesting Action gets this WorkManager-backed
    // scheduler.
    single<Action> {
        ScheduleLoggerUseCase(
            get<WorkManager>()
        )
    }

    single<ISLogEventUseCase> {
        LogEventUseCase(
            get<ISLoggerRepository>(),
            get<CoroutinesDispatcherProvider>()
        )
    }
}

internal fun Application.getISLoggerDB(): ISLoggerDB {
    return Room.databaseBuilder(
        this,
        ISLoggerDB::class.java, "is_logger.db"
    ).build()
}

internal fun ISLoggerDB.getISLogDAO(): EventDao = this.eventDao

/**
 * If the package lookup fails, versionName and build keep DeviceInfo's defaults and the error is
 * only printed.
 */
internal fun Application.getDevice(): DeviceInfo {
    val device = DeviceInfo()
    device.id = android.provider.Settings.Secure.getString(
        this.contentResolver,
        android.provider.Settings.Secure.ANDROID_ID
    )
    device.model = TextHelper.deviceName()
    device.applicationId = packageName
    device.os = Build.VERSION.RELEASE
    try {
        val pInfo = this.packageManager.getPackageInfo(packageName, 0)

        device.versionName = pInfo.versionName
        // longVersionCode exists from API 28; older devices use the deprecated int versionCode.
        device.build = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            pInfo.longVersionCode.toString()
        } else {
            @Suppress("DEPRECATION")
            pInfo.versionCode.toString()
        }

    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    return device
}
