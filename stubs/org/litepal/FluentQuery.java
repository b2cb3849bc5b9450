// Stands in for LitePal's org.litepal.FluentQuery: where(clause, args...).order(column).limit(n).offset(n).find(Class).
package org.litepal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FluentQuery {
    private String selection;
    private String[] selectionArgs;
    private String orderBy;
    private String limit;
    private String offset;

    FluentQuery() {
    }

    /** conditions[0] is the where clause with ? placeholders; the rest are its values. */
    public FluentQuery where(String... conditions) {
        if (conditions != null && conditions.length > 0) {
            selection = conditions[0];
            selectionArgs = Arrays.copyOfRange(conditions, 1, conditions.length);
        }
        return this;
    }

    public FluentQuery order(String column) {
        this.orderBy = column;
        return this;
    }

    public FluentQuery limit(int value) {
        this.limit = String.valueOf(value);
        return this;
    }

    public FluentQuery offset(int value) {
        this.offset = String.valueOf(value);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        SQLiteDatabase db = Store.db(modelClass);
        String limitClause = limit == null ? null : (offset == null ? limit : offset + "," + limit);
        List<T> result = new ArrayList<>();
        try (Cursor c = db.query(Store.table(modelClass), null, selection, selectionArgs, null, null, orderBy, limitClause)) {
            while (c.moveToNext()) result.add(Store.read(c, modelClass));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read " + modelClass.getName(), e);
        }
        return result;
    }

    public int count(Class<?> modelClass) {
        SQLiteDatabase db = Store.db(modelClass);
        try (Cursor c = db.query(Store.table(modelClass), new String[]{"COUNT(*)"}, selection, selectionArgs, null, null, null)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }
}
