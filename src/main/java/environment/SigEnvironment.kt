package environment

import com.`is`.android.R

/** The SIG back end's environments, chosen by the SIG_ENV setting; [baseUrlRes] is the string id of its base URL. */
enum class SigEnvironment(val baseUrlRes: Int) {
    DEV(R.string.sig_url_dev),
    REC(R.string.sig_url_rec),
    PTF_SIS(R.string.sig_url_ptf_sis),
    PPROD(R.string.sig_url_pprod),
    PROD(R.string.sig_url_prod),
}
