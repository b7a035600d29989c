/*
 * Wraps the SearchRequestProto.Nested builder, storing one Int value; its build result is what
 * SearchRequestBuilder.setNested takes.
 */
package app.proto.builders

class ValueBuilder private constructor(private val builder: SearchRequestProto.Nested.Builder){

    companion object {
        fun create(builder : SearchRequestProto.Nested.Builder) = ValueBuilder(builder)
    }

    fun build(): SearchRequestProto.Nested = builder.build() as SearchRequestProto.Nested
    fun setValue(value: Int) {
        builder.setValue(value)
    }
}
