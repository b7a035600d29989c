package myspace

import app.myspace3.MySpaceServiceItem
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.flow.Flow
import org.mobilenativefoundation.store.store5.StoreReadResponse

interface MySpaceServicesSource {
    /**
     * Errors arrive as Result.Error values inside emissions, not as thrown exceptions.
     */
    operator fun invoke(): Flow<StoreReadResponse<Result<List<MySpaceServiceItem>>>>
}
