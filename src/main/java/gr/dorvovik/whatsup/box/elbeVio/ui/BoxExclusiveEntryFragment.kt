/*
 * Shows an entry screen built from a BoxExclusiveEntryConfigurationModel: a toolbar title, two
 * subtitle and description pairs, a benefits list, an icon and a main button. create() sets the
 * model field and also stores it as JSON in the arguments. onAttach restores the model from those
 * arguments when the field is empty, and picks up the host's BoxHistoryCallback. Because onAttach
 * runs before onViewCreated, both are ready when bindContent fills the views.
 */
package gr.dorvovik.whatsup.box.elbeVio.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager

import app.elbevio.ui.BenefitsAdapter
import app.binding.BoxIntermediateRedirectionBinding
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.fragments.BaseFragment
import app.util3.ImageHelper

import dl.BoxHistoryCallback

import gr.valdato.kmmsharedmodule.logic.elbeVio.models.BoxExclusiveEntryConfigurationModel

class BoxExclusiveEntryFragment : BaseFragment() {
    /**
     * Every view access goes through ?., so binding calls made before onCreateView assigns it do
     * nothing.
     */
    private var binding: BoxIntermediateRedirectionBinding? = null
    private var benefitsAdapter: BenefitsAdapter? = null
    private var entryModel: BoxExclusiveEntryConfigurationModel? = null
    /**
     * Set in onAttach from the hosting context; stays null if that context is not a
     * BoxHistoryCallback, which turns both callbacks into no-ops.
     */
    private var listener: BoxHistoryCallback? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BoxIntermediateRedirectionBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindContent()
    }

    private fun setupBenefits() {
        val benefits = entryModel?.benefits
        // A null or empty list hides the whole benefits block instead of showing an empty
        // recycler.
        if (benefits.isNullOrEmpty()) {
            binding?.benefitsBackground?.visibility = View.GONE
        } else {
            benefitsAdapter = BenefitsAdapter(benefits)
            binding?.benefitsRecycler?.layoutManager = LinearLayoutManager(context)
            binding?.benefitsRecycler?.adapter = benefitsAdapter
        }
    }

    private fun bindContent() {
        var pageTitle = entryModel?.pageTitle
        pageTitle?.let { setupToolbar(false, it, null) }
        // Each text is overwritten only when the model has a value, so views keep their layout
        // text for missing fields.
        entryModel?.withoutAccountSubtitle?.let { binding?.withoutAccountTitle?.text = it }
        entryModel?.withoutAccountDescription?.let {
            binding?.withoutAccountDescription?.text = it
        }
        entryModel?.withAccountSubtitle?.let { binding?.hasAccountTitle?.text = it }
        entryModel?.withAccountDescription?.let { binding?.hasAccountDescription?.text = it }
        entryModel?.benefitsListTitle?.let { binding?.benefitsTitle?.text = it }
        entryModel?.buttonTitle?.let { binding?.mainButton?.setText(it) }

        binding?.mainButton?.setOnClickListener { this.onButtonClicked(it) }

        loadImage(entryModel?.imagePath)
        setupBenefits()
    }

    fun loadImage(imagePath: String?) {
        // A null or empty path skips the helper entirely and leaves promptIcon as the layout
        // defines it.
        if (!imagePath.isNullOrEmpty()) {
            ImageHelper.loadIconOrHide(binding?.promptIcon, imagePath)
        }
    }

    private fun onButtonClicked(view: View) {
        // A tap reports onDismissed here, then onRetry through onBackClicked2, then the base back
        // handling, in that order.
        listener?.onDismissed()
        onBackClicked2()
    }

    override fun onBackClicked2() {
        listener?.onRetry()
        super.onBackClicked2()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Only the first attach with a matching context sets the listener; a later attach keeps
        // it.
        if (listener == null) {
            listener = context as? BoxHistoryCallback
        }
        // A recreated fragment reads its model back from the arguments that create() filled.
        if (entryModel == null) entryModel = arguments?.getString("entryModel")?.let { DSQApplication.getGson().fromJson(it, BoxExclusiveEntryConfigurationModel::class.java) }
    }

    companion object {
        fun create(model: BoxExclusiveEntryConfigurationModel?): BoxExclusiveEntryFragment {
            val instance = BoxExclusiveEntryFragment()
            instance.entryModel = model
            // The JSON copy in the arguments is what onAttach reads after recreation; the direct
            // field assignment only serves this instance.
            instance.arguments = Bundle().apply { putString("entryModel", DSQApplication.getGson().toJson(model)) }
            return instance
        }
    }
}
