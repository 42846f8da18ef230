/*
 * Hook for database configuration; the empty default lets implementers override only what they
 * need.
 */
package app.sqlite.hook;

import androidx.sqlite.db.SupportSQLiteDatabase;

import androidx.annotation.NonNull;

public interface DatabaseListener {

    default void onConfigure(@NonNull SupportSQLiteDatabase db) {}

}
