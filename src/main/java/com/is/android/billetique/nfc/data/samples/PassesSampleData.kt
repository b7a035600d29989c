/*
 * Provides fixed DeviceItem and BackupItem values that cover combinations of media support, OS
 * type, media action, the current-device flag and the three contract item kinds. Every function
 * builds fresh instances on each call, so the Date() fields carry the time of that call and two
 * calls never share objects.
 */
package com.`is`.android.billetique.nfc.data.samples

import com.`is`.android.billetique.nfc.models.passes.BackupItem
import com.`is`.android.billetique.nfc.models.passes.DeviceItem
import com.`is`.android.billetique.nfc.models.passes.DeviceMediaSupport
import com.`is`.android.billetique.nfc.models.passes.OsType
import com.`is`.android.billetique.nfc.models.passes.PasseContractDayIntervalItem
import com.`is`.android.billetique.nfc.models.passes.PasseContractDayItem
import com.`is`.android.billetique.nfc.models.passes.PasseContractQuantityItem
import com.`is`.android.billetique.nfc.models.passes.PasseMediaAction
import java.util.Date
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

/**
 * Sample data for passes
 */
object PassesSampleData {
    /**
     * This is the only single sample with isCurrentDevice set to true; it has no contracts and no
     * media action, and deviceItemListSample reuses it as its first entry.
     */
    fun currentDeviceSample() = DeviceItem(
        deviceId = "12334",
        contracts = persistentListOf(),
        assistedMediaSupport = DeviceMediaSupport.SECURED_ELEMENT,
        osType = OsType.Android,
        isCurrentDevice = true,
        canBeVirtualizedOnAndroid = true,
        mediaAction = null
    )

    /**
     * Despite the name, this device holds one contract: a commercial quantity item whose quantity
     * is null, on an iPhone with MY_TICKETING_ALTETRO_APP support and the RESTORE_TICKETS action.
     */
    fun deviceItemEmptySample() = DeviceItem(
        deviceId = "12334",
        contracts = persistentListOf(
            PasseContractQuantityItem(
                isCommercialContract = true,
                quantity = null
            )
        ),
        assistedMediaSupport = DeviceMediaSupport.MY_TICKETING_ALTETRO_APP,
        osType = OsType.Iphone,
        isCurrentDevice = false,
        canBeVirtualizedOnAndroid = false,
        mediaAction = PasseMediaAction.RESTORE_TICKETS
    )

    /**
     * Holds ten contract items and is the longest list among these samples: one non-commercial day
     * item, one commercial quantity item of 10, then eight identical non-commercial day-interval
     * items with customText "1-2-4".
     */
    fun backupItemSample() = BackupItem(
        deviceId = "12334",
        passeContractItems = persistentListOf(
            PasseContractDayItem(
                customText = "3-4",
                isCommercialContract = false,
                validationDate = Date()
            ),
            PasseContractQuantityItem(
                customText = null,
                isCommercialContract = true,
                quantity = 10
            ),
            PasseContractDayIntervalItem(
                customText = "1-2-4",
                isCommercialContract = false,
                validationDate = Date(),
                effectiveDate = Date()
            ),
            PasseContractDayIntervalItem(
                customText = "1-2-4",
                isCommercialContract = false,
                validationDate = Date(),
                effectiveDate = Date()
            ),
            PasseContractDayIntervalItem(
                customText = "1-2-4",
                isCommercialContract = false,
                validationDate = Date(),
                effectiveDate = Date()
            ),
            PasseContractDayIntervalItem(
                customText = "1-2-4",
                isCommercialContract = false,
                validationDate = Date(),
                effectiveDate = Date()
            ),
            PasseContractDayIntervalItem(
                customText = "1-2-4",
                isCommercialContract = false,
                validationDate = Date(),
                effectiveDate = Date()
            ),
            PasseContractDayIntervalItem(
                customText = "1-2-4",
                isCommercialContract = false,
                validationDate = Date(),
                effectiveDate = Date()
            ),
            PasseContractDayIntervalItem(
                customText = "1-2-4",
                isCommercialContract = false,
                validationDate = Date(),
                effectiveDate = Date()
            ),
            PasseContractDayIntervalItem(
                customText = "1-2-4",
                isCommercialContract = false,
                validationDate = Date(),
                effectiveDate = Date()
            ),
        ),
        passesRestoredAt = Date()
    )

    /**
     * Mixes all three contract kinds on one non-current Android device: a non-commercial day item,
     * a commercial quantity item with null quantity and a commercial day-interval item, with
     * DECLARE_LOSS_OR_STOLEN as its action.
     */
    fun deviceItemSample() = DeviceItem(
        deviceId = "12334",
        contracts = persistentListOf(
            PasseContractDayItem(
                customText = "3-4",
                isCommercialContract = false,
                validationDate = Date()
            ),
            PasseContractQuantityItem(
                customText = null,
                isCommercialContract = true,
                quantity = null
            ),
            PasseContractDayIntervalItem(
                customText = "1-2-4",
                isCommercialContract = true,
                validationDate = Date(),
                effectiveDate = Date()
            )
        ),
        assistedMediaSupport = DeviceMediaSupport.SECURED_ELEMENT,
        osType = OsType.Android,
        isCurrentDevice = false,
        canBeVirtualizedOnAndroid = true,
        mediaAction = PasseMediaAction.DECLARE_LOSS_OR_STOLEN
    )

    /**
     * Returns three devices in fixed order, and only the first is marked current. The first is the
     * current device. The second is an iPhone with no contracts, no media support and no action.
     * The third is an Android device with two commercial contracts and DECLARE_LOSS_OR_STOLEN. The
     * single samples all use deviceId "12334", while the three entries here have distinct ids, so
     * keying this list by deviceId gives no collisions.
     */
    fun deviceItemListSample(): PersistentList<DeviceItem> = persistentListOf(
        currentDeviceSample(),
        DeviceItem(
            deviceId = "000001011",
            contracts = persistentListOf(),
            assistedMediaSupport = null,
            osType = OsType.Iphone,
            isCurrentDevice = false,
            canBeVirtualizedOnAndroid = false,
            mediaAction = null
        ),
        DeviceItem(
            deviceId = "000001002",
            contracts = persistentListOf(
                PasseContractDayIntervalItem(
                    customText = "4-5",
                    isCommercialContract = true,
                    validationDate = Date(),
                    effectiveDate = Date()
                ),
                PasseContractQuantityItem(
                    isCommercialContract = true,
                    quantity = null
                ),
            ),
            assistedMediaSupport = DeviceMediaSupport.MY_TICKETING_ALTETRO_APP,
            osType = OsType.Android,
            isCurrentDevice = false,
            canBeVirtualizedOnAndroid = true,
            mediaAction = PasseMediaAction.DECLARE_LOSS_OR_STOLEN
        )
    )
}
