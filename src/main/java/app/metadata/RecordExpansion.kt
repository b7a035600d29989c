package app.metadata

import kotlin.reflect.jvm.internal.impl.metadata.jvm.JvmProtoBuf

/**
 * Returns a list in which each record of [this] appears as many times as its count; records with
 * a count of zero or less are left out.
 */
fun List<JvmProtoBuf.StringTableTypes.Record>.expandRecordList(): List<JvmProtoBuf.StringTableTypes.Record> {
    val records: ArrayList<JvmProtoBuf.StringTableTypes.Record> = ArrayList()
    // Sized to the record count; counts 2, 0 and 1 still give three entries.
    records.ensureCapacity(size)
    for (record in this) {
        val count = record.range
        for (i in 0 until count) {
            records.add(record)
        }
    }
    // Drops spare capacity left when counts are zero.
    records.trimToSize()
    return records
}
