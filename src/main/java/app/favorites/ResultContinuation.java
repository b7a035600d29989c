package app.favorites;

import java.util.concurrent.CompletableFuture;

import app.favorites.model.FavoriteItem;

import com.calberio.core.utilities.result.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * Continuation that completes a future with the result it is resumed with.
 */
public class ResultContinuation implements Continuation<Result<? extends FavoriteItem<?>>> {
    public final CompletableFuture future;

    public ResultContinuation(FavoriteScheduleLoader loader, CompletableFuture future) {
        this.future = future;
    }

    @Override
    public CoroutineContext getContext() {
        return kotlin.coroutines.EmptyCoroutineContext.INSTANCE;
    }

    /**
     * Any Result, failures included, completes the future as is; any other value becomes a
     * Result.Error, so the future is never completed exceptionally here.
     */
    @Override
    public void resumeWith(Object result) {
        if (result instanceof Result) {
            future.complete((Result<?>) result);
        } else {
            Throwable t = (Throwable)(result instanceof Throwable ? result : new IllegalStateException("Unexpected result: " + result));
            future.complete(new Result.Error(t, null, null, null, null, null, null, null));
        }
    }
}
