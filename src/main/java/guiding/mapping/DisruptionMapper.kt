/*
 * Converts resolved disruption groups and domain disruptions into list items backed by the
 * BoardLineDisruption model. toItems emits, for each group, a label followed by that group's
 * disruption items, and toDisruptionModels maps each disruption through toDisruptionModel. At
 * every level a failing element is logged through Logger2 and skipped, so one bad group,
 * disruption or line does not abort the whole list.
 */
package guiding.mapping

import app.disruption2.AlertMessage
import com.`is`.android.domain.disruptions.BoardLineDisruption
import app.line2.Line as LegacyLine
import app.line.LineMapper
import app.line3.Disruption
import app.gardania.ResolvedDisruptionGroup
import listitems.ListItem
import logging.Logger2

class DisruptionMapper {

    fun toItems(items: List<ResolvedDisruptionGroup>): List<ListItem> {
        val list = mutableListOf<ListItem>()
        items.forEach { disruptionGroup ->
            try {
                // A null label becomes an empty-text label. A disruption list that is empty,
                // whether given empty or emptied by failures, is replaced by a single Type item.
                listOf(ListItem.Label(disruptionGroup.label ?: "")) + toDisruptionModels(
                    disruptionGroup.disruptions).ifEmpty { listOf(ListItem.Type(disruptionGroup.type)) }
            } catch (exception: Exception) {
                Logger2.logError(
                    ResolvedDisruptionGroup::class.simpleName ?: "Unknown",
                    disruptionGroup,
                    Exception(exception)
                )
                // Returning null makes the following let skip the group entirely, label included.
                null
            }
                ?.let { models ->
                    list.addAll(models)
                }
        }

        return list
    }

    fun toDisruptionModels(items: List<Disruption>): List<ListItem> {
        val list = mutableListOf<ListItem>()
        items.forEach { disruption ->
            try {
                ListItem.Disruption(toDisruptionModel(disruption))
            } catch (exception: Exception) {
                Logger2.logError(
                    Disruption::class.simpleName ?: "Unknown",
                    disruption,
                    Exception(exception)
                )
                null
            }
                ?.let {
                    list.add(
                        it
                    )
                }
        }

        return list
    }

    /**
     * Copies fields one by one into a new model. Lines that fail legacy conversion are dropped, so
     * model.lines can be shorter than disruption.lines.
     */
    private fun toDisruptionModel(disruption: Disruption): BoardLineDisruption {
        val model = BoardLineDisruption()
        model.updateDate = disruption.updateDate
        model.startValidity = disruption.startValidity
        val list = mutableListOf<LegacyLine>()
        disruption.lines.forEach { line ->
            try {
                LineMapper.toLegacyLine(line)
            } catch (exception: Exception) {
                Logger2.logError(
                    app.line3.Line::class.simpleName ?: "Unknown",
                    line,
                    Exception(exception)
                )
                null
            }
                ?.let {
                    list.add(
                        it
                    )
                }
        }
        model.lines = list
        // The first line is taken after filtering, so it is null when every line failed or none
        // existed.
        model.setFirstLine(model.lines.firstOrNull())
        model.issueDate = disruption.issueDate
        model.setDisruptionId(disruption.id)
        model.category = disruption.category
        model.criticity = disruption.criticity
        val msgList = mutableListOf<AlertMessage>()
        // Each plain message string is wrapped in an AlertMessage that holds it as its text.
        disruption.messages.forEach { message ->
            msgList.add(
                AlertMessage().apply {
                    this.text = message
                }
            )
        }

        model.setMessages(msgList)
        model.operatorId = disruption.operatorId
        model.title = disruption.title
        model.url = disruption.url
        return model
    }
}
