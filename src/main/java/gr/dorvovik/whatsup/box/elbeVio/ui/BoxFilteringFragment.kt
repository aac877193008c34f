/*
 * Shows a filter screen for box shops with a sorting choice, a delivery toggle and an apply
 * button. Each control forwards the user's action to a shared KMM view model and does not edit the
 * FilterModel here. The fragment is also that view model's view: it passes itself in through a
 * WeakReference and receives state updates in updateKmmBoxFilteringState. The flow is onAttach,
 * which restores the listener and model, then onCreateView, which inflates the layout and inits
 * the view model with the model. After that, InitState builds the views, and the Close and
 * ApplyFiltering states leave the screen; ApplyFiltering first hands the resulting filters to the
 * listener.
 */
package gr.dorvovik.whatsup.box.elbeVio.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.binding.BoxFilteringBinding
import app.util3.ExperienceUtils
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.fragments.MviBaseFragment
import gr.valdato.kmmsharedmodule.logic.elbeVio.filtering.IKmmBoxFilteringViewModel
import gr.valdato.kmmsharedmodule.logic.elbeVio.filtering.KmmBoxFilteringState
import gr.valdato.kmmsharedmodule.logic.elbeVio.filtering.KmmBoxFilteringViewModel
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.FilterModel
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.FiltersSortingEnum
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.ShopOrderType
import java.lang.ref.WeakReference

class BoxFilteringFragment : MviBaseFragment<KmmBoxFilteringViewModel>(),
    IKmmBoxFilteringViewModel {

    companion object {
        private const val ARG_FILTERS = "filters"

        /**
         * Stores a clone() of the passed model rather than the caller's instance, and a copy of it
         * in the arguments. A recreated fragment reads the model back from them and takes its host
         * as the listener (onAttach).
         */
        fun create(filterModel: FilterModel, listener: OnFiltersAppliedListener?): BoxFilteringFragment {
            return BoxFilteringFragment().apply {
                this.filterModel = filterModel.clone()
                this.listener = listener
                arguments = Bundle().apply { putString(ARG_FILTERS, DSQApplication.getGson().toJson(filterModel)) }
            }
        }
    }

    interface OnFiltersAppliedListener {
        fun onFiltersApplied(filterModel: FilterModel)
    }

    /**
     * Created at field initialisation, so the view model exists before onAttach; it holds the
     * fragment only through a weak reference.
     */
    private var viewModel: KmmBoxFilteringViewModel = KmmBoxFilteringViewModel(WeakReference(this))

    private var binding: BoxFilteringBinding? = null

    /**
     * Holds either the clone from create or, after recreation, the copy parsed from arguments in
     * onAttach; if neither is present it stays null and is passed to init as null.
     */
    private var filterModel: FilterModel? = null
    /**
     * Receives the applied filters; when it is null, applying only closes the screen.
     */
    private var listener: OnFiltersAppliedListener? = null

    /**
     * Called once the view model reports InitState, so every setup step can rely on binding having
     * been inflated in onCreateView.
     */
    private fun setupViews() {
        setupToolbar()
        setupSorting()
        setupDeliveryToggle()
        setupButton()
        setupSectionToggles()
    }

    private fun setupToolbar() {
        binding
            ?.mainToolbar
            ?.toolbarTitleText
            ?.setText(resources.getText(R.string.box_filtering_toolbar_title))

        // toolbar icon
        binding
            ?.mainToolbar
            ?.toolbarBackButtonIcon
            ?.setImageResource(R.drawable.drawable_2131230965)

        binding
            ?.mainToolbar
            ?.toolbarBackButton
            ?.setOnClickListener {
                getBaseView().onCloseClicked()
            }
    }

    private fun setupSorting() {
        // The selection is restored before the listener is attached, because a check() made with
        // the listener in place would report the restored choice back to the view model as a new
        // user selection.
        restoreSortingSelection()
        setupSortingListener()
    }

    private fun restoreSortingSelection() {
        // A null sorting type defaults to Recommended, while a non-null type outside the four
        // handled values clears every selection.
        if (filterModel?.sortingType != null) {
            when (filterModel?.sortingType) {
                FiltersSortingEnum.RECOMMENDED -> {
                    binding?.filterRecommended?.let {
                        binding?.sortingFiltersContainer?.check(it.id)
                    }
                }

                FiltersSortingEnum.RATING -> {
                    binding?.filterRatings?.let {
                        binding?.sortingFiltersContainer?.check(it.id)
                    }
                }

                FiltersSortingEnum.MINIMUM_ORDER_PRICE -> {
                    binding?.filterMinOrder?.let {
                        binding?.sortingFiltersContainer?.check(it.id)
                    }
                }

                FiltersSortingEnum.DELIVERY_TIME -> {
                    binding?.filterDeliveryTime?.let {
                        binding?.sortingFiltersContainer?.check(it.id)
                    }
                }

                else -> {
                    binding?.sortingFiltersContainer?.clearCheck()
                }
            }
        } else {
            binding?.filterRecommended?.let {
                binding?.sortingFiltersContainer?.check(it.id)
            }
        }
    }

    private fun setupDeliveryToggle() {
        // Set before the change listener is attached, for the same reason as in setupSorting:
        // restoring state must not send a choice back.
        binding
            ?.filterTakeaway
            ?.isChecked = filterModel?.selectedDeliveryFilter == ShopOrderType.DELIVERY

        binding
            ?.filterTakeaway
            ?.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    getBaseView().chooseDeliveryFilter(ShopOrderType.DELIVERY)
                } else {
                    getBaseView().chooseDeliveryFilter(null)
                }
            }
    }

    private fun setupSectionToggles() {
        // Each header expands or collapses only its own container and swaps only its own icon, so
        // the two sections toggle independently.
        binding
            ?.sortingFiltersHeader
            ?.setOnClickListener {
                toggleSection(
                    binding?.sortingFiltersContainer,
                    binding?.sectionImage
                )
            }

        binding
            ?.deliveryFiltersHeader
            ?.setOnClickListener {
                toggleSection(
                    binding?.deliveryFiltersContainer,
                    binding?.deliverySectionIcon
                )
            }
    }

    private fun setupButton() {
        binding?.applyButton?.setText(resources.getString(R.string.box_filtering_button_text))
        binding?.applyButton?.setOnClickListener {
            getBaseView().onMainButtonClicked()
        }
        // The return value of animateButtonTouch decides whether the touch is consumed, and so
        // whether the click listener above still fires.
        binding?.applyButton?.setOnTouchListener { button, event ->
            ExperienceUtils.animateButtonTouch(button, event)
        }
    }

    /**
     * Any state other than GONE, including INVISIBLE, counts as expanded and is collapsed. With a
     * null section the else branch runs, so only the icon changes, to the collapsed one.
     */
    private fun toggleSection(section: View?, headerImage: ImageView?) {
        if (section?.visibility == View.GONE) {
            section.visibility = View.VISIBLE
            // expanded-section icon
            headerImage?.setImageResource(R.drawable.drawable_2131231203)
        } else {
            section?.visibility = View.GONE
            // collapsed-section icon
            headerImage?.setImageResource(R.drawable.drawable_2131231202)
        }
    }

    private fun setupSortingListener() {
        // Maps the checked button id to a sorting value; an id that matches none of the four
        // buttons sends nothing.
        binding
            ?.sortingFiltersContainer
            ?.setOnCheckedChangeListener { _, id ->
                if (id == binding?.filterRecommended?.id) {
                    getBaseView().chooseSortingFilter(FiltersSortingEnum.RECOMMENDED)
                } else if (id == binding?.filterRatings?.id) {
                    getBaseView().chooseSortingFilter(FiltersSortingEnum.RATING)
                } else if (id == binding?.filterDeliveryTime?.id) {
                    getBaseView().chooseSortingFilter(FiltersSortingEnum.DELIVERY_TIME)
                } else if (id == binding?.filterMinOrder?.id) {
                    getBaseView().chooseSortingFilter(FiltersSortingEnum.MINIMUM_ORDER_PRICE)
                }
            }
    }

    /**
     * Always returns the same instance created at field initialisation, so every handler talks to
     * one view model.
     */
    override fun getBaseView(): KmmBoxFilteringViewModel = viewModel

    /*******************************************************************************************************************
     *
     * ANDROID LIFECYCLE
     *
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only fills gaps, so values set by create take precedence. After recreation the host
        // becomes the listener if it implements the interface, and otherwise the as? cast leaves
        // it null. The model is parsed back with the same Gson instance that wrote it in create.
        if (listener == null) listener = context as? OnFiltersAppliedListener
        if (filterModel == null) filterModel = arguments?.getString(ARG_FILTERS)?.let { DSQApplication.getGson().fromJson(it, FilterModel::class.java) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding must exist before init, since the InitState handler runs setupViews, which
        // reads every view through binding and skips without error any view it finds null.
        binding = BoxFilteringBinding.inflate(inflater, container, false)

        getBaseView().init(filterModel)
        return binding?.root
    }

    override fun updateKmmBoxFilteringState(state: KmmBoxFilteringState) {
        when (state) {
            is KmmBoxFilteringState.InitState -> {
                setupViews()
            }

            is KmmBoxFilteringState.CloseState -> {
                onBackClicked2()
            }

            is KmmBoxFilteringState.ApplyFilteringState -> {
                // The listener is notified before the screen is left, and it receives the filters
                // carried by the state, not the fragment's own filterModel.
                listener?.onFiltersApplied(state.filters)
                onBackClicked2()
            }
        }
    }
}
