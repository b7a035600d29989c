package nfc.ugapdomain.usecases

import app.card.model.MediaContent
import app.services.contracts.PassRepository
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import logging.Logger2
import org.mobilenativefoundation.store.store5.impl.extensions.get

class GetPassDetailUseCase(
	private val repository: PassRepository,
	private val getPassesStoreKey: NfcSessionFacade,
) {
	suspend fun getPassDetail(cardId: String, fromCache: Boolean = false, useSdkContracts: Boolean = true): Result<MediaContent> {
		return runCatching {
			// A failed or null store key throws here, and the outer runCatching turns that into
			// Result.Error.
			val data = getPassesStoreKey.getPassesStoreKey(useSdkContracts).getOrNull()!!
			if (!fromCache) repository.getPasse(cardId,data.deviceCalypsoId,data.watchCalypsoId,null,useSdkContracts = useSdkContracts)
			else {
				// Picks the pass matching the card from the cached passes; a missing match is logged and reported as a failure
				when (val passes = repository.observePasses().get(data)) {
					is Result.Error -> passes
					is Result.Success -> try {
						// first throws NoSuchElementException when no cached pass has this serial
						// number.
						Result.Success(passes.data.first { mediaContent -> mediaContent.mediaSerialNumber == cardId })
					} catch (e: Exception) {
						Logger2.error(e)
						Result.Error(e)
					}
				}
			}
		}.getOrElse { Result.Error(it) }
	}
}
