package gr.dorvovik.whatsup.Database_center;

/**
 * The app's SQLite database (DBFlow): notifications, contacts, invoices, bundles, errors and
 * usage statistics.
 */
public class AppDatabase {
    public static final String NAME = "AppDatabase";
    public static final int VERSION = 1;
}
