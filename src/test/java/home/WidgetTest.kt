/*
 * Tests the small home-screen widget and the factory behind its circle cells, with a local backend
 * started for each test. signInWithTheBundleKinds must run first: it stores the token and waits
 * until the bundle groups from the backend have been saved. The first test creates a widget
 * through Robolectric's widget manager, polls until the money text is filled, checks that text and
 * that a tap starts the splash screen. The second replaces the user info with a single bundle kind
 * and checks that the factory then reports one cell.
 */
package home

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import app.api.ApiCalls
import app.api.ApiProvider
import app.api.ResponseCallback
import app.bundles.BundleSync
import app.bundles.UserInfoStore
import app.state.AppSettings
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.SplashScreenActivity
import gr.dorvovik.whatsup.models.DataModel
import gr.dorvovik.whatsup.models.MainBundlesModel
import gr.dorvovik.whatsup.models.UserInfo
import gr.dorvovik.whatsup.widget.adapters.CircleWidgetFactory
import gr.dorvovik.whatsup.widget.providers.WidgetProviderNewSmall
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppRun
import stubs.backend.BackendServer

/** J10: the system's update fills the small widget with the account's balance; a tap opens the app. */
@RunWith(RobolectricTestRunner::class)
class WidgetTest {

    private val app = RuntimeEnvironment.getApplication()
    private val backend = BackendServer.start(0, BackendServer.defaultDataDir())
        .also { System.setProperty("whatsup.backend", it.url()); ApiProvider.reset() }

    @After
    fun stop() {
        backend.stop()
        System.clearProperty("whatsup.backend")
    }

    @Test
    fun anUpdateShowsTheBalanceAndATapOpensTheSplash() {
        signInWithTheBundleKinds()
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        // Robolectric creates the provider and runs its update for the new widget id.
        val id = widgets.createWidget(WidgetProviderNewSmall::class.java, R.layout.widget_new_small)
        val end = System.currentTimeMillis() + 10_000
        // The view is fetched again on every round, because the update may replace it.
        while (widgets.getViewFor(id).findViewById<TextView>(R.id.textView_user_money).text.isNullOrEmpty()
            && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val view = widgets.getViewFor(id)
        // The expected text comes from the same string resource with "4,5", so only the amount and
        // its format are under test.
        assertEquals(app.getString(R.string.widget_users_money, "4,5"), view.findViewById<TextView>(R.id.textView_user_money).text.toString())
        view.findViewById<android.view.View>(R.id.click_interceptor_layout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The tap's pending intent starts the splash screen from the application, so the check
        // reads the application's shadow, not an activity's.
        assertEquals(SplashScreenActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun aRefreshWithOneBundleKindShowsItsCell() {
        signInWithTheBundleKinds()
        // The account holds one bundle kind, so the refresh gets a one-group list.
        val kind = AppSettings.getInstance().bundles[0]
        AppSettings.getInstance().userInfo = UserInfo(arrayListOf(kind)).apply {
            packages.add(DataModel().apply { type = kind.type; category = kind.category; availableData = 100.0 })
            // Called after the package is added, so the organising step sees it.
            OrganizePackages()
        }
        val factory = CircleWidgetFactory(app, Intent())
        // The factory reloads from the current settings here; one bundle kind gives a count of 1.
        factory.onDataSetChanged()
        assertEquals(1, factory.count)
    }

    /** The session as the login stores it, and the bundle kinds the splash's start-up load stores (the widget draws with them). */
    private fun signInWithTheBundleKinds() {
        val token = backend.state().issueToken()
        AppSettings.getInstance().setToken(token)
        UserInfoStore.updateToken(token)
        // The flag is set only on success, so a failed load never ends the wait early.
        var loaded = false
        ApiCalls.getBundleGroups(object : ResponseCallback<MainBundlesModel>() {
            override fun onSuccess(response: MainBundlesModel?) {
                BundleSync.updateBundles(response)
                loaded = true
            }
        })
        AppRun.idleUntil { loaded }
    }
}
