/*
 * Writes the fixed consents applied to users under 15: AGREE_COMMERCIAL_COMMUNICATION as not
 * approved and DONT_AGREE_INSTITUTIONAL_COMMUNICATION as approved. Both go through
 * UpdateUserConsentsUseCase in list order, so if the first fails, the second is never sent.
 */
package app.userinfo.consent

import app.userinfo2.ConsentType
import app.userinfo2.UserConsent
import com.calberio.core.utilities.result.Result
import kotlinx.collections.immutable.persistentListOf

class UpdateLess15YoConsentsUseCase(
    private val updateUserConsentsUseCase: UpdateUserConsentsUseCase
) {
    suspend operator fun invoke(): Result<Unit> {
        return updateUserConsentsUseCase(
            persistentListOf(
                UserConsent(
                    type = ConsentType.AGREE_COMMERCIAL_COMMUNICATION,
                    isApproved = false
                ),
                UserConsent(
                    type = ConsentType.DONT_AGREE_INSTITUTIONAL_COMMUNICATION,
                    isApproved = true
                )
            )
        )
    }
}
