/*
 * Shows a titled list of BrileLioConfiguration entries in a RecyclerView inside a BaseFragment.
 * newInstance stores the list and the title in fields. onCreateView inflates the binding, and
 * onViewCreated then reads those fields once to fill the toolbar, the subtitle and the adapter.
 */
package brilelio.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.BrileLioBinding
import brilelio.adapter.BrileLioAdapter
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.fragments.BaseFragment
import gr.dorvovik.whatsup.models.configurationmodels.BrileLioConfiguration

class BrileLioFragment: BaseFragment() {
    /**
     * Null until onCreateView runs. Every view access goes through safe calls, so a call made
     * before inflation does nothing.
     */
    private var binding: BrileLioBinding? = null
    private var configurations: ArrayList<BrileLioConfiguration>? = null
    private var title: String? = null
    private var adapter: BrileLioAdapter? = null

    private fun setupRecyclerView () {
        adapter = BrileLioAdapter(configurations)
        binding?.recyclerView?.layoutManager = LinearLayoutManager(activity)
        binding?.recyclerView?.adapter = adapter
    }

    private fun initViews() {
        setupToolbar(false, getString(R.string.geolocation_information_toolbar_title), null)
        updateSubtitleVisibility()
        setupRecyclerView()
    }

    private fun updateSubtitleVisibility() {
        // A null or empty title hides the subtitle with GONE, so it takes up no layout space.
        if (!title.isNullOrEmpty()) {
            binding?.subtitle?.text = title
            binding?.subtitle?.visibility = View.VISIBLE
        } else binding?.subtitle?.visibility = View.GONE
    }

    /**
     * Only stores the reference. The adapter is built from it in setupRecyclerView, so a list set
     * after onViewCreated is not shown; setTitle works the same way for the subtitle.
     */
    fun setConfigurations(list: ArrayList<BrileLioConfiguration>?) {
        configurations = list
    }

    fun setTitle(s: String?) {
        title = s
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = BrileLioBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView has set the binding, which initViews reads for the subtitle and
        // the recycler view.
        initViews()
    }

    companion object {
        fun newInstance(model: ArrayList<BrileLioConfiguration>, title: String)
        : BrileLioFragment  {
            val fragment = BrileLioFragment()
            fragment.setConfigurations(model)
            fragment.setTitle(title)
            return fragment
        }
    }
}
