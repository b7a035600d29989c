/*
 * Wraps an OptionsProto builder whose single setter stores a CoordinateProto; the built
 * OptionsProto is what ParamsBuilder.setSort accepts.
 */
package app.proto.builders

class OptionsBuilder private constructor(private val builder: OptionsProto.Builder){

    companion object {
        fun create(builder : OptionsProto.Builder) = OptionsBuilder(builder)
    }

    fun build(): OptionsProto = builder.build() as OptionsProto
    fun setOptions(value: CoordinateProto) {
        builder.setOptions(value)
    }
}
