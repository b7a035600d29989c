/*
 * Registers the logger's Koin singletons: a Room database and the EventDao taken from it, a
 * Retrofit ISLoggerService, a DeviceInfo snapshot, a LoggerRepository, and the Action and
 * RemoteLogService bindings. Each definition gets its dependencies through get(), so Koin builds
 * the database when the DAO is first requested. The top-level functions below are the factories
 * the module calls.
 */
package app.logger.di

import android.annotation.SuppressLint
import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import androidx.room.Room
import app.log.remote.Action
import app.log.remote.RemoteLogService
import app.logger.LogEventUseCase
import app.logger.LoggerJobScheduler
import app.logger.database.EventDao
import app.logger.repository.LoggerRepository
import app.logging.DeviceInfo
import app.util.ui.TextHelper
import network.json.BaseUrls
import network.json.GsonFactory
import network.json.ResponseBodyConverterFactory
import com.`is`.android.logger.database.ISLoggerDB
import com.`is`.android.logger.services.ISLoggerService
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val AppModule: Module = module {
    single { createDatabase(androidApplication()) }
    single { createLoggerDao(get()) }
    single {
        // Needs an OkHttpClient registered under the "public" qualifier; otherwise Koin fails when
        // this service is created.
        val client: OkHttpClient = get(named("public"))
        val baseUrl: String = get<BaseUrls.V3BaseUrl>().url
        // Retrofit tries converter factories in the order they are added, so
        // ResponseBodyConverterFactory gets each body before Gson does.
        Retrofit.Builder().baseUrl(baseUrl)
            .addConverterFactory(ResponseBodyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
            .client(client).build()
            .create(ISLoggerService::class.java)
    }
    single { createDeviceInfo(androidApplication()) }
    single { LoggerRepository(get()) }
    single<Action> { LoggerJobScheduler(get()) }
    single<RemoteLogService> { LogEventUseCase(get(), get()) }
}

fun createDatabase(application: Application): ISLoggerDB {
    // A version change that has no migration drops and recreates the tables, losing stored events.
    return Room.databaseBuilder(application, ISLoggerDB::class.java, "is_logger.db").allowMainThreadQueries().fallbackToDestructiveMigration().build()
}

fun createLoggerDao(db: ISLoggerDB): EventDao {
    return db.getEventDao()
}

fun createDeviceInfo(application: Application): DeviceInfo {

    val deviceInfo = DeviceInfo()

    // ANDROID_ID can be null, so id is kept nullable.
    @SuppressLint("HardwareIds")
    val iD: String? = Settings.Secure.getString(
        application.contentResolver,
        Settings.Secure.ANDROID_ID
    )

    deviceInfo.id = iD
    deviceInfo.model = TextHelper.deviceName()
    deviceInfo.applicationId = application.packageName
    deviceInfo.os = Build.VERSION.RELEASE

    // If the package lookup fails, the stack trace is printed, version and build keep their
    // default values, and the object is still returned.
    try {
        val info = application.packageManager.getPackageInfo(application.packageName, 0)
        deviceInfo.version = info.versionName
        deviceInfo.build = info.longVersionCode.toString()
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }

    return deviceInfo
}
