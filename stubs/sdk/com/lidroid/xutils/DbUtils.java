// Stand-in for xUtils 2 (com.lidroid.xutils) DbUtils: entities kept in real SQLite, one table per class, one column per plain field.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {
    private static final Map<String, DbUtils> sInstances = new HashMap<String, DbUtils>();
    private final SQLiteDatabase mDb;

    private DbUtils(SQLiteDatabase db) {
        mDb = db;
    }

    public static synchronized DbUtils create(Context context, String dbName) {
        String path = context.getDatabasePath(dbName).getPath();
        DbUtils dbUtils = sInstances.get(path);
        if (dbUtils == null || !dbUtils.mDb.isOpen()) {
            dbUtils = new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
            sInstances.put(path, dbUtils);
        }
        return dbUtils;
    }

    public synchronized void createTableIfNotExist(Class<?> cls) throws DbException {
        List<Field> fields = columns(cls);
        Field id = idField(fields);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + table(cls) + "\" (");
        for (Field f : fields) {
            sql.append('"').append(f.getName()).append("\" ").append(sqlType(f.getType()));
            if (f == id) sql.append(autoIncrement(f) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            sql.append(',');
        }
        sql.setCharAt(sql.length() - 1, ')');
        try {
            mDb.execSQL(sql.toString());
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /** An auto-increment id is left to SQLite and the new id is set back on the entity. */
    public synchronized void save(Object entity) throws DbException {
        Class<?> cls = entity.getClass();
        createTableIfNotExist(cls);
        List<Field> fields = columns(cls);
        Field id = idField(fields);
        boolean auto = id != null && autoIncrement(id);
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields) {
                if (f == id && auto) continue;
                Object v = f.get(entity);
                if (v == null) values.putNull(f.getName());
                else values.put(f.getName(), v instanceof Boolean ? ((Boolean) v ? "1" : "0") : v.toString());
            }
            long rowId = mDb.insertOrThrow("\"" + table(cls) + "\"", id == null ? null : id.getName(), values);
            if (auto) {
                if (id.getType() == long.class || id.getType() == Long.class) id.set(entity, rowId);
                else id.set(entity, (int) rowId);
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /** null when the table does not exist. */
    public synchronized <T> List<T> findAll(Class<T> cls) throws DbException {
        if (!tableExists(cls)) return null;
        List<Field> fields = columns(cls);
        List<T> list = new ArrayList<T>();
        try (Cursor c = mDb.rawQuery("SELECT * FROM \"" + table(cls) + "\"", null)) {
            Constructor<T> ctor = cls.getDeclaredConstructor();
            ctor.setAccessible(true);
            while (c.moveToNext()) {
                T entity = ctor.newInstance();
                for (Field f : fields) {
                    int i = c.getColumnIndex(f.getName());
                    if (i >= 0 && !c.isNull(i)) f.set(entity, read(c, i, f.getType()));
                }
                list.add(entity);
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
        return list;
    }

    public synchronized void deleteAll(Class<?> cls) throws DbException {
        try {
            if (tableExists(cls)) mDb.delete("\"" + table(cls) + "\"", null, null);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    private boolean tableExists(Class<?> cls) throws DbException {
        try {
            return DatabaseUtils.longForQuery(mDb, "SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?",
                    new String[]{table(cls)}) > 0;
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    private static String table(Class<?> cls) {
        return cls.getName().replace('.', '_');
    }

    private static List<Field> columns(Class<?> cls) {
        List<Field> list = new ArrayList<Field>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && sqlType(f.getType()) != null) {
                    f.setAccessible(true);
                    list.add(f);
                }
            }
        }
        return list;
    }

    private static Field idField(List<Field> fields) {
        for (Field f : fields) if (f.isAnnotationPresent(Id.class)) return f;
        for (Field f : fields) if (f.getName().equals("id") || f.getName().equals("_id")) return f;
        return null;
    }

    private static boolean autoIncrement(Field id) {
        return !id.isAnnotationPresent(NoAutoIncrement.class) && "INTEGER".equals(sqlType(id.getType()));
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == boolean.class || t == Boolean.class) return "INTEGER";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        return t == String.class ? "TEXT" : null;
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == boolean.class || t == Boolean.class) return c.getInt(i) != 0;
        if (t == float.class || t == Float.class) return c.getFloat(i);
        if (t == double.class || t == Double.class) return c.getDouble(i);
        return c.getString(i);
    }
}
