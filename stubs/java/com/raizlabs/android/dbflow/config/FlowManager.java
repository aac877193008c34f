// Stand-in for DBFlow (com.raizlabs.android.dbflow), because DBFlow is not served by Maven Central
// and needs its annotation processor. Tables are kept in memory for the life of the process;
// only the members the app calls.
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlowManager {
    private static final Map<Class<?>, List<BaseModel>> TABLES = new HashMap<>();
    private static FlowConfig config;

    public static synchronized void init(FlowConfig flowConfig) {
        config = flowConfig;
    }

    /** Throws away every table's rows, as deleting the database does. */
    public static void reset() {
        synchronized (TABLES) {
            TABLES.clear();
        }
    }

    public static synchronized FlowConfig getConfig() {
        return config;
    }

    /** The live rows of one model class, in insertion order. */
    public static List<BaseModel> table(Class<?> clazz) {
        synchronized (TABLES) {
            List<BaseModel> t = TABLES.get(clazz);
            if (t == null) {
                t = new ArrayList<>();
                TABLES.put(clazz, t);
            }
            return t;
        }
    }
}
