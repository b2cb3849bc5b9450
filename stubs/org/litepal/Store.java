// Part of the LitePal stand-in (org.litepal): maps model classes to tables in one Android SQLite database.
// A model's table is named after its class; each non-static, non-transient field of a plain type (text, number,
// boolean, Date, byte[]) is a column named after the field; an int/long field named "id" holds the row id.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class Store {
    private static final String DB_NAME = "litepal.db";
    private static SQLiteOpenHelper helper;
    private static Context appContext;
    private static final Set<Class<?>> readyTables = new HashSet<>();

    private Store() {
    }

    static synchronized void init(Context context) {
        // a new Application (a new process, or the next test on the same class loader) opens its own database
        if (helper == null || appContext != context.getApplicationContext()) {
            if (helper != null) helper.close();
            appContext = context.getApplicationContext();
            readyTables.clear();
            // Both callbacks are empty and the version stays at 1. LitePal instead takes the name,
            // version and mapped classes from litepal.xml and changes tables as the version rises.
            // Here, tables are made per class on first use and only ever gain columns.
            helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
    }

    static synchronized SQLiteDatabase db(Class<?> modelClass) {
        if (helper == null) throw new IllegalStateException("LitePal.initialize(context) has not been called");
        SQLiteDatabase db = helper.getWritableDatabase();
        if (readyTables.add(modelClass)) ensureTable(db, modelClass);
        return db;
    }

    static String table(Class<?> modelClass) {
        return "\"" + modelClass.getSimpleName() + "\"";
    }

    static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) continue;
                // Fields of other types are skipped, so links between models have no effect here.
                // LitePal maps such links to foreign keys or join tables.
                if (sqlType(f.getType()) == null || isIdField(f)) continue;
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    static Field idField(Class<?> modelClass) {
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && isIdField(f)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * Only a field named id, in any case, counts here, while LitePal also takes _id.
     */
    private static boolean isIdField(Field f) {
        Class<?> t = f.getType();
        return f.getName().equalsIgnoreCase("id")
                && (t == int.class || t == long.class || t == Integer.class || t == Long.class);
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class
                || t == Date.class) return "INTEGER";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        if (t == byte[].class) return "BLOB";
        return null;
    }

    private static void ensureTable(SQLiteDatabase db, Class<?> modelClass) {
        String table = table(modelClass);
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
        Set<String> existing = new HashSet<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (c.moveToNext()) existing.add(c.getString(c.getColumnIndexOrThrow("name")).toLowerCase());
        }
        for (Field f : columns(modelClass)) {
            if (!existing.contains(f.getName().toLowerCase())) {
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN \"" + f.getName() + "\" " + sqlType(f.getType()));
            }
        }
    }

    static ContentValues values(Object model) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field f : columns(model.getClass())) {
            String name = "\"" + f.getName() + "\"";
            Object v = f.get(model);
            if (v == null) values.putNull(name);
            else if (v instanceof String) values.put(name, (String) v);
            else if (v instanceof Boolean) values.put(name, ((Boolean) v) ? 1 : 0);
            else if (v instanceof Date) values.put(name, ((Date) v).getTime());
            else if (v instanceof Float || v instanceof Double) values.put(name, ((Number) v).doubleValue());
            else if (v instanceof Number) values.put(name, ((Number) v).longValue());
            else if (v instanceof byte[]) values.put(name, (byte[]) v);
        }
        return values;
    }

    static <T> T read(Cursor c, Class<T> modelClass) throws ReflectiveOperationException {
        java.lang.reflect.Constructor<T> ctor = modelClass.getDeclaredConstructor();
        ctor.setAccessible(true);
        T model = ctor.newInstance();
        long id = c.getLong(c.getColumnIndexOrThrow("id"));
        if (model instanceof LitePalSupport) ((LitePalSupport) model).assignBaseObjId(id);
        for (Field f : columns(modelClass)) {
            int i = c.getColumnIndex(f.getName());
            if (i < 0) continue;
            if (c.isNull(i)) {
                if (!f.getType().isPrimitive()) f.set(model, null);
                continue;
            }
            Class<?> t = f.getType();
            if (t == String.class) f.set(model, c.getString(i));
            else if (t == int.class || t == Integer.class) f.set(model, c.getInt(i));
            else if (t == long.class || t == Long.class) f.set(model, c.getLong(i));
            else if (t == short.class || t == Short.class) f.set(model, c.getShort(i));
            else if (t == byte.class || t == Byte.class) f.set(model, (byte) c.getInt(i));
            else if (t == boolean.class || t == Boolean.class) f.set(model, c.getInt(i) != 0);
            else if (t == Date.class) f.set(model, new Date(c.getLong(i)));
            else if (t == float.class || t == Float.class) f.set(model, c.getFloat(i));
            else if (t == double.class || t == Double.class) f.set(model, c.getDouble(i));
            else if (t == byte[].class) f.set(model, c.getBlob(i));
        }
        return model;
    }

    static void setId(Object model, long id) throws IllegalAccessException {
        Field f = idField(model.getClass());
        if (f == null) return;
        Class<?> t = f.getType();
        if (t == int.class || t == Integer.class) f.set(model, (int) id);
        else f.set(model, id);
    }
}
