package ovh.plrapps.mapview.viewmodel

import android.graphics.Bitmap

import kotlinx.coroutines.flow.FlowCollector

internal class TileCanvasViewModelBitmapCollector(
    private val collector: FlowCollector<@JvmSuppressWildcards Bitmap?>,
    private val tileSize: Int,
    private val viewModel: TileCanvasViewModel
) : FlowCollector<Any?> {

    // A missing bitmap is replaced by a new blank one of tile size.
    override suspend fun emit(value: Any?) {
        // Downstream never receives null; a non-null value that is not a Bitmap makes the cast
        // throw ClassCastException.
        collector.emit(
            (value as Bitmap?) ?: Bitmap.createBitmap(
                tileSize,
                tileSize,
                viewModel.bitmapConfig
            )
        )
    }
}
