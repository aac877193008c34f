package executors;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * The dispatcher Java code hands to coroutine helpers (KoinUtils) that touch the UI afterwards.
 */
public class ExecutorProvider {

    public static CoroutineDispatcher getDefault() {
        return Dispatchers.getMain();
    }
}
