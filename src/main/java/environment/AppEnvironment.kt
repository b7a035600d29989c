package environment

import com.`is`.android.R

/**
 * The after-sales (SAV) back end's environments, chosen by the SIS_ENV setting like [Env];
 * [garvaNoUrlRes] is the string id of its base URL.
 */
enum class AppEnvironment(val garvaNoUrlRes: Int) {
    QLF1(R.string.sav_url_qlf),
    QLF2(R.string.sav_url_qlf),
    QLF3(R.string.sav_url_qlf),
    INT4(R.string.sav_url_int4),
    ASSEMBLAGE(R.string.sav_url_assemblage),
    FORMATION(R.string.sav_url_formation),
    PPROD(R.string.sav_url_pprod),
    PROD(R.string.sav_url_prod),
}
