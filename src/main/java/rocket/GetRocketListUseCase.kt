package rocket

import app.layout2.Rocket
import app.layouts.LayoutsDataSource
import app.util.mapDataFlow
import sl1.m_2
import sl1.n_2
import ti1.h_2

/**
 * Narrows every emitted layout down to its rocket field, leaving the data-flow wrapper intact.
 */
class GetRocketListUseCase(
    private val repository: LayoutsDataSource
) {

    operator fun invoke(): h_2<n_2<Rocket>> {
        // Streams the layout store without refreshing and keeps only the rocket part of each layout
        return repository.layoutStore.b(m_2.e.a(Unit, false)).mapDataFlow { it.rocket }
    }
}
