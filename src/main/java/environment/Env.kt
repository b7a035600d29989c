package environment

import com.`is`.android.R

/**
 * The ticketing (SIS) back end's environments, chosen by the SIS_ENV setting; [labelResource] is the
 * string id of the environment's base URL.
 */
enum class Env(val labelResource: Int) {
    PROD(R.string.sis_url_prod),
    PPROD(R.string.sis_url_pprod),
    PRA(R.string.sis_url_pra),
    INT4(R.string.sis_url_int4),
    QLF1(R.string.sis_url_qlf),
    QLF2(R.string.sis_url_qlf),
    QLF3(R.string.sis_url_qlf),
    ASSEMBLAGE(R.string.sis_url_assemblage),
    ASSEMBLAGE2(R.string.sis_url_assemblage),
    ASSEMBLAGE3(R.string.sis_url_assemblage),
    FORMATION(R.string.sis_url_formation),
}
