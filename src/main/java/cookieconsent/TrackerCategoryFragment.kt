/*
 * Shows one tracker category, lets the user switch it on or off and lists its trackers. The
 * category and listener are handed over through create and kept only in fields. onViewCreated
 * binds them, or leaves at once if no category was given. Edits are written straight into the
 * category object that was passed in, not into a copy, and on leaving, onBackClicked2 tells the
 * listener so its screen can redraw.
 */
package cookieconsent

import adapters.TrackerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.TrackerCategoryBinding
import gr.dorvovik.whatsup.cookiesConsent.models.TrackerCategory
import gr.dorvovik.whatsup.fragments.BaseFragment

class TrackerCategoryFragment : BaseFragment() {
    private var binding: TrackerCategoryBinding? = null
    private var category: TrackerCategory? = null
    private var categoryListener: CategoryChangeListener? = null
    private var trackerAdapter: TrackerAdapter? = null

    private fun bindCategory(category: TrackerCategory) {
        binding?.backButton?.setOnClickListener { v: View? ->
            onBackClicked2()
        }
        binding?.title?.text = category.name
        binding?.enabledSwitch?.setChecked(category.isEnabled)
        // Necessary categories are dimmed to 0.66 alpha and ignore row taps below, so they keep
        // the isEnabled value they arrived with.
        if (category.isNecessary) {
            binding?.enabledSwitch?.setAlpha(0.66f)
            binding?.necessaryIndicator?.setAlpha(0.66f)
        } else {
            binding?.enabledSwitch?.setAlpha(1.0f)
            binding?.necessaryIndicator?.setAlpha(1.0f)
        }
        binding?.rowLayout?.setOnClickListener { v: View? ->
            if (category.isNecessary) {
                return@setOnClickListener
            }
            // Tapping the row flips the switch and then copies its new state into the model. For
            // example, a checked switch becomes unchecked and category.isEnabled becomes false.
            binding?.enabledSwitch?.setChecked(!(binding?.enabledSwitch?.isChecked() ?: false))
            category.isEnabled = binding?.enabledSwitch?.isChecked() ?: false
        }
        binding?.description?.text = category.description
        trackerAdapter = TrackerAdapter(context, category.trackers)
        binding?.trackersList?.adapter = trackerAdapter
        binding?.trackersList?.layoutManager =
            LinearLayoutManager(context)
    }

    override fun onBackClicked2() {
        // Let the listener refresh the edited category before leaving
        val category = category
        // With no category the listener is not called. This is the path taken when onViewCreated
        // closes a fragment that has no category.
        if (category != null) {
            categoryListener?.onCategoryChanged(category)
        }
        super.onBackClicked2()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = TrackerCategoryBinding.inflate(layoutInflater, container, false)
        return binding?.rootLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (category != null) {
            // The !! is needed because a mutable property cannot be smart-cast after the null
            // check.
            bindCategory(category!!)
        } else {
            onBackClicked2()
        }
    }

    companion object {
        fun create(category: TrackerCategory?, delegate: CategoryChangeListener?): TrackerCategoryFragment {
            val fragment = TrackerCategoryFragment()
            fragment.category = category
            fragment.categoryListener = delegate
            return fragment
        }
    }
}
