/*
 * Converts journey option responses into a map from section label to the ModeOption list for that
 * label's sections. For each section it resolves the mode names, marks the section enabled against
 * the saved modes and attaches the known operators.
 */
package app.route.domain

import app.journey.model.JourneyOptionResponse
import app.line3.TransportMode
import app.listitems.ModeOption
import app.listitems.Operator
import com.calberio.model.core.data.network.AppNetwork

object JourneyOptionsMapper {

    fun mapOptions(
        list: List<JourneyOptionResponse>,
        savedModes: Set<TransportMode>,
        network: AppNetwork,
    ): Map<String, List<ModeOption>> {
        return buildOptionsMap(list, savedModes, network)
    }

    private fun buildOptionsMap(options: List<JourneyOptionResponse>, savedModes: Set<TransportMode>, network: AppNetwork): Map<String, List<ModeOption>> {
        // A null sectionLabel throws here. When two options share a label, associate keeps the
        // last one.
        return options.associate { option ->
            option.sectionLabel!! to option.sections.map { section ->
                // Only the mode names that resolve to a known transport mode are kept.
                val modes = section.modes.mapNotNull { TransportMode.fromName(it) }
                // The displayed mode is parsed separately from the sub-modes, with fromString
                // rather than fromName.
                val displayMode = TransportMode.fromString(section.displayMode)
                // A section is treated as "saved" when every mode it
                // represents is present in savedModes.
                ModeOption(
                    mode = displayMode,
                    enabled = savedModes.containsAll(modes),
                    operators = section.operators?.mapNotNull { id ->
                        network.brands[id]?.let { Operator(it.id, it.name.orEmpty(), it.logoUrl) }
                    }.orEmpty(),
                    submodes = modes,
                    displaySubMode = section.showChildren == true,
                )
            }
        }
    }
}
