package app.feature.modules

import androidx.annotation.BoolRes
import com.`is`.android.R

/**
 * The boolean resources that switch features on or off, read through app.util.isFeatureEnabled
 * and listed on the developer features screen.
 */
object JustificationHelper {
    @BoolRes
    val KAS_AUTHENTICATION: Int = R.bool.feature_kas_authentication

    @BoolRes
    val KAS_ACCOUNT: Int = R.bool.feature_kas_account

    @BoolRes
    val SCHEDULES_V2: Int = R.bool.feature_schedules_v2

    @BoolRes
    val keycloakWebview: Int = R.bool.feature_keycloak_webview
}
