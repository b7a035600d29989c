/*
 * Wraps the SearchRequest builder. Its one setter takes the Nested message that ValueBuilder
 * builds, so ValueBuilder must run first.
 */
package app.proto.builders

class SearchRequestBuilder private constructor(private val builder: SearchRequestProto.SearchRequest.Builder){

    companion object {
        fun create(builder : SearchRequestProto.SearchRequest.Builder) = SearchRequestBuilder(builder)
    }

    fun build(): SearchRequestProto.SearchRequest = builder.build() as SearchRequestProto.SearchRequest
    fun setNested(value: SearchRequestProto.Nested) {
        builder.setNested(value)
    }
}
