/*
 * Runs a DAO's asynchronous statement on the database's query executor and hands back a
 * ListenableFuture of its result, the way Room's generated code does for DAO methods that return
 * ListenableFuture (there through room-guava, which this build does not have). A failure of the
 * statement completes the future exceptionally.
 */
package com.xh.xzsq.db.dao;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.room.RoomDatabase;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Callable;

final class DaoFutures {
    private DaoFutures() {
    }

    static <T> ListenableFuture<T> submit(final RoomDatabase db, final Callable<T> callable, final String tag) {
        return CallbackToFutureAdapter.getFuture(completer -> {
            db.getQueryExecutor().execute(() -> {
                try {
                    completer.set(callable.call());
                } catch (Throwable e) {
                    completer.setException(e);
                }
            });
            return tag;
        });
    }
}
