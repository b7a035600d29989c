/*
 * Decodes raw record bytes into annotated record objects by reflection. parseRecord picks the
 * class by its Record id, or takes a forced class, and loads the bytes into a bit stream held by
 * the instance. getField then walks the annotated fields in position order, reading each primitive
 * field's bit length and recursing into object fields. For ObjectHeader classes, a bitmap read
 * from the same stream decides which fields are present, and absent fields consume no bits.
 * parseRecord reports failures as null.
 */
package com.cysafen.sdk.ugap.reading.card.apdu.calypso.parser

import codec.toHexString
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.ObjectField
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.ObjectHeader
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.PrimitiveField
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.Record
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.TypeField
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.contract.BestContractStructure
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.contract.BestContractTariffStructure
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.contract.Counter12
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.contract.Counter3
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.contract.Record2020
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.contract.Record2050
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.contract.Record2069
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.environment.Record2001
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.event.Record2010
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.special.event.Record2060
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.translator.TranslatorBuilder
import app.reading.ReadCallbackBase as CardRecord
import app.sdkutils.BitInputStream
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import java.io.ByteArrayInputStream
import java.io.IOException
import java.lang.reflect.Field

class RecordParser private constructor() {

    companion object {

        /**
         * Each access builds a new instance, so the stream and bitmap cache belong to that one
         * object.
         */
        val parser: RecordParser
            get() = RecordParser()

        /**
         * Candidates for getRecordType, scanned in this order. The first class whose Record id
         * matches is returned.
         */
        private var recordsAvailable = mutableListOf<Class<out CardRecord>>(
            Record2001::class.java,
            Record2020::class.java,
            Record2010::class.java,
            Record2069::class.java,
            Record2050::class.java,
            Record2060::class.java
        )
    }

    private var stream: BitInputStream? = null

    /**
     * Bitmaps cached per class, so a class's header is normally read from the stream once per
     * instance.
     */
    private val cacheBitmap = HashMap<Class<*>, List<Boolean>>()

    private fun createBitStream(byteArray: ByteArray): BitInputStream {
        return BitInputStream(ByteArrayInputStream(byteArray))
    }

    /**
     * Keeps only PrimitiveField or ObjectField members, sorted by position, which is also the
     * order their bits are read.
     */
    private fun getDeclaredFields(type: Class<*>): List<Field> {
        return type.declaredFields.filter { field ->
            field.isAnnotationPresent(PrimitiveField::class.java) || field.isAnnotationPresent(
                ObjectField::class.java
            )
        }.sortedBy { field ->
            if (field.isAnnotationPresent(PrimitiveField::class.java)) {
                field.getAnnotation(PrimitiveField::class.java).position
            } else if (field.isAnnotationPresent(ObjectField::class.java)) {
                field.getAnnotation(ObjectField::class.java).position
            } else {
                Integer.MAX_VALUE
            }
        }
    }

    /**
     * Instantiates through the no-argument constructor, then fills the fields. An authorized
     * primitive field reads its length in bits and hands them to the translator for its TypeField.
     * An authorized object field recurses with the field's own class. Unauthorized fields keep
     * their constructed value and read nothing. Any throwable, such as a bitmap index out of
     * range, makes this level return null, so a failed nested object is stored as null in its
     * parent.
     */
    private fun <T : Any> getField(clazz: Class<T>): T? {
        return try {
            val instance = clazz.getDeclaredConstructor().newInstance()

            getDeclaredFields(clazz).forEach { field ->
                field.isAccessible = true
                if (field.isAnnotationPresent(PrimitiveField::class.java)) {
                    val hex = field.getAnnotation(PrimitiveField::class.java)
                    if (isFieldAuthorized(clazz, hex.position, false)) {
                        field.set(
                            instance,
                            TranslatorBuilder.getTranslator(TypeField.fromValue(hex.type.toInt()))
                                .translate(
                                    stream?.readBits(hex.length) ?: byteArrayOf()
                                )
                        )
                    }
                } else if (field.isAnnotationPresent(ObjectField::class.java) && isFieldAuthorized(
                        clazz,
                        field.getAnnotation(ObjectField::class.java).position,
                        true
                    )
                ) {
                    field.set(instance, getField(field.type))
                }
            }

            instance
        } catch (e: Throwable) {
            e.message
            null
        }
    }

    private fun getRecordId(clazz: Class<out CardRecord>): Byte {
        return clazz.getAnnotation(Record::class.java).id
    }

    /**
     * Counter12, Counter3, BestContractTariffStructure and Record classes have every field
     * present. ObjectHeader classes consult their bitmap, and any other class reports its fields
     * absent. The bitmap is read lazily at the first check for a class, so its bits sit in the
     * stream just before that class's first field.
     */
    private fun <OBJECT> isFieldAuthorized(
        clazz: Class<OBJECT>,
        currentIndex: Int,
        objectPresent: Boolean
    ): Boolean {
        if (clazz in listOf(
                Counter12::class.java,
                Counter3::class.java,
                BestContractTariffStructure::class.java
            ) || clazz.isAnnotationPresent(Record::class.java)
        ) return true
        else if (objectPresent && clazz == BestContractStructure::class.java) cacheBitmap.remove(clazz)
        return if (clazz.isAnnotationPresent(ObjectHeader::class.java)) {
            if (!cacheBitmap.containsKey(clazz)) {
                val objectHeader = clazz.getAnnotation(ObjectHeader::class.java)
                when (val bitMapLength = objectHeader.bitmapSize) {
                    // A zero-size header marks every field present and caches nothing.
                    0 -> {
                        return true
                    }
                    else -> {
                        val bitMap = parseBitMap(bitMapLength)
                        cacheBitmap[clazz] =
                            if (clazz == BestContractStructure::class.java) bitMap.reversed() else bitMap
                    }
                }
            }
            // Position is the bitmap index. For example, position 2 in a 4-bit map with value 4 is
            // present. A position past the end throws, and getField catches it.
            cacheBitmap[clazz]!![currentIndex]
        } else false
    }

    /**
     * For example, length 3 with value 6 gives [false, true, true].
     */
    private fun parseBitMap(bitMapLength: Int): List<Boolean> {
        val booleanList = mutableListOf<Boolean>()
        try {
            var result = stream!!.readBitsAsLong(bitMapLength)
            // bits are taken from the least significant one upward
            for (i in 0 until bitMapLength) {
                booleanList.add(result % 2 != 0L)
                result = result shr 1
            }
        } catch (e: IOException) {
            // an unreadable bitmap yields an empty list
        }
        return booleanList
    }


    /**
     * The hex text is cut into pairs, and each pair is parsed and left-padded to eight binary
     * digits, e.g. "05" becomes "00000101".
     */
    fun enBinaire(bytes: ByteArray): String {
        var s = ""
        getParts(bytes.toHexString(), 2).forEach {
            val bina = Integer.parseInt(it, 16).toString(2)
            val signeE = "%8s".format(bina).replace(' ', '0')
            s += signeE
        }
        return s
    }

    /**
     * The last piece may be shorter, e.g. "ABCDE" by 2 gives AB, CD, E. An empty string gives an
     * empty list, and a size below 1 makes the range step throw.
     */
    fun getParts(string: String, partitionSize: Int): ArrayList<String> {
        val parts = arrayListOf<String>()
        val len = string.length
        for (i in 0 until len step partitionSize) {
            parts.add(
                string.substring(
                    i, kotlin.math.min(
                        len, i + partitionSize
                    )
                )
            )
        }
        return parts
    }

    @Throws(InstantiationException::class)
    fun getRecordType(typeRecord: Byte): Class<out CardRecord> {
        for (clazz in recordsAvailable) {
            if (getRecordId(clazz) == typeRecord)
                return clazz
        }
        throw InstantiationException("unknown record")
    }

    /**
     * recordNumber is stored only on Record2020 results. The stream must be replaced before
     * getField, because every field reads from it. Any exception returns null, including an
     * unknown id or a null object from getField failing the not-null assertion.
     */
    fun parseRecord(
        recordNumber: Byte,
        record: Byte,
        apdu: ByteArray,
        forceRecordType: Class<out CardRecord>? = null
    ): CardRecord? {
        return try {
            val recordType: Class<out CardRecord> = forceRecordType ?: getRecordType(record)
            UGAPLogger.info("try to parse apdu ${recordType.name} : ${apdu.toHexString()}")
            stream = createBitStream(apdu)
            val recordObject = getField(recordType)
            UGAPLogger.info("finished to parse apdu ${recordType.name} : ${apdu.toHexString()}")
            when (recordObject!!.javaClass) {
                Record2020::class.java -> {
                    (recordObject as Record2020).traduct()
                    recordObject.recordNumber = recordNumber.toInt()
                    recordObject
                }
                else -> recordObject
            }
        }
        catch (e: Exception){
            e.message
            null
        }
    }

}
