package network.json

import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * A [Converter.Factory] which creates converters to prevent empty body parse failures.
 */
@Suppress("RedundantNullableReturnType")
class ResponseBodyConverterFactory : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        // Delegates to the next converter in Retrofit's list, so this factory has to be added
        // before the JSON converter.
        val converter = retrofit.nextResponseBodyConverter<Any>(this, type, annotations)
        return Converter<ResponseBody, Any?> { body -> convertBody(converter, body) }
    }

    companion object {
        private fun convertBody(
            converter: Converter<ResponseBody, *>,
            body: ResponseBody
        ): Any? {
            try {
                // A length of 0, or an unknown length (-1) with no bytes, means an empty body,
                // which gives null instead of a parse error.
                if (body.contentLength() == 0L || body.source().exhausted()) {
                    return null
                }
                return converter.convert(body)
            } catch (exception: Throwable) {
                // Conversion errors are passed on to the caller, so a broken response is not
                // mistaken for an empty one.
                throw exception
            }
        }
    }
}
