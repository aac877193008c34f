// Stand-in for DBFlow (com.raizlabs.android.dbflow), because DBFlow is not served by Maven Central
// and needs its annotation processor. Tables are kept in memory for the life of the process (a
// query reads copies of the rows);
// only the members the app calls.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

public class BaseModel {

    /** The stored row a query's copy was read from; null for a model no query returned. */
    private transient BaseModel stored;

    /** Stores this row (once; a second save keeps the one row). A query's copy writes its values back to its row. */
    public boolean save() {
        List<BaseModel> table = FlowManager.table(getClass());
        synchronized (table) {
            BaseModel row = row();
            if (row != this) {
                copyFields(this, row);
            }
            for (BaseModel r : table) {
                if (r == row) {
                    return true;
                }
            }
            table.add(row);
            return true;
        }
    }

    /**
     * What a query hands out: a copy of the stored row, as a database read gives, so changes made
     * to it reach the table only through save().
     */
    @SuppressWarnings("unchecked")
    public static <T extends BaseModel> T readCopy(T row) {
        try {
            Constructor<? extends BaseModel> make = row.getClass().getDeclaredConstructor();
            make.setAccessible(true);
            T copy = (T) make.newInstance();
            copyFields(row, copy);
            ((BaseModel) copy).stored = row;
            return copy;
        } catch (ReflectiveOperationException e) {
            return row;
        }
    }

    private BaseModel row() {
        return stored != null ? stored : this;
    }

    private static void copyFields(BaseModel from, BaseModel to) {
        for (Class<?> c = from.getClass(); c != BaseModel.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) {
                    try {
                        f.setAccessible(true);
                        f.set(to, f.get(from));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    public boolean update() {
        return save();
    }

    public boolean delete() {
        List<BaseModel> table = FlowManager.table(getClass());
        synchronized (table) {
            BaseModel stored = row();
            return table.removeIf(row -> row == stored);
        }
    }

    public boolean exists() {
        List<BaseModel> table = FlowManager.table(getClass());
        synchronized (table) {
            for (BaseModel row : table) {
                if (row == row()) {
                    return true;
                }
            }
            return false;
        }
    }

    public AsyncModel async() {
        return new AsyncModel(this);
    }

    /** Runs the model's writes off the caller's thread, as DBFlow's async() does. */
    public static class AsyncModel {
        private final BaseModel model;

        AsyncModel(BaseModel model) {
            this.model = model;
        }

        public void save() {
            new Thread(model::save).start();
        }

        public void delete() {
            new Thread(model::delete).start();
        }
    }
}
