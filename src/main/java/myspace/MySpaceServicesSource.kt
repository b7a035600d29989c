package myspace

import app.myspace3.MySpaceServiceItem
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.flow.Flow
import sl1.n_2

interface MySpaceServicesSource {
    /**
     * Errors arrive as Result.Failure values inside emissions, not as thrown exceptions.
     */
    operator fun invoke(): Flow<n_2<Result<List<MySpaceServiceItem>>>>
}
