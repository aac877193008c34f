/*
 * Shows the intro page of a students' form for one store package and forwards user actions to a
 * presenter. onCreate inflates the view binding and looks up the package whose id arrives in the
 * "packageId" extra. It passes that package to the presenter, or finishes at once if none is
 * found. render() maps each StudentsFormIntroState to UI work: it fills the toolbar, descriptions,
 * option texts and gift list, toggles the progress and error views, or opens the details form with
 * request code 3. The radio group, close icon and main button report back through presenter calls,
 * and a result from the details form triggers a refresh.
 */
package gr.dorvovik.whatsup.studentsForm.ui

import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.RadioButton
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.StudentsFormIntroBinding
import app.bundles.StorePackageRepository
import app.util3.ExperienceUtils
import app.util3.ImageHelper
import app.util3.StringUtils
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.StudentFormDetailsActivity
import gr.dorvovik.whatsup.models.StudentsFormConfigurationModel
import gr.dorvovik.whatsup.models.StudentsFormGiftItems
import gr.dorvovik.whatsup.models.realmmodels.store.StorePackageModel
import adapters.GiftItemsAdapter
import java.lang.ref.WeakReference
import presentation.StudentsFormIntroPresenter
import presentation.StudentsFormIntroState
import presentation.StudentsFormIntroView
import mvi.base.MviBaseActivity

// Activity host for Intro stage only (MVI + ViewBinding)
class StudentsFormIntroActivity : MviBaseActivity<StudentsFormIntroPresenter>(), StudentsFormIntroView {
    companion object

    /**
     * Null until onCreate inflates it. Every access uses ?., so the helpers do nothing while it is
     * unset.
     */
    private var binding: app.binding.StudentsFormIntroBinding? = null
    /**
     * Created when the activity is constructed, with a WeakReference to this activity, so the
     * presenter holds no strong reference to it.
     */
    private var presenter: StudentsFormIntroPresenter =  StudentsFormIntroPresenter(WeakReference(this))

    private var storePackageModel: StorePackageModel? = null
    private var giftItemsAdapter: GiftItemsAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = app.binding.StudentsFormIntroBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        loadPackage()
    }

    /**
     * Returns the presenter, not a view. render() and the listeners reach presenter methods
     * through it.
     */
    override fun getView(): StudentsFormIntroPresenter {
        return presenter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 3 matches openStudentForm. Any result from that form refreshes, whatever
        // its resultCode.
        if (requestCode == 3) {
            getView().refresh()
        }
    }

    private fun loadPackage() {
        // A missing extra becomes an empty id. If findById returns null, the activity finishes and
        // returns before the presenter receives a package.
        val packageId = intent.getStringExtra("packageId") ?: ""
        storePackageModel = StorePackageRepository.findById(packageId)
        if (storePackageModel == null) { finish(); return }
        // The !! cannot fail here because the null case has already returned and nothing writes
        // the field in between.
        presenter.setPackage(storePackageModel!!)
    }

    // Render from Presenter state
    override fun render(state: StudentsFormIntroState) {
        // Both loaded states enable the form and refresh. ErrorState disables the main button and
        // HideErrorState re-enables it, and both hide the progress indicator.
        when (state) {
            is StudentsFormIntroState.LoadingState -> showProgress()
            is StudentsFormIntroState.PackageLoadedState -> {
                showPackage(state.storePackage)
                getView().setFormEnabled(true)
                getView().refresh()
            }
            is StudentsFormIntroState.PackageWithConfigState -> {
                showPackageWithConfig(state.storePackage, state.configuration)
                getView().setFormEnabled(true)
                getView().refresh()
            }
            is StudentsFormIntroState.HideErrorState -> {
                hideError()
                hideProgress()
            }
            is StudentsFormIntroState.ErrorState -> {
                showError(state.message)
                hideProgress()
            }
            is StudentsFormIntroState.OpenStudentFormState -> openStudentForm()
            is StudentsFormIntroState.BackState -> onBackPressed()
        }
    }



    // UI helpers used by render()
    private fun showPackage(pkg: StorePackageModel) {
        // Unlike the config path, this path hides the header and shows the long description. It
        // shows no option texts, description title, footer or gift items.
        binding?.header?.visibility = View.GONE
        showToolbar(pkg.title)
        setupMainButton(pkg.activationMethod?.custom?.buttonTitle)
        showLongDescription(pkg.longDescription)
        binding?.logo?.let { ImageHelper.loadStoreBigImage(it, pkg) }
        hideOptionalViews()
        bindExpandableDetails(this, pkg.details)
        bindRadioListener()
    }

    private fun showPackageWithConfig(pkg: StorePackageModel, cfg: StudentsFormConfigurationModel) {
        showToolbar(pkg.title)
        setupMainButton(pkg.activationMethod?.custom?.buttonTitle)
        binding?.logo?.let { ImageHelper.loadStoreBigImage(it, pkg) }
        hideOptionalViews()
        bindExpandableDetails(this, pkg.details)
        showOptionTexts(cfg.studentButtonText, cfg.uniButtonText)
        bindRadioListener()
        showDescriptionTitle(cfg.descriptionTitle)
        showFooter(cfg.descriptionFooter)
        // A null customGiftItems leaves the gift list as it was, while an empty list is hidden
        // inside showGiftItems.
        cfg.customGiftItems?.let { showGiftItems(it) }
    }

    private fun showToolbar(title: String?) {
        binding?.toolbar?.toolbarIcon?.setImageDrawable(getDrawable(R.drawable.drawable_2131231665))
        binding?.toolbar?.toolbarTitle?.text = title
        binding?.toolbar?.toolbarClose?.setOnClickListener { getView().onCloseClicked() }
    }

    private fun bindRadioListener() {
        binding?.radioGroup?.setOnCheckedChangeListener { _, checkedId ->
            val selectedRadio = binding?.radioGroup?.findViewById<RadioButton>(checkedId)
            // Only the student option enables the form, and any other checked button, such as the
            // uni option, disables it. When the check is cleared, checkedId is -1 and findViewById
            // returns null, which also disables the form.
            if (selectedRadio == binding?.studentOption) {
                getView().setFormEnabled(true)
            } else {
                getView().setFormEnabled(false)
            }
        }
    }

    private fun showOptionTexts(studentText: String?, uniText: String?) {
        // A null text keeps the label that the layout already has.
        studentText?.let { binding?.studentOption?.text = studentText }
        uniText?.let { binding?.uniOption?.text = uniText }
    }

    private fun hideOptionalViews() {
        binding?.optionalView1?.visibility = View.GONE
        binding?.optionalView2?.visibility = View.GONE
    }

    private fun setupMainButton(title: String?) {
        title?.let { binding?.mainButton?.setText(title) }
        binding?.mainButton?.setOnClickListener { getView().onMainButtonClicked() }
        binding?.mainButton?.setOnTouchListener { v, ev -> ExperienceUtils.animateButtonTouch(v, ev) }
        // The button starts disabled on every setup. Only hideError re-enables it, and setting the
        // title does not.
        binding?.mainButton?.applyEnabled(enabled = false, animate = true)
    }

    private fun showDescriptionTitle(text: String?) {
        // Newlines become <br> before HTML parsing, because HTML collapses raw line breaks; for
        // example, "A\nB" becomes "A<br>B". LinkMovementMethod makes the parsed links clickable,
        // and null or empty text hides the view.
        if (text.isNullOrEmpty()) binding?.descriptionTitle?.visibility = View.GONE else {
            val html = text.replace("\n", "<br>")
            val spanText = StringUtils.fromHtmlWithLinks(html)
            binding?.descriptionTitle?.text = spanText
            binding?.descriptionTitle?.movementMethod = LinkMovementMethod.getInstance()
            binding?.descriptionTitle?.visibility = View.VISIBLE
        }
    }

    private fun showFooter(text: String?) {
        // Same conversion as the description title. For example, "Terms\nApply" renders on two
        // lines, and null or empty text hides the footer.
        if (text.isNullOrEmpty()) binding?.footer?.visibility = View.GONE else {
            val html = text.replace("\n", "<br>")
            val spanText = StringUtils.fromHtmlWithLinks(html)
            binding?.footer?.text = spanText
            binding?.footer?.movementMethod = LinkMovementMethod.getInstance()
            binding?.footer?.visibility = View.VISIBLE
        }
    }

    private fun showGiftItems(items: ArrayList<StudentsFormGiftItems>) {
        // items is non-null by its type, so this checks only for emptiness. Each call creates a
        // new adapter that replaces any earlier one.
        if (items.isNullOrEmpty()) binding?.giftItems?.visibility = View.GONE else {
            giftItemsAdapter = GiftItemsAdapter(items)
            binding?.giftItems?.adapter = giftItemsAdapter
            binding?.giftItems?.layoutManager = LinearLayoutManager(this)
            binding?.giftItems?.visibility = View.VISIBLE
        }
    }

    private fun showLongDescription(text: String?) {
        // Unlike the title and footer, this view is always made visible, even for null text. In
        // that case html is null and is passed to fromHtmlWithLinks as it is.
        val html = text?.replace("\n", "<br>")
        val spanText = StringUtils.fromHtmlWithLinks(html)
        binding?.longDescription?.text = spanText
        binding?.longDescription?.movementMethod = LinkMovementMethod.getInstance()
        binding?.longDescription?.visibility = View.VISIBLE
    }

    private fun openStudentForm() {
        startActivityForResult(Intent(this, StudentFormDetailsActivity::class.java), 3)
    }

    private fun showError(message: String?) {
        // An error blocks the main action until hideError re-enables the button.
        binding?.mainButton?.applyEnabled(enabled = false, animate = true)
        binding?.errorView?.text = message
        binding?.errorView?.visibility = View.VISIBLE
    }

    private fun hideError() {
        binding?.mainButton?.applyEnabled(enabled = true, animate = true)
        binding?.errorView?.visibility = View.GONE
    }




}
