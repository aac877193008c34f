// Stand-in for DBFlow (com.raizlabs.android.dbflow), because DBFlow is not served by Maven Central
// and needs its annotation processor. Tables are kept in memory for the life of the process;
// only the members the app calls.
package com.raizlabs.android.dbflow.structure.database;

public interface DatabaseHelperListener {
}
