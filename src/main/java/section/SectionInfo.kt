package section

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The SectionInfo of a route step ("sectionInfos"); parceled with the step, no member is read. */
@Parcelize
class SectionInfo : Parcelable
