/*
 * Rebuilds a card's parsed records into ordered ticket contracts that can be passed between
 * Android components as a Parcelable. buildIRecords is the only producer: it sorts a flat list of
 * read records by type, fills the environment, event and special-event lists directly, attaches
 * journey counters to each contract from the two Record2069 variants, and keeps only contracts
 * named by the Record2050 best-contract entries. Those contracts are ranked by priority and
 * published through contracts, which only code in the same module can assign.
 */
package com.cysafen.sdk.ugap.reading.card.strategy

import android.os.Parcel
import android.os.Parcelable

import com.cysafen.sdk.ugap.reading.card.apdu.calypso.contract.Contract
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.contract.Counter
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.contract.Record2020
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.contract.Record2050
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.contract.Record2069_12
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.contract.Record2069_3
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.environment.Record2001
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.event.Record2010
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.special.event.Record2060

import app.reading.ReadCallbackBase

/**
 * Every list starts as null and stays null until buildIRecords runs.
 */
class CardContent() : Parcelable {
    var contracts: List<Contract>? = null
        internal set
    var environments: List<Record2001>? = null
    var events: List<Record2010>? = null
    var specialEvents: List<Record2060>? = null

    constructor(parcel: Parcel) : this() {
    }

    /**
     * Any exception inside ends the build. contracts then keeps its previous value, while
     * whichever of the three lists were already assigned keep their new values.
     */
    fun buildIRecords(records: List<ReadCallbackBase>) {
        try {
            // Each filter keeps the input order, so list positions follow the order in which the
            // records arrived.
            val iRecords12 = records.filterIsInstance<Record2069_12>()
            val iRecords3 = records.filterIsInstance<Record2069_3>()
            val iRecords46 = records.filterIsInstance<Record2050>()
            val contractsList = records.filterIsInstance<Record2020>()
            environments = records.filterIsInstance<Record2001>()
            events = records.filterIsInstance<Record2010>()
            specialEvents = records.filterIsInstance<Record2060>()

            val tempContracts = ArrayList<Contract>()
            // Only the first record of each Record2069 variant is used. If either variant is
            // missing, no contract is built and tempContracts stays empty.
            val iRecords12Unique = iRecords12.firstOrNull()
            val iRecords3Unique = iRecords3.firstOrNull()

            iRecords12Unique?.let { validityJourneys12 ->
                iRecords3Unique?.let { validityJourneys3 ->
                    val filteredContracts = contractsList.filter { it.contract?.contractTarif != null }
                    // Only contracts with a tariff are added. tempContracts therefore holds them
                    // in order among tariffed records, which can differ from their order in
                    // contractsList.
                    for (contractRecord in filteredContracts) {
                        // The record number is copied onto the Contract, so it stays available
                        // once the Contract is separated from its record.
                        val contractAux1 = contractRecord.contract!!
                        contractAux1.recordNumber = contractRecord.recordNumber
                        contractAux1.contractValidityInfo!!.let { contractValidity ->
                            if (contractValidity.contractValidityJourneys != null) {
                                // A fresh Counter replaces any existing one. A structure number
                                // other than 3 or 12 leaves the Counter with only its structure
                                // number set.
                                contractAux1.counter = Counter()
                                contractAux1.counter!!.apply {
                                    counterStructureNumber = contractAux1.contractValidityInfo!!.contractValidityJourneys!!.counterStructure
                                    // Counter values are taken by the contract's position among all contract records
                                    when (counterStructureNumber) {
                                        3 -> {
                                            // The index comes from the full contractsList,
                                            // including untariffed records. For example, the third
                                            // Record2020 (index 2) with structure 3 takes
                                            // counter_2 of the Record2069_3. Indices from 4
                                            // upward, or an absent counter, give null.
                                            counterContractCount = when (contractsList.indexOf(contractRecord)) {
                                                0 -> validityJourneys3.counter_0?.counterContractCount
                                                1 -> validityJourneys3.counter_1?.counterContractCount
                                                2 -> validityJourneys3.counter_2?.counterContractCount
                                                3 -> validityJourneys3.counter_3?.counterContractCount
                                                else -> null
                                            }
                                            counterValidityEndDate = when (contractsList.indexOf(contractRecord)) {
                                                0 -> validityJourneys3.counter_0?.counterValidityEndDate
                                                1 -> validityJourneys3.counter_1?.counterValidityEndDate
                                                2 -> validityJourneys3.counter_2?.counterValidityEndDate
                                                3 -> validityJourneys3.counter_3?.counterValidityEndDate
                                                else -> null
                                            }
                                        }
                                        12 -> {
                                            // Structure 12 reads the same slot of the
                                            // Record2069_12, taking a contract count and a
                                            // first-stamp value instead of an end date.
                                            counterContractCount = when (contractsList.indexOf(contractRecord)) {
                                                0 -> validityJourneys12.counter_0?.counterContractCount
                                                1 -> validityJourneys12.counter_1?.counterContractCount
                                                2 -> validityJourneys12.counter_2?.counterContractCount
                                                3 -> validityJourneys12.counter_3?.counterContractCount
                                                else -> null
                                            }
                                            counterRelativeFirstStamp15Mn = when (contractsList.indexOf(contractRecord)) {
                                                0 -> validityJourneys12.counter_0?.counterRelativeFirstStamp15Mn
                                                1 -> validityJourneys12.counter_1?.counterRelativeFirstStamp15Mn
                                                2 -> validityJourneys12.counter_2?.counterRelativeFirstStamp15Mn
                                                3 -> validityJourneys12.counter_3?.counterRelativeFirstStamp15Mn
                                                else -> null
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        tempContracts.add(contractAux1)
                    }
                }
            }

            // The result holds only contracts chosen by a best-contract entry, so tariffed
            // contracts that no entry points to are dropped.
            val finalContracts = mutableListOf<Contract>()
            iRecords46.firstOrNull()?.let {
                // Entries are checked in the order 1 to 4. An entry without a pointer or without a
                // tariff priority is skipped.
                listOf(it.bestContract1, it.bestContract2, it.bestContract3, it.bestContract4)
                    .filter { bestContract -> bestContract?.bestContractPointer != null && bestContract.bestContractTariff?.priority != null }
                    .forEach { bestContract ->
                        bestContract!!.bestContractPointer!!.let { pointer ->
                            // Pointers are 1-based
                            if (pointer > 0) {
                                // A pointer of 2 selects tempContracts[1]. If two entries share a
                                // pointer, the same Contract is added twice and carries the later
                                // entry's priority.
                                tempContracts[pointer - 1].priority = bestContract.bestContractTariff?.priority
                                finalContracts.add(tempContracts[pointer - 1])
                            }
                        }
                    }
            }
            // Priorities are set before this sort, which uses Contract's own natural ordering.
            finalContracts.sort()
            this.contracts = finalContracts
        } catch (e: java.lang.Exception) {
            // Only the message is read and nothing is reported, so callers cannot tell a failed
            // build from an empty one.
            e.message
        }
    }

    /**
     * Nothing is written, so an instance rebuilt from a parcel has all four lists null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The creator hands the parcel to the secondary constructor, which reads nothing from it.
     */
    companion object CREATOR : Parcelable.Creator<CardContent> {
        override fun createFromParcel(parcel: Parcel): CardContent {
            return CardContent(parcel)
        }

        override fun newArray(size: Int): Array<CardContent?> {
            return arrayOfNulls(size)
        }
    }

}
