/*
 * Shows the FAQ screen, picking a two-tab layout or a single-list layout from the stored phone
 * plan, then fetching FAQs from the server. Both the success path and the fallback end in
 * onFaqsLoaded. It wraps the generic and evdaren lists in the faqs field, strips iOS entries,
 * tells both fragments to load, and hides the loading overlay. If the request fails, a bundled
 * JSON file for the selected language is parsed instead.
 */
package gr.dorvovik.whatsup.activities

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.api.ApiCalls
import app.api.ResponseCallback
import app.binding.MenuFaqBinding
import app.util3.CollectionUtils
import app.fragments.GenericFaqFragment
import app.fragments.EvdaRenFaqFragment
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.models.ErrorMessageAndTitleModel
import gr.dorvovik.whatsup.models.enums.PhonePlanEnum
import gr.dorvovik.whatsup.models.faqmodels.FaqModel
import gr.dorvovik.whatsup.models.faqmodels.FaqsGenericModel
import gr.dorvovik.whatsup.models.faqmodels.FaqsMainModel
import app.state.AppSettings
import app.util3.JsonUtils
import app.util3.LocaleHelper
import java.io.IOException
import java.io.InputStream

class MenuFAQActivity : SessionActivity() {

    private var binding: MenuFaqBinding? = null

    /**
     * Both fragments are created once for the activity's lifetime, so switching tabs reattaches
     * the same object and onFaqsLoaded can reach either one whether or not it is on screen.
     */
    private var faqListFragment: GenericFaqFragment = GenericFaqFragment()
    private var evdarenFaqsFragment: EvdaRenFaqFragment =
        EvdaRenFaqFragment()

    /**
     * Stays null until a server response or the bundled fallback has been handled; getFaqs returns
     * it as is.
     */
    private var faqs: FaqsMainModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = MenuFaqBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        setupBackButton()

        // The tabs are wired only when the plan matches WHATSUP by Compare. Otherwise the tab
        // buttons get no listeners and only the generic list is shown.
        if (PhonePlanEnum.WHATSUP.Compare(AppSettings.getInstance().getPhonePlan())
        ) {
            showGenericFaqs();
            setupTabListeners();
        } else {
            showSingleGenericFaqs();
        }

        // The fragments are attached before any data exists; they are told to load only later,
        // from onFaqsLoaded.
        loadFaqs()
    }

    private fun setupTabListeners() {
        binding?.firstFaqButton?.setOnClickListener(View.OnClickListener { view ->
            onGenericTabClick(view)
        })
        binding?.secondFaqButton?.setOnClickListener(View.OnClickListener { view ->
            onEvdarenTabClick(view)
        })
    }

    /**
     * Toggles the selection indicators so exactly one is visible, matching the fragment placed in
     * fragment_container.
     */
    private fun showGenericFaqs() {
        binding?.selectedFirstFaq?.visibility = android.view.View.VISIBLE
        binding?.selectedSecondFaq?.visibility = android.view.View.GONE

        showFragment(faqListFragment)
    }

    /**
     * In the single-list layout the tabbed wrapper is hidden and the generic fragment goes into
     * its own container instead.
     */
    private fun showSingleGenericFaqs() {
        binding?.viewPagerWrapper?.visibility = android.view.View.GONE
        binding?.singleFragmentLayout?.visibility = android.view.View.VISIBLE

        showSingleFragment(faqListFragment)
    }

    private fun showEvdarenFaqs() {
        binding?.selectedFirstFaq?.visibility = android.view.View.GONE
        binding?.selectedSecondFaq?.visibility = android.view.View.VISIBLE

        showFragment(evdarenFaqsFragment)
    }

    private fun onGenericTabClick(view: View?) {
        showGenericFaqs()
    }

    private fun onEvdarenTabClick(view: View?) {
        showEvdarenFaqs()
    }

    /**
     * replace swaps out whatever fragment is already in the container, so repeated tab clicks do
     * not stack fragments.
     */
    private fun showFragment(fm: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fm)
            .commit()
    }

    private fun showSingleFragment(fm: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.single_fragment_layout, fm)
            .commit()
    }

    /**
     * A null response, or one without faqs, gives a model with two null lists. sortFaqs then skips
     * both, and the fragments are still told to load.
     */
    private fun onFaqsLoaded(response: FaqsGenericModel?) {
        val genericFaqs = response?.faqs?.genericFaqs
        val evdarenFaqs = response?.faqs?.evdarenFaqs

        faqs = FaqsMainModel(genericFaqs, evdarenFaqs)

        // Filtering runs before the fragments are notified, so by then both lists already lack iOS
        // entries.
        sortFaqs()

        faqListFragment.loadGenericFaqs()
        evdarenFaqsFragment.loadEvdaRenFaqs()
        hideLoading()
    }

    // Drops the FAQs that are meant for the iOS platform
    private fun sortFaqs() {
        faqs?.genericFaqs?.let {
            CollectionUtils.removeMatching(it, GenericIosFaqFilter)
        }

        faqs?.evdarenFaqs?.let {
            CollectionUtils.removeMatching(it, EvdarenIosFaqFilter)
        }
    }

    private fun loadFaqs() {
        // The overlay stays up until onFaqsLoaded runs, which both callbacks reach.
        showLoading()
        ApiCalls.getFaqs(object : ResponseCallback<FaqsGenericModel?>(this@MenuFAQActivity) {
            override fun onSuccess(data: FaqsGenericModel?) {
                super.onSuccess(data)
                onFaqsLoaded(data)
            }

            // On error, the FAQs bundled with the app as a raw resource are loaded instead
            override fun onError(errorModel: ErrorMessageAndTitleModel?) {
                var inputStream: InputStream? = null
                val language = LocaleHelper.isGreekSelected()
                if (language) {
                    inputStream =
                        DSQApplication.getAppContext().resources.openRawResource(R.raw.faqs)
                } else {
                    inputStream =
                        DSQApplication.getAppContext().resources.openRawResource(R.raw.faqs_en)
                }

                var bytes: ByteArray? = null
                try {
                    bytes = ByteArray(inputStream.available())
                    inputStream.read(bytes)
                    inputStream.close()
                } catch (e: IOException) {
                    println(e.message)
                }
                // The bundled JSON is parsed into the same response type the server returns, so
                // filtering and fragment loading work the same way for either source.
                val faqs =
                    JsonUtils.fromJson(bytes?.let { String(it) }, FaqsGenericModel::class.java)
                onFaqsLoaded(faqs)
            }
        })
    }

    private fun showLoading() {
        binding?.loadingLayout?.visibility = android.view.View.VISIBLE
        binding?.progressBar?.visibility = android.view.View.VISIBLE
    }

    private fun hideLoading() {
        binding?.loadingLayout?.visibility = android.view.View.GONE
        binding?.progressBar?.visibility = android.view.View.GONE
    }

    fun setupBackButton() {
        binding?.closeButtonWrapper?.setOnClickListener(View.OnClickListener { view ->
            onBackClick(view)
        })
    }

    private fun onBackClick(view: View?) {
        finish()
    }

    fun getFaqs(): FaqsMainModel? {
        return faqs
    }

    /**
     * Matches entries whose platform is exactly the lowercase string "ios"; sortFaqs passes it to
     * removeMatching together with the generic list.
     */
    private object GenericIosFaqFilter : (FaqModel) -> Boolean {
        override fun invoke(model: FaqModel): Boolean {
            return model.platform == "ios"
        }
    }

    /**
     * Uses the same test as the generic filter, applied to the evdaren list.
     */
    private object EvdarenIosFaqFilter : (FaqModel) -> Boolean {
        override fun invoke(model: FaqModel): Boolean {
            return model.platform == "ios"
        }
    }
}
