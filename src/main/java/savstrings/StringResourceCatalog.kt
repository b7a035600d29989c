package savstrings

import com.`is`.android.R

/** The after-sales phone screen's texts, as string resource ids. */
object StringResourceCatalog {
    val service_provided_by: Int = R.string.service_provided_by
}
