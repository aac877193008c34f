// Stand-in for DBFlow (com.raizlabs.android.dbflow), because DBFlow is not served by Maven Central
// and needs its annotation processor. Tables are kept in memory for the life of the process;
// only the members the app calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class SQLite {

    public static Select select() {
        return new Select();
    }

    public static class Select {
        public <T> From<T> from(Class<T> table) {
            return new From<>(table);
        }
    }

    public static class From<T> {
        private final Class<T> table;

        From(Class<T> table) {
            this.table = table;
        }

        @SuppressWarnings("unchecked")
        public List<T> queryList() {
            List<BaseModel> rows = FlowManager.table(table);
            synchronized (rows) {
                List<T> out = new ArrayList<>();
                for (BaseModel row : rows) {
                    out.add((T) BaseModel.readCopy(row));
                }
                return out;
            }
        }

        public T querySingle() {
            List<T> rows = queryList();
            return rows.isEmpty() ? null : rows.get(0);
        }
    }
}
