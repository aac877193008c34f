package store

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.api.ApiCalls
import app.api.ApiProvider
import app.api.ResponseCallback
import app.bundles.StorePackageRepository
import app.mapper.UserInfoMapper
import app.state.AppSettings
import gr.dorvovik.whatsup.fragments.HomeMainFragment
import gr.dorvovik.whatsup.services.domainmodels.GetSubscriberAccountInfoInXmlResponse
import gr.dorvovik.whatsup.models.realmmodels.store.MainStoreModel
import gr.dorvovik.whatsup.store.extras.StoreExtrasActivity
import gr.valdato.kmmsharedmodule.communication.ConfigurationRepository
import gr.valdato.kmmsharedmodule.idleUntil
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import redirection.PackageRedirectionHelper
import redirection.PackageRedirectionProps
import start.AppRun
import stubs.backend.BackendServer

/**
 * The backend stand-in signed in as the login leaves it, with the store the splash's start-up load
 * stores; screens are opened as a tap in the store opens them.
 */
abstract class StoreScreenTest {
    lateinit var backend: BackendServer

    /** Runs a frame's layout pass before reading the screen, as compose-test does: lazy lists compose their rows there. */
    var layOutLazyLists = false

    @Before
    fun startBackend() {
        // Android creates the manifest's providers (Picasso's) at process start; Robolectric only when asked.
        RuntimeEnvironment.getApplication().contentResolver.acquireContentProviderClient("gr.dorvovik.whatsup.com.squareup.picasso")?.close()
        backend = BackendServer.start(0, BackendServer.defaultDataDir())
        System.setProperty("whatsup.backend", backend.url())
        ApiProvider.reset()
        AppSettings.getInstance().token = backend.state().issueToken()
        AppSettings.getInstance().phonePlan = "1"
        var loaded = 0
        GlobalContext.get().get<ConfigurationRepository>().getStorePackages({ loaded++ }, {})
        ApiCalls.getStorePackages(object : ResponseCallback<MainStoreModel>() {
            override fun onSuccess(response: MainStoreModel?) {
                response?.let { StorePackageRepository.syncMainStore(it) }
                loaded++
            }
        })
        idleUntil { loaded == 2 }
    }

    @After
    fun stopBackend() {
        // Compose's dispatcher (a static) posts its pending work to the main looper once; a test that
        // ends right after a layout pass (texts) leaves that message, the looper reset drops it, and
        // no later screen recomposes. Run it first.
        AppRun.idle()
        backend.stop()
        System.clearProperty("whatsup.backend")
    }

    /** The screen a tap on [packageId] in the store opens, with the account read as home reads it. */
    fun open(packageId: String): Activity {
        readAccount()
        val host = Robolectric.buildActivity(StoreExtrasActivity::class.java).setup().get()
        PackageRedirectionHelper.determineRedirection(host, PackageRedirectionProps(origin = "store"), packageId)
        return start(started(host) ?: error("$packageId opened nothing"))
    }

    /** The balance and bundles, read and stored as home reads them. */
    fun readAccount() {
        var read = false
        ApiCalls.getSubscriberAccountInfo(object : ResponseCallback<GetSubscriberAccountInfoInXmlResponse>() {
            override fun onSuccess(response: GetSubscriberAccountInfoInXmlResponse?) {
                HomeMainFragment.storeUserInfo(UserInfoMapper.toUserInfo(response))
                read = true
            }
        })
        idleUntil { read }
    }

    fun start(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()

    fun started(from: Activity): Intent? {
        var intent: Intent? = null
        idleUntil { shadowOf(from).nextStartedActivity?.also { intent = it } != null }
        return intent
    }

    /** The texts on screen: TextViews and Compose nodes. */
    @OptIn(ExperimentalComposeUiApi::class)
    fun texts(activity: Activity): List<String> {
        val texts = ArrayList<String>()
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts.add(it.text) }
            node.children.forEach { walk(it) }
        }
        fun views(view: View) {
            if (view is TextView && view.isShown) texts.add(view.text.toString())
            if (view is ViewRootForTest) {
                if (layOutLazyLists) view.measureAndLayoutForTest()
                walk(view.semanticsOwner.unmergedRootSemanticsNode)
            }
            if (view is ViewGroup) for (i in 0 until view.childCount) views(view.getChildAt(i))
        }
        if (layOutLazyLists) activity.window.decorView.run {
            measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
            layout(left, top, right, bottom)
        }
        views(activity.window.decorView)
        return texts
    }

    /** Waits for [text], letting frames pass (lazy lists lay out their rows on a frame). */
    fun waitFor(activity: Activity, text: String) {
        val end = System.currentTimeMillis() + 20_000
        while (text !in texts(activity) && System.currentTimeMillis() < end) AppRun.idle(100)
        assertTrue("\"$text\" not in ${texts(activity)}", text in texts(activity))
    }

    /** Taps the view or Compose node showing [text], or its nearest clickable parent, once that parent takes taps. */
    fun tap(activity: Activity, text: String) {
        waitFor(activity, text)
        if (!AppRun.tapShownText(activity.window.decorView, text)) AppRun.clickText(activity, text)
        AppRun.idle()
    }

    /** The text on screen that begins with the string [res] (a button that also shows a price). */
    fun textOf(activity: Activity, res: Int): String {
        val start = activity.getString(res)
        idleUntil { texts(activity).any { it.startsWith(start) } }
        return texts(activity).firstOrNull { it.startsWith(start) } ?: error("no \"$start\" in ${texts(activity)}")
    }

    fun bundleBought(name: String): Boolean {
        // read between the stand-in's calls: the buy may still be adding to the list
        val bought = { synchronized(backend.state()) { backend.state().bundles.any { it.name == name } } }
        idleUntil { bought() }
        return bought()
    }
}
