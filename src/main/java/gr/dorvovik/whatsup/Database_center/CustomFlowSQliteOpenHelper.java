/*
 * Keeps the DBFlow database definition, the helper listener and a Context as final fields. Each is
 * set once by the constructor and never reassigned, so the helper that AppDatabase is opened with
 * holds exactly what it was built with.
 */
package gr.dorvovik.whatsup.Database_center;

import android.content.Context;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.database.DatabaseHelperListener;
import com.raizlabs.android.dbflow.structure.database.OpenHelper;

/**
 * The open helper AppDatabase is opened with.
 */
public class CustomFlowSQliteOpenHelper implements OpenHelper {
    private final DatabaseDefinition databaseDefinition;
    private final DatabaseHelperListener listener;
    private final Context context;

    public CustomFlowSQliteOpenHelper(DatabaseDefinition databaseDefinition, DatabaseHelperListener listener, Context context) {
        this.databaseDefinition = databaseDefinition;
        this.listener = listener;
        this.context = context;
    }
}
