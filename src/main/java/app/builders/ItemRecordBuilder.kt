/*
 * Wraps an ItemRecord.Builder from create; setCategory, setCount and build pass straight through
 * to the wrapped builder.
 */
package app.builders

class ItemRecordBuilder private constructor(
    private val builder: ItemRecord.Builder,
) {
    fun build(): ItemRecord = builder.build()

    fun setCategory(value: ItemRecord.Category) { builder.setCategory(value) }
    fun setCount(value: Long) { builder.setCount(value) }

    companion object ItemRecordBuilderFactory {
        fun create(builder: ItemRecord.Builder) = ItemRecordBuilder(builder)
    }
}
