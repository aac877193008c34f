/*
 * Robolectric test of SharedPreferencesStore's key observer on a private preferences file with
 * commit enabled. It checks that the callback fires only when the watched key's value changes, and
 * that deactivating the subscription stops callbacks while writes still land.
 */
package prefs

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SharedPreferencesStoreTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun observerFiresOnlyWhenTheValueChangesAndStopsWhenDeactivated() {
        val store = SharedPreferencesStore(context.getSharedPreferences("t", Context.MODE_PRIVATE), commit = true)
        assertNull(store.getString("k"))
        var calls = 0
        val subscription = store.observe("k") { calls++ }
        store.putString("k", "a")
        // Writing the same value again and writing a different key must not fire, so calls stays
        // at 1.
        store.putString("k", "a")
        store.putString("other", "x")
        assertEquals(1, calls)
        subscription.deactivate()
        store.putString("k", "b")
        assertEquals(1, calls)
        assertEquals("b", store.getString("k"))
    }
}
