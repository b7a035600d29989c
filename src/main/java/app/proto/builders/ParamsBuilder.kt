/*
 * Wraps a StationListProto builder, combining LocationBuilder and OptionsBuilder output (as header
 * and sort) with start, end and a filter.
 */
package app.proto.builders

class ParamsBuilder private constructor(private val builder: StationListProto.Builder){

    companion object {
        fun create(builder : StationListProto.Builder) = ParamsBuilder(builder)
    }

    /**
     * The setters return Unit, so calls cannot be chained; set every field first, then call build.
     */
    fun build(): StationListProto = builder.build() as StationListProto
    fun setHeader(value: LocationProto) {
        builder.setHeader(value)
    }
    fun setStart(value: Long) {
        builder.setStart(value)
    }
    fun setFilter(value: FilterProto) {
        builder.setFilter(value)
    }
    fun setEnd(value: Long) {
        builder.setEnd(value)
    }
    fun setSort(value: OptionsProto) {
        builder.setSort(value)
    }
}
