/*
 * Shows a bottom-sheet dialog whose content switches between several result screens: start, fail,
 * success, three GIF animations, a prompt, a reward and an invitation. create() packs the texts
 * and the initial state name into the fragment arguments. onCreate copies them into fields, and
 * onCreateView inflates the binding, fills texts and buttons, then calls showState for the stored
 * name. showState toggles which containers are visible and routes clicks to an ActivationListener;
 * that listener comes from setListener or, failing that, from a host that implements it. Setters
 * such as setSuccessContent, setImagePath and setGifDescription only store values, so call them
 * before showing the state that reads them.
 */
package app.sheets

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import app.binding.SheetBinding
import app.bundles.isValidValue
import listeners.ActivationListener
import app.state.AppSettings
import app.util3.ContextualOffers
import app.util3.ImageHelper
import app.util3.LocalStoreHelper
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import gr.dorvovik.whatsup.R

class SurpriseStatusSheet : BottomSheetDialogFragment() {

    /**
     * Each text field is filled from the arguments in onCreate and stays null when that argument
     * was not given.
     */
    private var title: String? = null
    private var subTitle: String? = null
    private var description: String? = null
    private var failTitle: String? = null
    private var failDescription: String? = null
    private var successDescription: String? = null

    private var seeMoreLink: String? = null
    private var seeMoreTitle: String? = null

    private var firstButton: String? = null
    private var secondButton: String? = null
    private var failButton: String? = null
    private var successButton: String? = null

    /**
     * Holds the enum name of the screen shown. onCreateView maps it back to a ResultState, and
     * closeIfGifSuccess compares it against "GIF_SUCCESS".
     */
    private var state: String? = null
    /**
     * Passed straight to Glide's load in loadGifAsync; only setSuccessContent and
     * setGifDescription assign it.
     */
    private var gifResId: Int? = null
    private var gifDescription: String? = null

    /**
     * Read by the PROMPT and BAF_INVITATION screens; setImageUrl and setImagePath both write it.
     */
    private var imagePath:String? = null;

    /**
     * Shown as the GIF text by the GIF_BOX_SUCCESS and GIF_CONTEST_SUCCESS screens.
     */
    private var successText: SpannableStringBuilder? = null

    private var successButtonText: String? = null

    /**
     * Read in onStart; false removes the window dim behind the sheet.
     */
    private var showDefaultDim: Boolean = true
    private var listener: ActivationListener? = null;

    /**
     * Null until onCreateView. Every view access goes through ?. on it, so view updates made
     * before then do nothing.
     */
    private var binding: SheetBinding? = null;
    companion object {
        private const val VIEW_GONE = View.GONE

        /**
         * Each value is stored under a key equal to its parameter name, except the dim flag, which
         * uses "showDefaultBackgroundDim". Optional texts left null are stored as null entries, so
         * onCreate reads them back as null.
         */
        fun create(
            title: String,
            subTitle: String? = null,
            description: String,
            failTitle: String,
            failDescription: String? = null,
            successDescription: String? = null,
            firstButton: String,
            failButton: String? = null,
            successButton: String? = null,
            secondButton: String? = null,
            seeMoreLink: String? = null,
            seeMoreTitle: String? = null,
            state: ResultState = ResultState.START,
            showDefaultBackgroundDim: Boolean = true,
        ): SurpriseStatusSheet {
            val frag = SurpriseStatusSheet()
            val args = Bundle()
            args.putString("title", title)
            args.putString("subTitle", subTitle)
            args.putString("description", description)
            args.putString("failTitle", failTitle)
            args.putString("failDescription", failDescription)
            args.putString("successDescription", successDescription)
            args.putString("firstButton", firstButton)
            args.putString("secondButton", secondButton)
            args.putString("failButton", failButton)
            args.putString("successButton", successButton)
            args.putString("seeMoreLink", seeMoreLink)
            args.putString("seeMoreTitle", seeMoreTitle)
            // Stored by enum name, e.g. ResultState.FAIL becomes "FAIL", which is the string the
            // when in onCreateView matches.
            args.putString("state", state.name)
            args.putBoolean("showDefaultBackgroundDim", showDefaultBackgroundDim)
            frag.arguments = args
            return frag
        }
    }

    /**
     * Both enabled flags are passed to onActionClick by the PROMPT confirm button and by the retry
     * button in update mode.
     */
    fun markFirstEnabled()
    {
        firstEnabled = true;
    }


    /**
     * Also decides how the PROMPT screen loads its image: false uses ImageHelper.loadIconOrHide,
     * true uses updateImage.
     */
    fun markSecondaryEnabled()
    {
       secondEnabled = true;
    }

    /** Keeps the dim behind the sheet (the default); read at onStart. */
    fun showDefaultDim() {
        showDefaultDim = true
    }


    /**
     * Nullable, but this class only ever assigns true or false; readers still fall back with ?:
     * false.
     */
    private var firstEnabled: Boolean? = false;



    private var secondEnabled: Boolean? = false;


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A listener given through setListener before attach is kept. Otherwise the host is used
        // only when it implements ActivationListener; if not, listener stays null and every click
        // callback is skipped.
        if (listener == null) {
            if (context is ActivationListener) listener = context
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here in onCreate, before the dialog is created, for the theme to
        // apply.
        setStyle(
            STYLE_NO_FRAME,
            R.style.AppBottomSheetDialogTheme
        )

        // Arguments are null when the fragment was not built by create(); every field then keeps
        // its default.
        arguments?.let { args ->
            title = args.getString("title", null)
            subTitle = args.getString("subTitle", null)
            description = args.getString("description", null)
            failTitle = args.getString("failTitle", null)
            failDescription = args.getString("failDescription", null)
            successDescription = args.getString("successDescription", null)
            seeMoreLink = args.getString("seeMoreLink", null)
            seeMoreTitle = args.getString("seeMoreTitle", null)
            firstButton = args.getString("firstButton", null)
            secondButton = args.getString("secondButton", null)
            failButton = args.getString("failButton", null)
            successButton = args.getString("successButton", null)
            // Defaults to "START". showState changes only the field, not the arguments, so a
            // recreated fragment begins again from the state it was created with.
            state = args.getString("state", "START")
            showDefaultDim = args.getBoolean("showDefaultBackgroundDim", true)
        }
    }

    fun setImageUrl(path: String)
    {
        imagePath = path
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the binding and return its root view
        binding = SheetBinding.inflate(inflater, container, false)
        val rootView = binding?.root;
        // The dialog exists by this point, so tapping outside the sheet cancels it and so reaches
        // onDismiss.
        dialog?.apply {
        setCanceledOnTouchOutside(true)
        }

        // Texts and buttons are bound first so that the showState call below can override titles,
        // descriptions and button visibility for its screen.
        bindTexts()

        // Initialize state
        when (state) {
            "START"-> showState(ResultState.START)
            "FAIL" -> showState(ResultState.FAIL)
            "SUCCESS" -> showState(ResultState.SUCCESS)
            "GIF_SUCCESS" -> showState(ResultState.GIF_SUCCESS)
            "GIF_BOX_SUCCESS" -> showState(ResultState.GIF_BOX_SUCCESS)
            "GIF_CONTEST_SUCCESS" -> showState(ResultState.GIF_CONTEST_SUCCESS)
            "PROMPT" -> showState(ResultState.PROMPT)
            "SURPRISE_REWARD" -> showState(ResultState.SURPRISE_REWARD)
            "BAF_INVITATION" -> showState(ResultState.BAF_INVITATION)
        }

        // A state name that matches none of the branches leaves the layout exactly as bindTexts
        // set it.
        return rootView
    }
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal: the close area, tap outside, the dismiss buttons and the GIF
        // auto-close all end here.
        listener?.onDismiss()
    }
    override fun onStart() {
        super.onStart()
        // Runs in onStart because the dialog window exists by then.
        if (!showDefaultDim) {
            // Remove the dim behind the dialog
            dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }
    /**
     * Builds the description from the stored text plus, when AppSettings reports a bundle
     * selected, a newline and the roaming warning. For example, "Activated" becomes "Activated\n"
     * followed by the warning.
     */
    private fun updateDescription() {
        val roamingEnabled = AppSettings.getInstance().isBundleSelected();

        val roamingNotice =
            if (roamingEnabled) "\n" + context?.resources?.getText(R.string.roaming_token_warning_text)
            else ""

        binding?.descriptionView?.text = description + roamingNotice;
     }

    /**
     * The link appears only when both the link and its title are set. Neither field is reassigned
     * after onCreate, so the !! in the click handler relies on this check.
     */
    private fun updateSeeMoreLink() {
        if (seeMoreLink == null || seeMoreTitle == null) {
            binding?.seeMoreLinkView?.visibility = VIEW_GONE
            return
        }

        binding?.seeMoreLinkView?.visibility = View.VISIBLE
        binding?.seeMoreLinkView?.setOnClickListener {
            showSeeMoreDialog(seeMoreTitle!!, seeMoreLink!!)
        }
    }

    /**
     * Sets the base texts, the close handler, the see-more link and the buttons. It runs once from
     * onCreateView, before the first showState.
     */
    private fun bindTexts() {
        title?.let { binding?.titleView?.text = it }
        subTitle?.let { binding?.subTitleView?.text = it }
        description?.let { binding?.descriptionView?.text = it }
        title?.let { binding?.titleView?.text = it }

        binding?.closeArea?.setOnClickListener { v : View -> dismiss()  }

        updateSeeMoreLink()
        updateButtons()


    }


    /**
     * Starts by hiding the retry and success buttons, then picks a layout from secondButton. Null
     * means one button wired to onFirstButtonClick. Otherwise a primary and a secondary button are
     * shown, calling onFirstButtonClick and onSecondaryClick.
     */
    private fun updateButtons() {
        binding?.retryButton?.visibility = VIEW_GONE
        binding?.successButtonView?.visibility = VIEW_GONE

        if (secondButton == null) {
           binding?.singleButtonGroup?.visibility = View.VISIBLE
           binding?.buttonGroup?.visibility = VIEW_GONE
            // Single button mode
            firstButton?.let {
                binding?.singleButton?.text = it
            }
            binding?.singleButton?.setOnClickListener {
                listener?.onFirstButtonClick()
            }
        } else {
            binding?.singleButtonGroup?.visibility = VIEW_GONE
            binding?.buttonGroup?.visibility = View.VISIBLE

            firstButton?.let {
                binding?.primaryButton?.text = it
            }
            secondButton?.let {
                binding?.secondaryButton?.text = it
            }
            binding?.primaryButton?.setOnClickListener {
                listener?.onFirstButtonClick()
            }

            binding?.secondaryButton?.setOnClickListener {
                listener?.onSecondaryClick()
            }


        }

        // The retry and success labels and handlers are set here. The FAIL and SUCCESS screens
        // only make these buttons visible, so they depend on this wiring.
        failButton?.let {
            binding?.retryButton?.text = it
        }
        successButton?.let {
            binding?.successButtonView?.text = it
        }
        // showLoadingUpdateState replaces this handler. Entering START calls updateButtons again
        // and restores onRetryClick.
        binding?.retryButton?.setOnClickListener{  listener?.onRetryClick()  }
        binding?.successButtonView?.setOnClickListener{  listener?.onSuccessClick() }
    }

    fun clearListener()
    {
        listener = null
    }

    fun setListener(mListener: ActivationListener)
    {
        listener = mListener
    }
    /**
     * Records the state name first, so closeIfGifSuccess sees the current screen. Each branch then
     * sets container visibility and texts for its screen.
     */
    fun showState(state: ResultState) {
            this.state = state.name

            when (state) {
                ResultState.START -> {
                    binding?.mainContent?.visibility = View.VISIBLE
                    binding?.gifContainer?.visibility = VIEW_GONE
                    binding?.promptContainer?.visibility = VIEW_GONE
                    binding?.startIcon?.visibility = View.VISIBLE
                    binding?.titleView?.text = title
                    binding?.failIcon?.visibility = VIEW_GONE
                    binding?.successIcon?.visibility = VIEW_GONE
                    // Only START adds the roaming notice. FAIL and SUCCESS set their description
                    // text directly.
                    updateDescription()
                    updateButtons()
                }

                ResultState.FAIL -> {
                    binding?.mainContent?.visibility = View.VISIBLE
                    binding?.gifContainer?.visibility = VIEW_GONE
                    binding?.surpriseContainer?.visibility = VIEW_GONE
                    binding?.promptContainer?.visibility = VIEW_GONE
                    binding?.startIcon?.visibility = VIEW_GONE
                    binding?.titleView?.text = failTitle
                    binding?.failIcon?.visibility = View.VISIBLE
                    binding?.successIcon?.visibility = VIEW_GONE
                    // setErrorMessage can change this text before FAIL is shown.
                    binding?.descriptionView?.text = failDescription

                    binding?.singleButtonGroup?.visibility = VIEW_GONE
                    binding?.buttonGroup?.visibility = VIEW_GONE
                    binding?.retryButton?.visibility = View.VISIBLE
                    binding?.successButtonView?.visibility = VIEW_GONE
                }

                ResultState.SUCCESS -> {
                    binding?.mainContent?.visibility = View.VISIBLE
                    binding?.gifContainer?.visibility = VIEW_GONE
                    binding?.surpriseContainer?.visibility = VIEW_GONE
                    binding?.promptContainer?.visibility = VIEW_GONE
                    binding?.startIcon?.visibility = VIEW_GONE
                    binding?.titleView?.text = title
                    binding?.failIcon?.visibility = VIEW_GONE
                    binding?.successIcon?.visibility = View.VISIBLE
                    binding?.descriptionView?.text = successDescription

                    binding?.singleButtonGroup?.visibility = VIEW_GONE
                    binding?.buttonGroup?.visibility = VIEW_GONE
                    binding?.retryButton?.visibility = VIEW_GONE
                    binding?.successButtonView?.visibility = View.VISIBLE
                }

                // This screen has no button. closeIfGifSuccess dismisses it once the single
                // animation ends or the GIF fails to load.
                ResultState.GIF_SUCCESS -> {
                    binding?.mainContent?.visibility = VIEW_GONE
                    binding?.surpriseContainer?.visibility = VIEW_GONE
                    binding?.promptContainer?.visibility = VIEW_GONE
                    binding?.gifContainer?.visibility = View.VISIBLE
                    binding?.gifDescriptionView?.text = gifDescription
                    binding?.gifImageView?.let { loadGifAsync(it) }
                    binding?.gifSuccessText?.visibility = VIEW_GONE
                    binding?.gifButton?.visibility = VIEW_GONE
                }

                ResultState.GIF_BOX_SUCCESS -> {
                    binding?.mainContent?.visibility = VIEW_GONE
                    binding?.surpriseContainer?.visibility = VIEW_GONE
                    binding?.promptContainer?.visibility = VIEW_GONE
                    binding?.gifContainer?.visibility = View.VISIBLE
                    binding?.gifImageView?.let { loadGifAsync(it) }
                    binding?.gifDescriptionView?.visibility = VIEW_GONE
                    binding?.gifSuccessText?.visibility = View.VISIBLE
                    binding?.gifButton?.visibility = View.VISIBLE
                    // Without setSuccessContent the button keeps the label it already has in the
                    // layout.
                    if (successButtonText != null) {
                        binding?.gifButton?.text = successButtonText;
                    }
                    binding?.gifSuccessText?.text = successText
                    binding?.gifButton?.setOnClickListener { listener?.onGifButtonClick() }
                }

                ResultState.GIF_CONTEST_SUCCESS -> {
                    binding?.mainContent?.visibility = VIEW_GONE
                    binding?.surpriseContainer?.visibility = VIEW_GONE
                    binding?.promptContainer?.visibility = VIEW_GONE
                    binding?.gifContainer?.visibility = View.VISIBLE
                    binding?.gifImageView?.let { loadGifAsync(it) }
                    binding?.gifDescriptionView?.visibility = VIEW_GONE
                    binding?.gifSuccessText?.visibility = View.VISIBLE
                    binding?.gifButton?.visibility = View.VISIBLE

                    if (successButtonText != null) {
                        binding?.gifButton?.text = successButtonText;
                    }

                    binding?.gifSuccessText?.text = successText
                    // Same screen as GIF_BOX_SUCCESS except for the click callback, which here is
                    // onGifSuccessClick(true).
                    binding?.gifButton?.setOnClickListener { listener?.onGifSuccessClick(true) }
                }

                ResultState.SURPRISE_REWARD -> {
                    binding?.surpriseContainer?.visibility = View.VISIBLE
                    binding?.mainContent?.visibility = VIEW_GONE
                    binding?.gifContainer?.visibility = VIEW_GONE
                    binding?.promptContainer?.visibility = VIEW_GONE
                    binding?.surpriseDescriptionView?.text = successDescription
                    binding?.surpriseTitleView?.text = title
                    successButton?.let {
                        binding?.confirmButton?.text = it
                    }
                    // The image comes from the stored surprise reward, not from imagePath.
                    binding?.surpriseImage?.let { loadSurpriseImage(it) }
                    binding?.dismissButton?.setOnClickListener { dismiss() }
                    binding?.confirmButton?.setOnClickListener { listener?.onSurpriseConfirm() }
                    // Records that the reward was shown, on every entry into this state; skipped
                    // when there is no activity.
                    activity?.let { LocalStoreHelper.markSurpriseRewardShown(it) }
                }

                ResultState.PROMPT -> {
                    binding?.mainContent?.visibility = VIEW_GONE
                    binding?.gifContainer?.visibility = VIEW_GONE
                    binding?.surpriseContainer?.visibility = VIEW_GONE
                    binding?.promptContainer?.visibility = View.VISIBLE
                    binding?.promptDescription?.text = description
                    binding?.promptTitleView?.text = title
                    firstButton?.let { binding?.promptConfirmButton?.text = it }

                    // Choosing the loader by secondEnabled means markSecondaryEnabled must be
                    // called before PROMPT is shown for it to take effect.
                    if (secondEnabled == false) {
                        binding?.imageView?.let { ImageHelper.loadIconOrHide(it, imagePath ?: "") }

                    } else {
                        updateImage()
                    }

                    binding?.promptDismissButton?.setOnClickListener { dismiss() }
                    binding?.promptConfirmButton?.setOnClickListener {
                       // Reports both flags, with null treated as false.
                       listener?.onActionClick(firstEnabled?:false, secondEnabled?:false);
                    }
                }
                // Reuses the surprise container, but with description, firstButton and imagePath,
                // and sends clicks to onBafInviteClick.
                ResultState.BAF_INVITATION -> {
                    binding?.mainContent?.visibility = VIEW_GONE
                    binding?.gifContainer?.visibility = VIEW_GONE
                    binding?.surpriseContainer?.visibility = View.VISIBLE
                    binding?.promptContainer?.visibility = VIEW_GONE
                    binding?.surpriseDescriptionView?.text = description
                    binding?.surpriseTitleView?.text = title
                    firstButton?.let {
                        binding?.confirmButton?.text = it
                    }
                    binding?.surpriseImage?.let { ImageHelper.loadIconOrHide(it, imagePath ?: "") }
                    binding?.dismissButton?.setOnClickListener { dismiss()}
                    binding?.confirmButton?.setOnClickListener { listener?.onBafInviteClick() }
                }

            }



        }

    // Shows the prompt image only for a non-empty, valid path
    private fun updateImage() {
        // The local copy lets isNullOrEmpty smart-cast it. The image view is shown only when both
        // checks pass and is hidden otherwise.
        val path = imagePath
        if (!path.isNullOrEmpty() && imagePath.isValidValue()) {
            binding?.imageView?.visibility = View.VISIBLE
            binding?.imageView?.let {
                // The URL comes from ContextualOffers: buildImageUrlForPoint combines imagePath
                // with the fixed point name, then getImageUrl resolves it.
                ImageHelper.loadGlideUrl(
                    it,
                    ContextualOffers.getImageUrl(
                        ContextualOffers.buildImageUrlForPoint(imagePath ?: "", "WHATS_UP_BOTTOMSHEET_IP")
                    )
                )
            }
            return
        }
        binding?.imageView?.visibility = VIEW_GONE
    }

    private fun loadGifAsync(icon: ImageView) {
        // Posted to the UI thread, and skipped when no activity is attached. Glide.with(this) ties
        // the request to this fragment's lifecycle.
        activity?.runOnUiThread {
            Glide.with(this)
                .asGif()
                .load(gifResId)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC))
                .listener(object : RequestListener<GifDrawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<GifDrawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // A failed load closes the sheet as well, but only in GIF_SUCCESS.
                        closeIfGifSuccess()
                        // Returning false lets Glide go on with its normal failure handling for
                        // the target.
                        return false
                    }

                    override fun onResourceReady(
                        resource: GifDrawable,
                        model: Any,
                        target: Target<GifDrawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Play once, then close when the animation ends
                        resource.setLoopCount(1)
                        // With a loop count of 1, onAnimationEnd fires after the single play and
                        // closes the sheet in GIF_SUCCESS. The box and contest screens stay open
                        // for their button.
                        resource.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                            override fun onAnimationEnd(drawable: Drawable) {
                                closeIfGifSuccess()
                            }
                        })
                        // Returning false lets Glide put the drawable into the ImageView and start
                        // it.
                        return false
                    }
                })
                .into(icon)
        }
    }

    /**
     * Uses the bundled asset when ImageHelper finds it present; otherwise builds a remote URL from
     * the same gifUrl.
     */
    private fun loadSurpriseImage(imageView: ImageView) {
        val reward = activity?.let { LocalStoreHelper.getSurpriseReward(it) }

        if (ImageHelper.isAssetPresent(reward?.gifUrl)) {
            Glide.with(this)
                .asGif()
                .load(ImageHelper.getGifAssetUri(reward?.gifUrl))
                .into(imageView)

        } else {
            Glide.with(this)
                .asGif()
                .load(ImageHelper.buildImageUrl(reward?.gifUrl ?: ""))
                .into(imageView)
        }
    }

    private fun closeIfGifSuccess() {
        try {
            // Only GIF_SUCCESS closes itself; the other GIF states keep the sheet open.
            if (state == "GIF_SUCCESS") {
                dismiss()
            }
        } catch (ex: Exception) {
            // Any exception from dismiss, for example when a late Glide callback arrives, is
            // printed and swallowed rather than thrown.
            println(ex.message)
        }
    }

    private fun showSeeMoreDialog(title: String, content: String) {
        // Shown through the activity's fragment manager under the "SEE_MORE_DIALOG" tag; nothing
        // happens without an activity.
        val frag = SeeMoreBottomSheet.newInstance(title, content)
        activity?.supportFragmentManager?.let {
            frag.show(it, "SEE_MORE_DIALOG")
        }
    }

    /**
     * Maps the action onto the retry button. NONE hides it. RETRY shows it with failMessage and
     * keeps its current handler. UPDATE does the same but repoints the click to onActionClick. Any
     * other value changes nothing.
     */
    fun setStatus(action: RetryAction, failMessage: String) {
        when (action) {
            RetryAction.NONE -> hideLoadingRetry()
            RetryAction.RETRY -> showLoadingRetry(failMessage)
            RetryAction.UPDATE -> showLoadingUpdateState(failMessage)
            else -> {}
        }
    }

    private fun showLoadingRetry(text: String?) {
        binding?.retryButton?.visibility = View.VISIBLE
        binding?.retryButton?.text = text
    }

    private fun hideLoadingRetry() {
        binding?.retryButton?.visibility = VIEW_GONE
    }

    private fun showLoadingUpdateState(text: String?) {
        showLoadingRetry(text)
        // Replaces the onRetryClick handler that updateButtons set, until updateButtons runs
        // again.
        binding?.retryButton?.setOnClickListener {
            listener?.onActionClick(
                firstEnabled?:false,
                secondEnabled?:false
            )
        }
    }

    fun showLoading() {
       // Shows the loading overlay without hiding the content under it; hideLoading reverses it.
       binding?.loadingBinding?.root?.visibility = View.VISIBLE
    }

    fun hideRetryButton() {
        binding?.retryButton?.visibility = VIEW_GONE
    }

    fun hideLoading() {
        binding?.loadingBinding?.root?.visibility = VIEW_GONE
    }

    /**
     * Only stores the values. They appear the next time GIF_BOX_SUCCESS or GIF_CONTEST_SUCCESS is
     * shown.
     */
    fun setSuccessContent(gifId: Int, text: SpannableStringBuilder, buttonText: String) {
        gifResId = gifId
        successText = text
        successButtonText = buttonText
    }

    fun setImagePath(path: String)
    {
        imagePath = path;
    }

    /**
     * Read only when the FAIL state is shown, so call it before showState(FAIL).
     */
    fun setErrorMessage(fail: String?)
    {
        failDescription = fail;
    }

    /**
     * Feeds GIF_SUCCESS, which shows the description and plays the GIF; set it before showing that
     * state.
     */
    fun setGifDescription(gifId: Int, desc: String)
    {
        gifResId = gifId
        this.gifDescription = desc
    }
}
