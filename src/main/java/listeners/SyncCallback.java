package listeners;

/**
 * Told when the contacts' tariffs have been written to the local database.
 */
public interface SyncCallback {
    void onSyncComplete();
}
