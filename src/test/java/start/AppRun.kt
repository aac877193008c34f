package start

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.security.Permission
import java.time.Duration
import anr.AnrReportUploader
import app.api.ApiProvider
import crash.report.CrashHandler
import app.bundles.BundleSync
import app.bundles.UserInfoStore
import app.state.AppSettings
import app.util3.ExperienceUtils
import app.util3.PrefsHelper
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.raizlabs.android.dbflow.config.FlowManager
import gr.dorvovik.whatsup.KmmBootstrap
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.cookiesConsent.models.TrackingDataPolicyModel
import gr.dorvovik.whatsup.events.BigDataInformationCollector
import io.realm.Realm
import org.greenrobot.eventbus.EventBus
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import redirection.PackageRedirectionHelper
import redirection.PackageRedirectionProps
import stubs.backend.BackendServer

/**
 * Runs the app under Robolectric as Android would: the stand-in backend first, then the
 * Application named in the manifest (Robolectric made it) and the launcher intent. Activities the
 * app starts are created on top of the one that started them; a finished one hands its result back
 * and is destroyed, so the gates of the start-up walk as on a device.
 */
class AppRun private constructor(val backendUrl: String) {

    private class Entry(val controller: ActivityController<out Activity>, val requestCode: Int)

    private val stack = ArrayList<Entry>()
    val app = RuntimeEnvironment.getApplication()!!

    /** The activity on top, the one the user sees. */
    val top: Activity? get() = stack.lastOrNull()?.controller?.get()

    /** Names of every activity created, in order. */
    val history = ArrayList<String>()

    fun launch(): AppRun {
        startProviders()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("the manifest names no MAIN/LAUNCHER activity")
        open(intent, -1)
        return this
    }

    /** Sends an intent from the top activity, as the app itself would. */
    fun send(intent: Intent) {
        val from = top ?: app
        if (from is Activity) from.startActivity(intent) else app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * Lets the main looper run for up to [maxMillis] of app time in 100 ms steps, giving the
     * backend threads real time to answer, and stops once the top activity has stayed the same
     * for [quietMillis].
     */
    fun settle(maxMillis: Long = 30_000, quietMillis: Long = 5_000): AppRun {
        var quiet = 0L
        var elapsed = 0L
        var lastTop: Activity? = null
        while (elapsed < maxMillis) {
            val restarted = restartingOnExit {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            }
            Thread.sleep(15)
            elapsed += 100
            val changed = restartingOnExit { followStartsAndFinishes() } || restarted
            if (changed || top !== lastTop) {
                lastTop = top
                quiet = 0
            } else {
                quiet += 100
                if (quiet >= quietMillis) break
            }
        }
        return this
    }

    /**
     * Runs [step]; when the app ends its process on the way (restartApp), does what Android does
     * next: the Application starts again and the activity it asked for opens on an empty stack.
     */
    private fun restartingOnExit(step: () -> Any?): Boolean {
        var next = step
        var ends = 0
        while (true) {
            try {
                next()
                return ends > 0
            } catch (e: Throwable) {
                if (generateSequence(e) { it.cause }.none { it is ProcessExit }) throw e
            }
            // The new process may end again while the activity it asked for comes up: that one
            // never came up, so it is dropped as it is, and the process starts once more.
            val closeActivities = ++ends == 1
            next = { restartProcess(closeActivities) }
        }
    }

    private fun restartProcess(closeActivities: Boolean) {
        if (closeActivities) {
            for (entry in stack.reversed()) {
                runCatching { entry.controller.pause().stop().destroy() }
            }
        }
        stack.clear()
        // The restart intent clears the task: what the ended process started before it is gone.
        val queued = generateSequence { shadowOf(app).nextStartedActivityForResult }.toList()
        restarts++
        app.onCreate()
        val restart = queued.lastOrNull { it.intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0 } ?: queued.lastOrNull()
        restart?.let { open(it.intent, -1) }
    }

    /** How many times the app ended its process and was started again. */
    var restarts = 0
        private set

    private fun followStartsAndFinishes(): Boolean {
        var changed = false
        while (true) {
            val started = shadowOf(app).nextStartedActivityForResult ?: break
            open(started.intent, started.requestCode)
            changed = true
        }
        // Each finished activity is destroyed wherever it stands; only the top one is still resumed.
        val resumed = stack.lastOrNull()
        val finishing = stack.filter { it.controller.get().isFinishing }
        for (entry in finishing.asReversed()) {
            val index = stack.indexOf(entry)
            stack.removeAt(index)
            val finished = entry.controller.get()
            val parent = stack.getOrNull(index - 1)
            if (parent != null && entry.requestCode >= 0) {
                val result = shadowOf(finished)
                shadowOf(parent.controller.get()).receiveResult(finished.intent, result.resultCode, result.resultIntent)
            }
            if (entry === resumed) entry.controller.pause().stop().destroy() else entry.controller.destroy()
            changed = true
        }
        if (resumed in finishing) stack.lastOrNull()?.controller?.restart()?.resume()
        return changed
    }

    private fun open(intent: Intent, requestCode: Int) {
        if (intent.action == PackageManager.ACTION_REQUEST_PERMISSIONS) return answerPermissions(intent)
        val component = intent.component
            ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.let {
                android.content.ComponentName(it.packageName, it.name)
            }
            ?: return if (intent.action == Intent.ACTION_VIEW && intent.scheme in listOf("http", "https")) {
                // Android hands a web page no activity of the app takes to the browser; the app's screen stays.
                println("browser: ${intent.data}")
            } else error("no activity of the manifest takes $intent")
        val cls = try {
            Class.forName(component.className).asSubclass(Activity::class.java)
        } catch (e: ClassNotFoundException) {
            error("${component.className} is not built yet: it is on left-out.txt")
        }
        stack.lastOrNull()?.controller?.pause()
        val controller = Robolectric.buildActivity(cls, Intent(intent).setComponent(component))
        history.add(component.className)
        stack.add(Entry(controller, requestCode))
        controller.setup()
        stack.getOrNull(stack.size - 2)?.controller?.stop()
    }

    /**
     * Answers a permission request as the system's prompt would: what the app holds stays granted
     * (a test's grantPermissions), the user denies the rest.
     */
    private fun answerPermissions(request: Intent) {
        val names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES) ?: emptyArray()
        val answer = Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, names.map { app.checkSelfPermission(it) }.toIntArray())
        shadowOf(top ?: error("no screen asked for ${names.toList()}")).receiveResult(request, Activity.RESULT_OK, answer)
    }

    /** The shown windows of the top activity: its own, then the dialogs and sheets it opened over it. */
    private fun topWindows(): List<View> {
        val token = top?.window?.attributes?.token ?: return emptyList()
        return windows().filter { it.isShown && (it.layoutParams as? WindowManager.LayoutParams)?.token === token }
            .sortedBy { it !== top?.window?.decorView }
    }

    /**
     * The top activity's windows a finger's touch reaches, the uppermost first: a dialog or sheet
     * window takes every touch unless it is marked not touch-modal.
     */
    private fun touchedWindows(): List<View> {
        val windows = topWindows().asReversed()
        val modal = windows.indexOfFirst { ((it.layoutParams as WindowManager.LayoutParams).flags and WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL) == 0 }
        return if (modal < 0) windows else windows.take(modal + 1)
    }

    /** The shown views of the windows a touch reaches, each window's in tree order, the uppermost window first. */
    private fun shownViews(): List<View> {
        fun walk(view: View): List<View> = if (!view.isShown) emptyList()
            else listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { walk(group.getChildAt(it)) } } ?: emptyList())
        return touchedWindows().flatMap { walk(it) }
    }

    /**
     * Taps the shown view (or the Compose node) of the top activity that shows or is described by
     * [spec], the uppermost window first, as a user would; `TEXT#N` taps the N-th that shows TEXT,
     * `FIELD=VALUE` types VALUE into the shown field whose hint or text is FIELD.
     */
    fun tap(spec: String) {
        receiveSms()
        val typed = Regex("([^=]+)=(.*)").matchEntire(spec)
        if (typed != null) return type(typed.groupValues[1], typed.groupValues[2])
        val (text, nth) = Regex("(.+)#(\\d+)").matchEntire(spec)?.destructured?.let { (text, n) -> text to n.toInt() } ?: (spec to 1)
        restartingOnExit {
            // A button of the page a WebView shows, drawn over the views under the page, takes the tap first.
            val page = shownPage()
            if (page != null && runWebButton(page, text)) return@restartingOnExit null
            fun find(view: View): List<View> = when {
                !view.isShown -> emptyList()
                view is TextView && view.text.toString() == text -> listOf(view)
                view.contentDescription?.toString() == text -> listOf(view)
                view is ViewGroup -> (0 until view.childCount).flatMap { find(view.getChildAt(it)) }
                else -> emptyList()
            }
            // A finger presses what a touch at the view's centre reaches: a disabled control, or one under a dialog, or none, does nothing.
            val touched = touchedWindows()
            val found = topWindows().asReversed().flatMap { find(it) }
            val shown = found.filter { it.rootView in touched }.mapNotNull { reached(it) }.filter { it.isEnabled }.getOrNull(nth - 1)
            if (shown == null && found.size >= nth) return@restartingOnExit println("tap: nothing enabled shows \"$spec\"")
            // A link of a page a WebView shows: the page's client decides, as on a tap.
            val linked = if (shown != null) null else shownViews().filterIsInstance<WebView>().firstNotNullOfOrNull { page ->
                shadowOf(page).lastLoadDataWithBaseURL?.data
                    ?.let { Regex("""<a\s[^>]*href="([^"]*)"[^>]*>\s*${Regex.escape(text)}\s*</a>""").find(it) }
                    ?.let { page to it.groupValues[1] }
            }
            if (linked != null) {
                val (page, url) = linked
                if (!page.webViewClient.shouldOverrideUrlLoading(page, url)) page.loadUrl(url)
            } else if (shown != null) shown.performClick()
            else if (page != null && submitWebForm(page, text)) Unit
            else if (top?.window?.decorView in touched) clickText(top ?: error("no screen to tap"), text, nth)
            else println("tap: nothing enabled shows \"$spec\"")
        }
    }

    /**
     * What a touch at the centre of [view] reaches, as its window hands the touch down: the
     * uppermost view under that point that takes touches (a label drawn over a button gives it
     * the button), or null.
     */
    private fun reached(view: View): View? {
        fun hit(at: View, x: Float, y: Float): View? {
            val children = (at as? ViewGroup)?.let { group -> (0 until group.childCount).map { group.getChildAt(it) } } ?: emptyList()
            for (child in children.sortedBy { it.z }.asReversed()) {
                val cx = x + at.scrollX - child.left - child.translationX
                val cy = y + at.scrollY - child.top - child.translationY
                if (child.visibility == View.VISIBLE && cx >= 0 && cy >= 0 && cx < child.width && cy < child.height) hit(child, cx, cy)?.let { return it }
            }
            return at.takeIf { it.isClickable || it.isLongClickable }
        }
        // One out of view is scrolled to first, as a user would.
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        val location = IntArray(2).also { view.getLocationInWindow(it) }
        return hit(view.rootView, location[0] + view.width / 2f, location[1] + view.height / 2f)
    }

    /** Types [value] into the shown field whose hint or text is [spec] (`FIELD#N`: the N-th), as the keyboard would (the field's filters apply). */
    private fun type(spec: String, value: String) {
        val (field, nth) = Regex("(.+)#(\\d+)").matchEntire(spec)?.destructured?.let { (text, n) -> text to n.toInt() } ?: (spec to 1)
        val edit = shownViews().filterIsInstance<EditText>().filter { it.hint?.toString() == field || it.text.toString() == field }.getOrNull(nth - 1)
            ?: error("no field \"$spec\" on screen")
        edit.requestFocus()
        edit.setText(value)
    }

    private var smsReceived: String? = null

    /**
     * The SMS key the stand-in sent this phone's number (its subscriber's) reaches the app as the
     * SMS retriever hands an SMS over, once, while the user looks at the screen.
     */
    private fun receiveSms() {
        val key = backend.state().smsKeyOf(backend.state().msisdn)
        if (key == null || key == smsReceived) return
        smsReceived = key
        app.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
            .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, app.getString(R.string.sms_receiver_message_part) + " " + key))
        settle()
    }

    /** The shown WebView with the HTML of the page it loaded, read once a tap, when the stand-in serves it (the bank's, the game's). */
    private fun shownPage(): Pair<WebView, String>? {
        val page = shownViews().filterIsInstance<WebView>().firstOrNull() ?: return null
        return shadowOf(page).lastLoadedUrl?.takeIf { it.startsWith(backendUrl) }?.let { page to URL(it).readText() }
    }

    /**
     * The button [text] of a form on the shown web page (a bank's page), pressed as the browser
     * does: the form's hidden fields go to its address, the page's client may take that address or
     * a redirect's, else the web view loads it. False when no shown page has that button.
     */
    private fun submitWebForm(shown: Pair<WebView, String>, text: String): Boolean {
        val (page, html) = shown
        val form = Regex("<form[^>]*action=\"([^\"]+)\"[^>]*>(.*?)</form>", RegexOption.DOT_MATCHES_ALL).findAll(html)
            .firstOrNull { Regex("<button[^>]*>\\s*" + Regex.escape(text) + "\\s*</button>").containsMatchIn(it.groupValues[2]) } ?: return false
        val fields = Regex("<input type=\"hidden\" name=\"([^\"]+)\" value=\"([^\"]*)\"").findAll(form.groupValues[2])
        var url = Uri.parse(form.groupValues[1]).buildUpon().apply { fields.forEach { appendQueryParameter(it.groupValues[1], it.groupValues[2]) } }.build().toString()
        while (!shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, url)) {
            val answer = (URL(url).openConnection() as HttpURLConnection).apply { instanceFollowRedirects = false }
            url = answer.getHeaderField("Location") ?: return true.also { page.loadUrl(url) }
        }
        return true
    }

    /** A page's button whose onclick calls the app's JavaScript interfaces (`name.method('word')`): the calls go to them, as the page's script makes them. */
    private fun runWebButton(shown: Pair<WebView, String>, text: String): Boolean {
        val (page, html) = shown
        val onclick = Regex("<button[^>]*onclick=\"([^\"]*)\"[^>]*>\\s*" + Regex.escape(text) + "\\s*</button>").find(html)?.groupValues?.get(1) ?: return false
        Regex("(\\w+)\\.(\\w+)\\('([^']*)'\\)").findAll(onclick).forEach { call ->
            val (name, method, word) = call.destructured
            val bridge = shadowOf(page).getJavascriptInterface(name) ?: return@forEach
            bridge.javaClass.getMethod(method, String::class.java).invoke(bridge, word)
        }
        return true
    }

    /** The texts on screen: shown TextViews with room to show and the text of Compose nodes, the top activity's window and then the sheets over it. */
    fun visibleTexts(): List<String> {
        val texts = ArrayList<String>()
        fun walkSemantics(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts.add(it.text) }
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { texts.add(it.text) }
            node.children.forEach { walkSemantics(it) }
        }
        fun walk(view: View) {
            if (!view.isShown || view.width == 0 || view.height == 0) return
            if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
            if (view is ViewRootForTest) walkSemantics(view.semanticsOwner.unmergedRootSemanticsNode)
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        topWindows().forEach { walk(it) }
        return texts
    }

    /** Draws the top activity's window and the sheets over it into a PNG file. */
    fun screenshot(file: File): File? {
        val root = top?.window?.decorView ?: return null
        val width = root.width.takeIf { it > 0 } ?: return null
        val height = root.height.takeIf { it > 0 } ?: return null
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // Robolectric's legacy graphics can't make every bitmap Compose draws with: no picture then.
        val canvas = Canvas(bitmap)
        val drawn = runCatching {
            for (window in topWindows()) {
                val at = IntArray(2).also { window.getLocationOnScreen(it) }
                canvas.save()
                canvas.translate(at[0].toFloat(), at[1].toFloat())
                window.draw(canvas)
                canvas.restore()
            }
        }
        if (drawn.isFailure) return null
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /** What ending the process throws here instead of stopping the JVM. */
    class ProcessExit(status: Int) : SecurityException("process exit $status")

    private class ExitGuard : SecurityManager() {
        override fun checkPermission(perm: Permission) = Unit
        override fun checkPermission(perm: Permission, context: Any?) = Unit
        override fun checkExit(status: Int) = throw ProcessExit(status)
    }

    /** Lets the JVM end again; call when the run is over. */
    fun close() {
        if (System.getSecurityManager() is ExitGuard) System.setSecurityManager(null)
    }

    companion object {
        /**
         * Starts the stand-in backend on a free port of this machine and points the app's base
         * URLs at it (the `whatsup.backend` setting) and the public-IP lookup (`whatsup.iplookup`); then the program. [beforeLaunch] gets the
         * running backend first (to store a session from it, or to stop it).
         */
        fun start(beforeLaunch: (BackendServer) -> Unit = {}): AppRun {
            val url = startBackend(beforeLaunch)
            // Animations off, as a device's developer setting can: an endless one (the VIP pass's
            // glow) never lets the looper idle.
            Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
            System.setSecurityManager(ExitGuard())
            val run = AppRun(url)
            try {
                run.restartingOnExit { run.launch() }
            } catch (e: Throwable) {
                run.close()
                throw e
            }
            return run
        }

        /**
         * What the app's own first start and login leave, for [start]'s beforeLaunch: the language
         * chosen, the terms and trackers answered, and the session of the stand-in's login answer
         * for its subscriber (token, plan), stored as OnBoardingLoginCodeFragment.saveLoginResult
         * stores it, with the number logged in with.
         */
        fun signIn(backend: BackendServer) {
            for (seen in listOf("userHasSeenLanguageSelection", "gr.dorvovik.whatsup.userHaveSeenTermsAndConditions")) {
                PrefsHelper.putBoolean(true, seen, seen)
            }
            TrackingDataPolicyModel.updateModel(TrackingDataPolicyModel().apply { lastUpdate = 1 })
            val msisdn = backend.state().msisdn
            val token = backend.state().issueToken()
            val plan = backend.state().loginPlanOf(msisdn)
            AppSettings.getInstance().token = token
            AppSettings.getInstance().phonePlan = plan
            UserInfoStore.updateToken(token)
            UserInfoStore.updatePhonePlan(plan)
            AppSettings.getInstance().msisdn = ExperienceUtils.normalizePhoneNumber(msisdn)
            if (AppSettings.getInstance().isWhatsupPlan) BundleSync.reloadBundles()
        }

        /** The stand-in backend of the last start (to log in against, or to see what it was asked). */
        lateinit var backend: BackendServer
            private set

        private fun startBackend(beforeLaunch: (BackendServer) -> Unit): String {
            backend = BackendServer.start(0, BackendServer.defaultDataDir())
            System.setProperty("whatsup.backend", backend.url())
            System.setProperty(BigDataInformationCollector.IP_LOOKUP_PROPERTY, backend.url() + BackendServer.IP_PATH)
            // The Application was made before the setting: its services are made again for it, and
            // the reports its start uploads go to it.
            ApiProvider.reset()
            KmmBootstrap().init(RuntimeEnvironment.getApplication())
            CrashHandler.install()
            AnrReportUploader.uploadReports()
            beforeLaunch(backend)
            return backend.url()
        }

        /** Lets the main looper and the backend threads run for [millis]. */
        fun idle(millis: Long = 300) {
            for (step in 0 until millis / 50) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(5)
            }
        }

        /** Creates the manifest's content providers, as Android does at process start (Robolectric only when asked). */
        fun startProviders() {
            val app = RuntimeEnvironment.getApplication()
            app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
                app.contentResolver.acquireContentProviderClient(it.authority.substringBefore(';'))?.close()
            }
        }

        /**
         * Lets the main looper run until [done] holds or [millis] of real time have passed; with
         * [advance] false the app's clock stands still (only what is due and the network answers run).
         */
        fun idleUntil(millis: Long = 10_000, advance: Boolean = true, done: () -> Boolean) {
            val end = System.currentTimeMillis() + millis
            while (!done() && System.currentTimeMillis() < end) {
                if (advance) idle(100) else { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
            }
        }

        /**
         * Taps the shown TextView under [root] that shows [text] through its nearest parent that
         * listens to taps, once one does (a screen may show a button's text before it listens, as
         * a user waits); false when no view shows [text].
         */
        fun tapShownText(root: View, text: String): Boolean {
            fun find(view: View): View? = if (view is TextView && view.isShown && view.text.toString() == text) view
                else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
            fun clickable() = find(root)?.let { view -> generateSequence(view) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() } }
            find(root) ?: return false
            idleUntil(20_000) { clickable() != null }
            (clickable() ?: error("\"$text\" takes no tap")).performClick()
            return true
        }

        /**
         * Clicks the [nth] Compose node showing [text], or its nearest clickable parent, as a tap
         * would: one placed with no width or height is out of a finger's reach.
         */
        @OptIn(ExperimentalComposeUiApi::class)
        fun clickText(activity: Activity, text: String, nth: Int = 1) {
            val roots = ArrayList<ViewRootForTest>()
            fun find(view: View) {
                if (view is ViewRootForTest) roots.add(view)
                if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))
            }
            find(activity.window.decorView)
            fun search(node: SemanticsNode): List<SemanticsNode> =
                if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) listOf(node)
                else node.children.flatMap { search(it) }
            fun scrollable(node: SemanticsNode): SemanticsNode? =
                if (node.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange)?.let { it.value() < it.maxValue() } == true &&
                    node.config.getOrNull(SemanticsActions.ScrollBy) != null) node
                else node.children.firstNotNullOfOrNull { scrollable(it) }
            // A row further down a list is scrolled to first, as a user would (a layout pass composes the rows in view).
            var found: SemanticsNode? = null
            for (step in 0 until 30) {
                roots.forEach { it.measureAndLayoutForTest() }
                found = roots.flatMap { search(it.semanticsOwner.unmergedRootSemanticsNode) }.getOrNull(nth - 1)
                val list = if (found == null) roots.firstNotNullOfOrNull { scrollable(it.semanticsOwner.unmergedRootSemanticsNode) } else null
                list?.config?.get(SemanticsActions.ScrollBy)?.action?.invoke(0f, list.boundsInRoot.height / 2) ?: break
                idle()
            }
            var node = found ?: error("no \"$text\" on screen")
            while (node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent ?: error("\"$text\" takes no click")
            check(!node.layoutInfo.isPlaced || node.size.width > 0 && node.size.height > 0) { "\"$text\" has no room to tap (${node.size})" }
            // A disabled control takes no tap, as on a view.
            if (SemanticsProperties.Disabled in node.config) return println("tap: nothing enabled shows \"$text\"")
            node.config[SemanticsActions.OnClick].action!!.invoke()
            idle()
        }

        /**
         * The texts of the Compose screens under [roots] (by default every window, dialogs too); a
         * tap on [click] goes to the node that takes it.
         */
        fun composeTexts(roots: List<View> = windows(), click: String? = null): List<String> {
            val texts = ArrayList<String>()
            fun walk(node: SemanticsNode) {
                node.config.getOrNull(SemanticsProperties.Text)?.forEach { text ->
                    texts.add(text.text)
                    if (text.text == click) {
                        generateSequence(node) { it.parent }.firstNotNullOfOrNull { it.config.getOrNull(SemanticsActions.OnClick) }
                            ?.action?.invoke()
                    }
                }
                node.children.forEach { walk(it) }
            }
            fun views(view: View) {
                if (view is ViewRootForTest) walk(view.semanticsOwner.unmergedRootSemanticsNode)
                if (view is ViewGroup) for (i in 0 until view.childCount) views(view.getChildAt(i))
            }
            roots.forEach { views(it) }
            return texts
        }

        /** The root views of every window the app shows. */
        private fun windows(): List<View> {
            val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
            val roots = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<*>
            return roots.filterIsInstance<View>().toList()
        }

        /** Clicks the view [id] of the bottom sheet shown under [tag]. */
        fun clickInSheet(activity: FragmentActivity, tag: String, id: Int) {
            val sheet = activity.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment ?: error("no sheet $tag")
            sheet.dialog!!.findViewById<View>(id).performClick()
            idle()
        }

        /**
         * An intent from one argument: a URI with a scheme (`whatsup://store`,
         * `https://www.deeplink.example/c/services`) is a VIEW intent; otherwise an activity class
         * (`.activities.HomeActivity` is read under the app package) with `;key=value` extras,
         * `key:i=1` for an int and `key:b=true` for a boolean.
         */
        fun parseIntent(spec: String, packageName: String): Intent {
            if (spec.substringBefore(';').contains("://")) return Intent(Intent.ACTION_VIEW, Uri.parse(spec))
            val parts = spec.split(';')
            val cls = parts[0].let { if (it.startsWith(".")) packageName + it else it }
            val intent = Intent().setClassName(packageName, cls)
            for (extra in parts.drop(1).filter { it.contains('=') }) {
                val (key, value) = extra.split('=', limit = 2)
                when {
                    key.endsWith(":i") -> intent.putExtra(key.dropLast(2), value.toInt())
                    key.endsWith(":b") -> intent.putExtra(key.dropLast(2), value.toBoolean())
                    else -> intent.putExtra(key, value)
                }
            }
            return intent
        }
    }
}

/**
 * Each test starts as a new process of the app would: Robolectric calls this before it makes the
 * Application (named in META-INF/services), and it drops what the JVM kept from earlier tests - the
 * AppSettings singleton, EventBus (sticky events, subscribers), the built services, the rows of the
 * Realm and DBFlow stand-ins, the store redirection's last props (a call without props reuses them).
 */
class NewProcess : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        AppSettings::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        ApiProvider.reset()
        Realm.getDefaultConfiguration()?.let { Realm.deleteRealm(it) }
        FlowManager.reset()
        PackageRedirectionHelper::class.java.getDeclaredField("props").apply { isAccessible = true }.set(null, PackageRedirectionProps())
    }
}
