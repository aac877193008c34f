/*
 * A single Robolectric test that signs in with a backend token, builds the profile screen, and
 * then polls for up to ten seconds until the personal list has at least one row. The backend is
 * started for each test and pointed at through a system property, and the @After method tears it
 * down.
 */
package home

import android.os.Looper
import android.widget.ListView
import app.api.ApiProvider
import app.state.AppSettings
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.UserProfileActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.AppRun
import stubs.backend.BackendServer

/** J11: the profile screen lists the logged-in user's details. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    private val backend = BackendServer.start(0, BackendServer.defaultDataDir())
        .also { System.setProperty("whatsup.backend", it.url()); ApiProvider.reset(); AppRun.startProviders() }

    @After
    fun stop() {
        backend.stop()
        System.clearProperty("whatsup.backend")
    }

    @Test
    fun theProfileListsTheUsersDetails() {
        AppSettings.getInstance().setToken(backend.state().issueToken())
        val profile = Robolectric.buildActivity(UserProfileActivity::class.java).setup().get()
        val end = System.currentTimeMillis() + 10_000
        while ((profile.findViewById<ListView>(R.id.personal_list)?.adapter?.count ?: 0) == 0 && System.currentTimeMillis() < end) {
            // idleFor moves the looper clock forward by 100 ms, so tasks posted with a delay also
            // run, not only the ones already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        // After a timeout the list may still be empty, and then this fails.
        assertTrue(profile.findViewById<ListView>(R.id.personal_list).adapter.count > 0)
    }
}
