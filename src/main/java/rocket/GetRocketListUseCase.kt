package rocket

import app.layout2.Rocket
import app.layouts.LayoutsDataSource
import app.util.mapDataFlow
import org.mobilenativefoundation.store.store5.StoreReadRequest
import org.mobilenativefoundation.store.store5.StoreReadResponse
import kotlinx.coroutines.flow.Flow

/**
 * Narrows every emitted layout down to its rocket field, leaving the data-flow wrapper intact.
 */
class GetRocketListUseCase(
    private val repository: LayoutsDataSource
) {

    operator fun invoke(): Flow<StoreReadResponse<Rocket>> {
        // Streams the layout store without refreshing and keeps only the rocket part of each layout
        return repository.getLayoutStore().stream(StoreReadRequest.cached(Unit, false)).mapDataFlow { it.rocket }
    }
}
