package app.image.model

import app.image.request.Options

//
// Synchronously converts a model of type [T] into another type [V].
//
// @param [T] The type of the model.
// @param [V] The output type of the model.
//
interface ModelLoader<T : Any, out V : Any> {

    //
    // Convert [data] into [V], or return null if it can't be converted.
    //
    fun load(data: T, options: Options): V?

}
