/*
 * Holds two Room insert adapters: one writes pricing actions into `journey_pricing_action`, the
 * other writes their tickets into `journey_pricing_action_ticket`. Each adapter gives Room its SQL
 * through createQuery, and its bind method fills the placeholders from an entity in column order.
 * An absent optional value is written as SQL NULL rather than skipped, so each placeholder is
 * bound on every call.
 */
package app.journey.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteStatement
import com.calberio.emy.core.database.iv.journey.model.JourneyPricingActionEntity
import com.calberio.emy.core.database.iv.journey.model.JourneyPricingActionTicketEntity
import kotlin.reflect.KClass

class JourneyPricingActionDao(
    val db: RoomDatabase
) : JourneyPricingActionDaoContract {
    val actionInsertAdapter: EntityInsertAdapter<JourneyPricingActionEntity> = JourneyPricingActionInsertAdapter()
    val ticketInsertAdapter: EntityInsertAdapter<JourneyPricingActionTicketEntity> = JourneyPricingActionTicketInsertAdapter()
    /**
     * Private nested class, so it sees only the entity it is handed and none of the DAO's members.
     */
    private class JourneyPricingActionInsertAdapter : EntityInsertAdapter<JourneyPricingActionEntity>() {
        // INSERT OR ABORT makes a constraint conflict fail this statement and undo its changes
        // instead of overwriting the existing row. nullif(?, 0) stores a bound actionUid of 0 as
        // NULL and any other value unchanged: 0 becomes NULL, 42 stays 42.
        override fun createQuery(): String = "INSERT OR ABORT INTO `journey_pricing_action` (`actionUid`,`pricingUid`,`type`,`context`) VALUES (nullif(?, 0),?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: JourneyPricingActionEntity) {
            statement.bindLong(index = 1, value = entity.actionUid)
            statement.bindLong(index = 2, value = entity.pricingUid)
            // also returns its receiver, not the lambda's result, so the elvis branch runs only
            // when type is null: a non-null type is bound as text, a null one as NULL.
            entity.type?.also { _item -> statement.bindText(index = 3, value = _item) } ?: statement.bindNull(index = 3)
            // context goes to bindText with no null check, so the entity holds it as a non-null
            // String.
            statement.bindText(index = 4, value = entity.context)
        }
    }

    private class JourneyPricingActionTicketInsertAdapter : EntityInsertAdapter<JourneyPricingActionTicketEntity>() {
        /**
         * Twenty-two columns: fifteen from the ticket's own properties, then 16 to 22 from its
         * provider, total price and origin/destination, with the same nullif treatment of
         * ticketUid as the action query.
         */
        override fun createQuery(): String =
                "INSERT OR ABORT INTO `journey_pricing_action_ticket` (`ticketUid`,`actionUid`,`id`,`name`,`subtitle`,`description`,`quantity`,`startDate`,`productId`,`transportClass`,`isNorraLin`,`zones`,`purchaseStartDate`,`city`,`priceCategory`,`provider_id`,`provider_name`,`totalPrice_amount`,`totalPrice_currency`,`od_originId`,`od_destinationId`,`od_viaZoneId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: JourneyPricingActionTicketEntity) {
            // Bind indices are one-based and follow the column list exactly. Adding a column means
            // a new placeholder and renumbering every later index here.
            statement.bindLong(index = 1, value = entity.ticketUid)
            statement.bindLong(index = 2, value = entity.actionUid)
            entity.id?.also { _item -> statement.bindText(index = 3, value = _item) } ?: statement.bindNull(index = 3)
            entity.name?.also { _item -> statement.bindText(index = 4, value = _item) } ?: statement.bindNull(index = 4)
            entity.subtitle?.also { _item -> statement.bindText(index = 5, value = _item) } ?: statement.bindNull(index = 5)
            entity.description?.also { _item -> statement.bindText(index = 6, value = _item) } ?: statement.bindNull(index = 6)
            // quantity is widened with toLong because bindLong takes a Long. A null quantity is
            // stored as NULL, not 0.
            entity.quantity?.also { _item -> statement.bindLong(index = 7, value = _item.toLong()) } ?: statement.bindNull(index = 7)
            entity.startDate?.also { _item -> statement.bindText(index = 8, value = _item) } ?: statement.bindNull(index = 8)
            entity.productId?.also { _item -> statement.bindText(index = 9, value = _item) } ?: statement.bindNull(index = 9)
            entity.transportClass?.also { _item -> statement.bindText(index = 10, value = _item) } ?: statement.bindNull(index = 10)
            // let turns the Boolean into 1 or 0 and never yields null, so NULL is written only
            // when isNorraLin itself is null: true stores 1, false 0, null NULL.
            entity.isNorraLin?.let {
                val _tmp: Int = if (it) 1 else 0
                return@let _tmp
            }?.also { _item -> statement.bindLong(index = 11, value = _item.toLong()) } ?: statement.bindNull(index = 11)
            entity.zones?.also { _item -> statement.bindText(index = 12, value = _item) } ?: statement.bindNull(index = 12)
            entity.purchaseStartDate?.also { _item -> statement.bindText(index = 13, value = _item) } ?: statement.bindNull(index = 13)
            entity.city?.also { _item -> statement.bindText(index = 14, value = _item) } ?: statement.bindNull(index = 14)
            entity.priceCategory?.also { _item -> statement.bindText(index = 15, value = _item) } ?: statement.bindNull(index = 15)
            // The embedded provider, total price and origin/destination fill their prefixed columns;
            // an absent one, or an absent field of one, is stored as SQL NULL.
            entity.provider?.id?.also { _item -> statement.bindText(index = 16, value = _item) } ?: statement.bindNull(index = 16)
            entity.provider?.name?.also { _item -> statement.bindText(index = 17, value = _item) } ?: statement.bindNull(index = 17)
            // The amount passes through toLong before binding because bindLong accepts only a
            // Long.
            entity.totalPrice?.amount?.also { _item -> statement.bindLong(index = 18, value = _item.toLong()) } ?: statement.bindNull(index = 18)
            entity.totalPrice?.currency?.also { _item -> statement.bindText(index = 19, value = _item) } ?: statement.bindNull(index = 19)
            entity.originDestination?.originId?.also { _item -> statement.bindText(index = 20, value = _item) } ?: statement.bindNull(index = 20)
            entity.originDestination?.destinationId?.also { _item -> statement.bindText(index = 21, value = _item) } ?: statement.bindNull(index = 21)
            entity.originDestination?.viaZoneId?.also { _item -> statement.bindText(index = 22, value = _item) } ?: statement.bindNull(index = 22)
        }
    }

    companion object {
        /**
         * Returns an empty list, so this DAO names no converter classes.
         */
        fun requiredConverters(): List<KClass<*>> = emptyList()
    }
}
