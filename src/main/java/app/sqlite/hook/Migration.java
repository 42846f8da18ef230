/*
 * Base class for a schema step from one version number to another. Subclasses supply migrate,
 * which receives the open database.
 */
package app.sqlite.hook;

import androidx.sqlite.db.SupportSQLiteDatabase;

import androidx.annotation.NonNull;

public abstract class Migration {
    /**
     * Set once by the constructor and never changed afterwards.
     */
    public final int fromVersion;
    public final int toVersion;

    /**
     * Creates a new migration between {@code fromVersion} and {@code toVersion}.
     *
     */
    public Migration(int fromVersion, int toVersion) {
        this.fromVersion = fromVersion;
        this.toVersion = toVersion;
    }

    /**
     * Should run the necessary migrations.
     *
     */
    public abstract void migrate(@NonNull SupportSQLiteDatabase db);
}
