/*
 * Inflates several view bindings under the app theme and checks that their views, includes and
 * custom views are found. It also checks that bind names the first missing view by its full
 * resource name, and that numeric resource ids used in code resolve to real resources.
 */
package app.binding

import android.content.Context
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.res.ResourcesCompat
import com.airbnb.lottie.LottieCompositionFactory
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.customViews.button.BasicButtonView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingsTest {

    /**
     * Wrapping the context in AppTheme lets the layouts' theme attributes resolve during
     * inflation.
     */
    private val context: Context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    private val inflater = LayoutInflater.from(context)

    @Test
    fun splashScreenInflatesAndItsAnimationLoads() {
        val binding = SplashScreenBinding.inflate(inflater)
        assertNotNull(binding.preLoadLogo)
        val composition = LottieCompositionFactory.fromRawResSync(context, R.raw.splash_logo_v2)
        // The composition's exception text is the failure message, so a broken animation file
        // shows why it failed.
        assertNotNull(composition.exception?.toString(), composition.value)
        binding.splashAnimation.setComposition(composition.value!!)
        // A positive duration shows the composition was actually applied to the view.
        assertTrue(binding.splashAnimation.duration > 0)
    }

    @Test
    fun homeActivityBindsItsIncludedNavBar() {
        val binding = HomeActivityBinding.inflate(inflater)
        // An include's id replaces the id of the included layout's root, so the nested binding's
        // root carries home_nav_bar.
        assertEquals(R.id.home_nav_bar, binding.homeNavBar.root.id)
        assertEquals(binding.root, binding.homeViewPager.parent)
    }

    @Test
    fun boxCouponBindsItsNumberedToolbarInclude() {
        val binding = ActivityBoxCouponBinding.inflate(inflater)
        assertEquals(R.id.toolbar_layout, binding.toolbarLayout.root.id)
    }

    @Test
    fun addonMainFindsItsCustomButtonAndToolbar() {
        val binding = AddonMainBinding.inflate(inflater, null, false)
        assertTrue(binding.buyButton is BasicButtonView)
        assertNotNull(binding.addonToolbar.root)
    }

    @Test
    fun bindNamesTheFirstMissingView() {
        val root = RelativeLayout(context)
        // Only the text view is supplied, so bind gets past toolbar_accept_text and fails on the
        // next required id, toolbar_accept_button.
        root.addView(TextView(context).apply { id = R.id.toolbar_accept_text })
        try {
            AcceptToolbarBinding.bind(root)
            fail("bind must throw when a required view is missing")
        } catch (e: NullPointerException) {
            assertEquals("Missing required view with ID: gr.dorvovik.whatsup:id/toolbar_accept_button", e.message)
        }
    }

    @Test
    fun numericIdsInTheCodeNameTheirResources() {
        val res = context.resources
        // The raw number must resolve to a drawable that can actually be loaded from the current
        // resources.
        assertEquals("drawable", res.getResourceTypeName(2131231665))
        assertNotNull(ResourcesCompat.getDrawable(res, 2131231665, null))
        // The app's merged R and the library's R must give these ids the same values.
        assertEquals(R.id.report_drawn, androidx.activity.R.id.report_drawn)
        assertEquals(R.id.view_tree_on_back_pressed_dispatcher_owner, androidx.activity.R.id.view_tree_on_back_pressed_dispatcher_owner)
        assertEquals("id", res.getResourceTypeName(gr.dorvovik.callingtunesv2.ResourceIds.resIdA))
        assertTrue(context.getString(app.resources.ResourceIds.resource2131887010).isNotEmpty())
    }
}
