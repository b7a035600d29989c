package nfc.ugapdomain.usecases

import com.`is`.android.billetique.nfc.models.sav.blacklist.MediaBlacklistReason
import com.calberio.core.utilities.result.Result

/** The blacklist use case under the name the recovery and loss screens' view models give it. */
typealias BlacklistRequestUseCase = SendBlacklistRequestUseCase

/** Blacklists the media [deviceId] for [reason], then syncs the account, as invoke does. */
suspend fun BlacklistRequestUseCase.sendBlacklistRequest(deviceId: String, reason: MediaBlacklistReason): Result<Unit> =
    invoke(deviceId, reason)
