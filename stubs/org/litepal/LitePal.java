// Stands in for LitePal (org.litepal.LitePal): stores LitePalSupport models in Android's SQLite (see Store).
// Query values are always bound as parameters.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public final class LitePal {
    private LitePal() {
    }

    public static void initialize(Context context) {
        // Unlike LitePal, litepal.xml is not read: Store fixes the database name and version and
        // makes tables for classes as they are used.
        Store.init(context);
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static int count(Class<?> modelClass) {
        return new FluentQuery().count(modelClass);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new FluentQuery().find(modelClass);
    }

    // ---- used by LitePalSupport ----

    public static SQLiteDatabase database(Class<?> modelClass) {
        return Store.db(modelClass);
    }

    public static String tableName(Class<?> modelClass) {
        return Store.table(modelClass);
    }

    public static ContentValues contentValues(Object model) throws IllegalAccessException {
        return Store.values(model);
    }

    public static void setModelId(Object model, long id) throws IllegalAccessException {
        Store.setId(model, id);
    }
}
