// Stands in for LitePal's org.litepal.crud.LitePalSupport: the base of stored models (save / saveAsync / delete).
package org.litepal.crud;

import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;
import org.litepal.crud.async.SaveExecutor;

public class LitePalSupport {
    private transient long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /** Set by LitePal when a row is read back. */
    public void assignBaseObjId(long id) {
        this.baseObjId = id;
        try {
            LitePal.setModelId(this, id);
        } catch (IllegalAccessException ignored) {
        }
    }

    /** Inserts the model, or updates its row once saved; false when the database refuses. */
    public boolean save() {
        try {
            SQLiteDatabase db = LitePal.database(getClass());
            if (isSaved()) {
                db.update(LitePal.tableName(getClass()), LitePal.contentValues(this), "id = ?",
                        new String[]{String.valueOf(baseObjId)});
                return true;
            }
            long id = db.insert(LitePal.tableName(getClass()), null, LitePal.contentValues(this));
            if (id == -1) return false;
            assignBaseObjId(id);
            return true;
        } catch (IllegalAccessException e) {
            return false;
        }
    }

    public SaveExecutor saveAsync() {
        return new SaveExecutor(this::save);
    }

    /** Deletes the model's row; returns the number of rows deleted. */
    public int delete() {
        if (!isSaved()) return 0;
        int rows = LitePal.database(getClass()).delete(LitePal.tableName(getClass()), "id = ?",
                new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }
}
