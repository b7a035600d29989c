package app.metadata

import zg1.a_2

/**
 * Returns a list in which each record of [this] appears as many times as its count; records with
 * a count of zero or less are left out.
 */
fun List<a_2.e_2.c_2>.expandRecordList(): List<a_2.e_2.c_2> {
    val records: ArrayList<a_2.e_2.c_2> = ArrayList()
    // Sized to the record count; counts 2, 0 and 1 still give three entries.
    records.ensureCapacity(size)
    for (record in this) {
        val count = record.z()
        for (i in 0 until count) {
            records.add(record)
        }
    }
    // Drops spare capacity left when counts are zero.
    records.trimToSize()
    return records
}
