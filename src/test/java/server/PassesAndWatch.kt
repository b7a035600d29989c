package server

import app.companion.CompanionDataSource
import app.cyririo.datasource.ProductDistributionRemoteDataSource
import app.services.contracts.ConnectRepository
import app.services.contracts.MediaApi
import app.services.contracts.NfcSupportRepository
import app.services.contracts.PassRepository
import app.userinfo.consent.UserFlowSource
import com.`is`.android.billetique.nfc.models.sav.blacklist.MediaBlacklistReason
import com.`is`.android.billetique.nfc.ugapdata.services.ProductDistributionService
import com.calberio.core.utilities.result.Result
import java.io.IOException
import com.`is`.android.logger.repositories.ISLoggerRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.flowOf
import network.json.GsonFactory
import okhttp3.MultipartBody
import okhttp3.RequestBody
import nfc.reader.impl.EventLoggerImpl
import nfc.ugapdomain.usecases.ConnectIdProvider
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import ticketing3.DefaultProductDistributionRepository

/** A [T] whose methods give [answer] of their name (null where it has none). */
inline fun <reified T> answering(crossinline answer: (String) -> Any?): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

/**
 * Ada signed in with the phone's [card] and the paired [watch] in the started app, and the account's passes on this
 * stub server's SIS path. The card is bound first: the SIS client's headers ask it for the registration id.
 */
fun StubServer.bindPassesAndWatch(card: NfcSupportRepository, watch: CompanionDataSource) {
    val koin = KoinJavaComponent.getKoin()
    val logger = EventLoggerImpl(koin.get<ISLoggerRepository>())
    loadKoinModules(module { single { card } })
    val passes = DefaultProductDistributionRepository(
        ProductDistributionRemoteDataSource(sisService(ProductDistributionService::class.java), logger, GsonFactory.createGson()),
        card, answering<ConnectRepository> { null }, logger, koin.get()
    )
    val user = signedInUser()
    loadKoinModules(module {
        single<PassRepository> { passes }
        single { watch }
        factory { ConnectIdProvider(UserFlowSource { flowOf(user) }) }
    })
}

/** The after-sales back end as a [MediaApi] that notes each device it is asked to blacklist in [blacklisted], and [accepted] or refuses it. */
fun bindBlacklisting(blacklisted: MutableList<Pair<String, MediaBlacklistReason>>, accepted: Boolean = true) = loadKoinModules(module {
    single<MediaApi> {
        object : MediaApi {
            override suspend fun unlinkMedia(calypsoId: String, connectId: String) = throw UnsupportedOperationException()
            override suspend fun uploadSavAttachments(savCode: Int, map: Map<String, RequestBody>, files: List<MultipartBody.Part>) =
                throw UnsupportedOperationException()
            override suspend fun blacklistMedia(calypsoId: String, mediaBlacklistReason: MediaBlacklistReason): Result<Unit> {
                blacklisted += calypsoId to mediaBlacklistReason
                return if (accepted) Result.Success(Unit) else Result.Error(IOException("refused"))
            }
        }
    }
})
