package feature

import com.`is`.android.R

/** The app's switches that are read as bool resources (util.isFeatureEnabled). */
object FeatureFlag {
    /** The token store on the newer token and login services instead of the OAuth service. */
    val TOKEN_REPOSITORY_V2 = R.bool.token_repository_v2
}
