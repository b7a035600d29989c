package app.favorites;

import java.util.concurrent.CompletableFuture;

import app.favorites.model.FavoriteItem;

import com.calberio.core.utilities.result.Result;

import coroutine.context.e_2;
import coroutine.context.i_2;

/**
 * Continuation that completes a future with the result it is resumed with.
 */
public class ResultContinuation implements e_2<Result<? extends FavoriteItem<?>>> {
    public final CompletableFuture future;

    public ResultContinuation(FavoriteScheduleLoader loader, CompletableFuture future) {
        this.future = future;
    }

    @Override
    public i_2 getContext() {
        return ue1.j_2.b;
    }

    /**
     * Any Result, failures included, completes the future as is; any other value becomes a
     * Result.Failure, so the future is never completed exceptionally here.
     */
    @Override
    public void resumeWith(Object result) {
        if (result instanceof Result) {
            future.complete((Result<?>) result);
        } else {
            Throwable t = (Throwable)(result instanceof Throwable ? result : new IllegalStateException("Unexpected result: " + result));
            future.complete(new Result.Failure(t, null, null, null, null, null, null, null));
        }
    }
}
