package domain

import com.calberio.core.utilities.result.Result

/** Attaches the current device (the phone's support, or the watch) to the signed-in account. */
interface AttachCurrentDeviceUseCase {
    suspend fun attachDevice(isWatch: Boolean): Result<Unit>
}
