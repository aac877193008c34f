// Stand-in for DBFlow (com.raizlabs.android.dbflow), because DBFlow is not served by Maven Central
// and needs its annotation processor. Tables are kept in memory for the life of the process;
// only the members the app calls.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.List;

public class BaseModel {

    /** Stores this row (once; a second save keeps the one row). */
    public boolean save() {
        List<BaseModel> table = FlowManager.table(getClass());
        synchronized (table) {
            for (BaseModel row : table) {
                if (row == this) {
                    return true;
                }
            }
            table.add(this);
            return true;
        }
    }

    public boolean update() {
        return save();
    }

    public boolean delete() {
        List<BaseModel> table = FlowManager.table(getClass());
        synchronized (table) {
            return table.removeIf(row -> row == this);
        }
    }

    public boolean exists() {
        List<BaseModel> table = FlowManager.table(getClass());
        synchronized (table) {
            for (BaseModel row : table) {
                if (row == this) {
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
