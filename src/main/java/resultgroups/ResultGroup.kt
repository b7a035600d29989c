package resultgroups

import com.`is`.android.R

/** Title strings of the place search result groups. */
object ResultGroup {
    @JvmField
    val STOPS: Int = R.string.search_group_stops

    @JvmField
    val IDFM_SERVICES: Int = R.string.search_group_idfm_services

    @JvmField
    val OTHER: Int = R.string.search_group_other_results
}
