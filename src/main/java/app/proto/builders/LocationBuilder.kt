/*
 * Wraps a LocationProto builder. Each setter writes one field into it, and build returns the
 * finished message.
 */
package app.proto.builders

class LocationBuilder private constructor(private val builder: LocationProto.Builder){

    companion object {
        /**
         * This is the only way to get an instance, because the constructor is private.
         */
        fun create(builder : LocationProto.Builder) = LocationBuilder(builder)
    }

    fun build(): LocationProto = builder.build() as LocationProto
    fun setTitle(value: String) {
        builder.setTitle(value)
    }
    fun setX(value: Int) {
        builder.setX(value)
    }
    fun setY(value: Int) {
        builder.setY(value)
    }
    fun setLabel(value: String) {
        builder.setLabel(value)
    }
    fun setCount(value: Int) {
        builder.setCount(value)
    }
}
