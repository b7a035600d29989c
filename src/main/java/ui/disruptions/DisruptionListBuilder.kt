/*
 * Assembles the ordered list of display items for a disruption screen; the order in which items
 * are added to the result list is the order shown. buildFavoriteList produces an optional marker,
 * a favorites block, then fixed per-mode sections (train, metro, tramway, aerial lift), and ends
 * with a bus header and a closing provider item. buildFilteredList produces the same favorites
 * block followed by one combined section over every mode, optionally limited to lines that appear
 * in some disruption. Both delegate each section to addModeSection, which pairs every line with
 * its highest-severity disruption through pairLinesWithDisruptions and findWorstDisruption.
 */
package ui.disruptions

import android.content.Context
import android.graphics.drawable.LayerDrawable
import app.disruption2.Alert
import app.disruption2.DisruptionIcons
import com.`is`.android.favorites.repository.local.domain.IFavoriteLine
import app.favorites.FavoriteConverter
import app.line2.Line
import app.line3.TransportMode
import app.map.UiHelper.filterItemsByKey
import app.marker.getModeDrawable
import app.providers.AlternateProviderA
import app.providers.AlternateProviderB
import app.providers.DisruptionListItem
import app.providers.EmptyMessageItem
import app.providers.FavoriteLineItem
import app.providers.HeaderItem
import app.providers.LineInfo
import app.providers.LineInfoListItem
import app.resources4.DrawableIds
import app.resources6.StringIds2
import app.util.getDrawable
import com.`is`.android.domain.disruptions.BoardLineDisruption

class DisruptionListBuilder {

    /**
     * Appends into the caller's result list: either a single EmptyMessageItem, or an optional
     * header followed by one LineInfoListItem. The flag current picks the empty-message text and
     * is passed on to the item.
     */
    fun addModeSection(
        context: Context,
        allLines: List<Line>,
        boardLinesDisruptions: List<BoardLineDisruption>,
        current: Boolean,
        result: MutableList<DisruptionListItem>,
        sectionTitle: String?,
        vararg modesWanted: TransportMode,
    ) {
        val modeLines = filterItemsByKey(allLines, *modesWanted)
        // When nothing matches, only the empty message is added and sectionTitle is ignored, so a
        // section never shows a header over an empty message.
        if (modeLines.isEmpty()) {
            val emptyMsgId =
                if (current) StringIds2.no_lines_current else StringIds2.no_lines_future
            result.add(EmptyMessageItem(context.getString(emptyMsgId)))
            return
        }

        // buildFavoriteList passes null here because it adds its own icon header before each call;
        // buildFilteredList passes a text-only title.
        if (sectionTitle != null) result.add(
            HeaderItem(
                null,
                sectionTitle
            )
        )

        // Produces one LineInfo per line, in modeLines order.
        val infos = pairLinesWithDisruptions(modeLines, boardLinesDisruptions)
        result.add(LineInfoListItem(infos, current))
    }

    /**
     * Builds the full list grouped by transport mode; favorites come first when favLines is
     * non-empty.
     */
    fun buildFavoriteList(
        boardLinesDisruptions: List<BoardLineDisruption>,
        favLines: List<IFavoriteLine<*>>?,
        favLinesDisruptions: List<BoardLineDisruption>?,
        disruptionFilterCurrent: Boolean,
        allLines: List<Line>,
        context: Context,
        upToDate: Boolean,
        favLinesWithDisruptionInfo: List<Line>,
        allFavLinesDisruptions: List<BoardLineDisruption>
    ): List<DisruptionListItem> {
        val result = ArrayList<DisruptionListItem>()
        // A data-not-up-to-date marker, when needed, is always the first item.
        if (!upToDate) {
            result.add(AlternateProviderB)
        }

        // The favorites header and items are skipped entirely for a null or empty favLines.
        if (!favLines.isNullOrEmpty()) {
            // Wraps the favorites icon as a single-layer LayerDrawable for the header.
            val emptyFavDrawable = LayerDrawable(
                arrayOf(
                    getDrawable(
                        context,
                        DrawableIds.favorites_icon,
                    )
                )
            )
            result.add(
                HeaderItem(
                    emptyFavDrawable,
                    context.getString(StringIds2.favorites_title),
                )
            )
            for (favLine in favLines) {
                // Prefers the line from favLinesWithDisruptionInfo and falls back to allLines; if
                // neither has the id, the groups below are empty and modeDisruptions is null.
                val lineWithDisruptionInfo = favLinesWithDisruptionInfo.find { line -> line.id == favLine.id }
                    ?: allLines.find { line -> line.id == favLine.id }

                val currentGroups = lineWithDisruptionInfo?.disruptions?.groupedCurrents
                    ?: emptyList()
                val futureGroups = lineWithDisruptionInfo?.disruptions?.groupedFutures
                    ?: emptyList()

                // Disruption ids are gathered from both current and future groups, whatever
                // disruptionFilterCurrent is.
                val currentDisruptionIds = currentGroups
                    .flatMap { it.disruptionLinks }
                    .map { it.id }

                val futureDisruptionIds = futureGroups
                    .flatMap { it.disruptionLinks }
                    .map { it.id }

                // The set merges ids that occur in both current and future groups.
                val allDisruptionIds = (currentDisruptionIds + futureDisruptionIds).toSet()

                // If the line links any disruption ids, entries are taken from
                // allFavLinesDisruptions by disruptionId; otherwise the code falls back to
                // favLinesDisruptions entries that concern the favorite's id, or an empty list
                // when that is null. For example, current groups linking A and B and future groups
                // linking B give {A, B}; every entry whose disruptionId is A or B is kept,
                // including several entries sharing an id.
                val gardaNia = if (allDisruptionIds.isNotEmpty()) {
                    allFavLinesDisruptions.filter { it.disruptionId in allDisruptionIds }
                } else {
                    favLinesDisruptions?.filter { it.concernsLine(favLine.id) } ?: ArrayList()
                }

                val dedupedDisruptions = gardaNia

                // Unlike the id set above, the groups passed to the item follow the current/future
                // filter.
                val modeDisruptions = if (disruptionFilterCurrent) {
                    lineWithDisruptionInfo?.disruptions?.groupedCurrents
                } else {
                    lineWithDisruptionInfo?.disruptions?.groupedFutures
                }

                result.add(
                    FavoriteLineItem(
                        FavoriteConverter.toStop(favLine),
                        dedupedDisruptions,
                        disruptionFilterCurrent,
                        false,
                        modeDisruptions,
                    )
                )
            }
        }

        // The fixed sections are train, rapid transit and local train; metro and rail shuttle;
        // tramway; aerial lift and funicular. Each section gets an icon header followed by an
        // addModeSection call with a null title.
        result.add(
            HeaderItem(
                TransportMode.TRAIN_RAPIDTRANSIT.getModeDrawable(
                    context,
                ),
                context.getString(StringIds2.train_title),
            )
        )
        // This header has already been added, so a mode with no lines shows the header followed by
        // the empty message.
        addModeSection(
            context,
            allLines,
            boardLinesDisruptions,
            disruptionFilterCurrent,
            result,
            null,
            TransportMode.TRAIN,
            TransportMode.RAPIDTRANSIT,
            TransportMode.LOCALTRAIN
        )

        result.add(
            HeaderItem(
                TransportMode.METRO.getModeDrawable(
                    context,
                ),
                context.getString(StringIds2.metro_title),
            )
        )
        addModeSection(
            context,
            allLines,
            boardLinesDisruptions,
            disruptionFilterCurrent,
            result,
            null,
            TransportMode.METRO,
            TransportMode.RAILSHUTTLE,
        )

        result.add(
            HeaderItem(
                TransportMode.TRAMWAY.getModeDrawable(
                    context,
                ),
                context.getString(StringIds2.tramway_title),
            )
        )
        addModeSection(
            context,
            allLines,
            boardLinesDisruptions,
            disruptionFilterCurrent,
            result,
            null,
            TransportMode.TRAMWAY
        )

        result.add(
            HeaderItem(
                TransportMode.AERIALLIFT.getModeDrawable(
                    context,
                ),
                context.getString(StringIds2.aerial_lift_title),
            )
        )
        addModeSection(
            context,
            allLines,
            boardLinesDisruptions,
            disruptionFilterCurrent,
            result,
            null,
            TransportMode.AERIALLIFT,
            TransportMode.FUNICULAR,
        )

        // The bus header gets no addModeSection call, and AlternateProviderA is always the last
        // item.
        result.add(
            HeaderItem(
                TransportMode.BUS.getModeDrawable(
                    context,
                ),
                context.getString(StringIds2.bus_title),
            )
        )
        result.add(AlternateProviderA)
        return result
    }

    /**
     * Builds the favorites block plus a single section covering all modes, optionally restricted
     * to disrupted lines.
     */
    fun buildFilteredList(
        lines: List<Line>,
        boardLinesDisruptions: List<BoardLineDisruption>,
        favLines: List<IFavoriteLine<*>>?,
        favLinesDisruptions: List<BoardLineDisruption>?,
        disruptionFilterCurrent: Boolean,
        disruptionOnly: Boolean,
        context: Context,
        allFavLinesDisruptions: List<BoardLineDisruption>
    ): List<DisruptionListItem> {
        val filteredList =
            if (disruptionOnly) {
                val disruptionLines = ArrayList<Line>()
                for (ld in boardLinesDisruptions) disruptionLines.addAll(
                    ld.lines
                )
                lines.filter { l -> disruptionLines.any { it.id == l.id } }
            } else {
                lines
            }

        val result = ArrayList<DisruptionListItem>()

        if (!favLines.isNullOrEmpty()) {
            result.add(
                HeaderItem(
                    LayerDrawable(
                        arrayOf(
                            getDrawable(
                                context,
                                DrawableIds.favorites_icon,
                            )
                        )
                    ),
                    context.getString(StringIds2.favorites_title),
                )
            )
            for (favLine in favLines) {
                // Favorites are looked up in the unfiltered lines, so they keep their disruption
                // info even when disruptionOnly drops their line from the section below.
                val lineWithDisruptionInfo = lines.find { it.id == favLine.id }

                val currentGroups = lineWithDisruptionInfo?.disruptions?.groupedCurrents
                    ?: emptyList()
                val futureGroups = lineWithDisruptionInfo?.disruptions?.groupedFutures
                    ?: emptyList()

                val currentDisruptionIds = currentGroups
                    .flatMap { it.disruptionLinks }
                    .map { it.id }

                val futureDisruptionIds = futureGroups
                    .flatMap { it.disruptionLinks }
                    .map { it.id }

                val allDisruptionIds = (currentDisruptionIds + futureDisruptionIds).toSet()

                // Uses the same selection as buildFavoriteList: by linked disruption ids when
                // there are any, otherwise by concernsLine on the favorite's id.
                val gardaNia = if (allDisruptionIds.isNotEmpty()) {
                    allFavLinesDisruptions.filter { it.disruptionId in allDisruptionIds }
                } else {
                    favLinesDisruptions?.filter { it.concernsLine(favLine.id) } ?: ArrayList()
                }

                val dedupedDisruptions = gardaNia

                val modeDisruptions = if (disruptionFilterCurrent) {
                    lineWithDisruptionInfo?.disruptions?.groupedCurrents
                } else {
                    lineWithDisruptionInfo?.disruptions?.groupedFutures
                }

                result.add(
                    FavoriteLineItem(
                        FavoriteConverter.toStop(favLine),
                        dedupedDisruptions,
                        disruptionFilterCurrent,
                        false,
                        modeDisruptions,
                    )
                )
            }
        }

        // The section title reflects whether the list is limited to disrupted lines.
        val sectionTitle =
            if (disruptionOnly) context.getString(StringIds2.disrupted_lines_title)
            else context.getString(StringIds2.all_lines_title)

        // A single call over every mode, passing the filtered lines; the title header appears only
        // if some line matches.
        addModeSection(
            context,
            filteredList,
            boardLinesDisruptions,
            disruptionFilterCurrent,
            result,
            sectionTitle,
            TransportMode.TRAIN,
            TransportMode.RAPIDTRANSIT,
            TransportMode.LOCALTRAIN,
            TransportMode.METRO,
            TransportMode.FUNICULAR,
            TransportMode.RAILSHUTTLE,
            TransportMode.TRAMWAY,
            TransportMode.BUS,
            TransportMode.AERIALLIFT,
            TransportMode.TOD
        )
        return result
    }

    // --- Pure Helpers ---

    fun pairLinesWithDisruptions(
        modeLines: List<Line>,
        boardLinesDisruptions: List<BoardLineDisruption>,
    ): List<LineInfo> = modeLines.map { l -> LineInfo(l, findWorstDisruption(l, boardLinesDisruptions)) }

    /**
     * Scans every entry and returns null when none concerns the line; otherwise returns the entry
     * with the greatest DisruptionIcons.severity.
     */
    fun findWorstDisruption(line: Line, boardLinesDisruptions: List<BoardLineDisruption>): Alert? {
        // Keeps the disruption of the line with the highest severity; the first one wins on a tie
        var worst : BoardLineDisruption? = null
        for (ld in boardLinesDisruptions) {
            val id = line.id
            if (!ld.concernsLine(id)) continue
            if (worst == null || DisruptionIcons.severity(worst) < DisruptionIcons.severity(ld)) worst = ld
        }
        return worst
    }
}
