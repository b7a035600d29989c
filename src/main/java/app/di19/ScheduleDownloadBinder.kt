/*
 * Binds a timetable-download button from an optional list of schedule links. With no links the
 * button is hidden; otherwise it is shown with a plural label sized to the link count. The menu is
 * built once, when the button is bound: one entry per link, then a fixed final entry. Each click
 * on the button shows that same list in a bottom sheet, through the fragment's activity.
 */
package app.di19

import android.view.View
import androidx.fragment.app.Fragment
import app.line2.NamedLink
import app.resources.PluralIds
import app.resources.StringIds
import app.ui.list2.BottomSheetMenuItem
import app.ui.list2.BottomSheetMenuUtil
import app.text.TextValue
import app.transit.ui.openLink
import com.google.android.material.button.MaterialButton

/**
 * Shows the download button when there are schedule files; a click opens a bottom sheet menu
 * listing them.
 */
fun Fragment.bindDownloadTimetable(
    scheduleFiles: List<NamedLink>?,
    downloadTimetable: MaterialButton
) {
    if (scheduleFiles.isNullOrEmpty()) {
        downloadTimetable.visibility = View.GONE
    } else {
        downloadTimetable.apply {
            visibility = View.VISIBLE
            text = requireContext().resources.getQuantityString(
                PluralIds.downloadTimetableButton,
                scheduleFiles.size
            )

            val menuItems = buildList {
                scheduleFiles.forEach { scheduleFile ->
                    add(
                        BottomSheetMenuItem(
                            label = TextValue(scheduleFile.name),
                            interaction = { downloadScheduleFile(this@bindDownloadTimetable, scheduleFile) }
                        )
                    )
                }

                // This entry is appended after the files, so it is always last; its action resets
                // the bottom sheet menu state instead of opening a link.
                add(
                    BottomSheetMenuItem(
                        label = TextValue(StringIds.lastMenuItemLabel),
                        interaction = { showDownloadSheet(this@bindDownloadTimetable) }
                    )
                )
            }

            setOnClickListener { onDownloadClicked(this@bindDownloadTimetable, menuItems, it) }
        }
    }
}

private fun downloadScheduleFile(fragment: Fragment, scheduleFile: NamedLink) {
    // Passes both the file's name and its URL to the fragment's openLink.
    fragment.openLink(scheduleFile.name, scheduleFile.url)
}

private fun showDownloadSheet(fragment: Fragment) {
    BottomSheetMenuUtil.resetState(fragment.requireActivity())
}

private fun onDownloadClicked(
    fragment: Fragment,
    menuItems: List<BottomSheetMenuItem>,
    view: View
) {
    BottomSheetMenuUtil.showMenu(fragment.requireActivity(), menuItems)
}
