/*
 * Shows a contest reward in a bottom sheet: its title, description, coupon code, event and claimed
 * dates, and either a QR code with a badge or, for third-party rewards, a badge or logo image.
 * newInstance packs the values into the fragment arguments, onCreate copies them into fields, and
 * onCreateView fills and reveals only the views whose values are present. The token badge is
 * looked up in the shared AppSettings reward configuration by matching contest id. The host
 * context kept between onAttach and onDetach is used by the copy button to put the coupon code on
 * the clipboard.
 */
package app.sheets

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ContestQrBottomSheetBinding
import app.qr.QrEncoder
import app.state.AppSettings
import app.util3.DateUtils
import app.util3.ExperienceUtils
import app.util3.ImageHelper
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.SessionActivity

class ContestQrBottomSheet : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView; every view access goes through safe calls, so nothing happens while it
     * is null.
     */
    private var binding: ContestQrBottomSheetBinding? = null
    private var title: String? = null
    private var description: String? = null
    private var couponCode: String? = null
    /**
     * Both dates use 0 to mean "not set", and the matching date rows stay hidden in that case.
     */
    private var contestClaimedDate: Long? = null
    private var contestEventDate: Long? = null
    /**
     * Compared as text against token attributes, so 12 only matches a contestId of "12".
     */
    private var contestId: Int? = null
    /**
     * Host context from onAttach, cleared in onDetach, and passed to the clipboard helper by the
     * copy button.
     */
    private var activity: Context? = null
    /**
     * Selects which of the two branches in onCreateView fills the layout.
     */
    private var isThirdParty: Boolean = false
    private var logoImagePath: String?=null
    private var durationText: String? = null

    companion object {

        /**
         * Stores every value in a Bundle rather than in fields, so the values survive when the
         * framework recreates the fragment with its saved arguments.
         */
        fun newInstance(
            title: String? = null,
            description: String? = null,
            couponCode: String? = null,
            contestClaimedDate: Long? = 0L,
            contestEventDate: Long? = 0L,
            contestId: Int? = 0,
            logoImagePath: String? = null,
            isThirdParty: Boolean = false,
            durationText: String? = null
        ): ContestQrBottomSheet {
            val fragment = ContestQrBottomSheet()
            val args = Bundle()
            args.putString("title", title)
            args.putString("description", description)
            args.putString("couponCode", couponCode)
            // A null contest id is stored as 0.
            args.putInt("contestId", contestId ?: 0)
            // A null date writes no key, and onCreate then reads the missing key back as 0L, so
            // the date row stays hidden.
            contestClaimedDate?.let {
                args.putLong("contestClaimedDate", contestClaimedDate)
            }
            contestEventDate?.let {
                args.putLong("contestEventDate", contestEventDate)
            }
            args.putString("logoImagePath", logoImagePath)
            args.putBoolean("isThirdParty", isThirdParty)
            args.putString("durationText", durationText)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException unless the host is a SessionActivity.
        activity = context as SessionActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog style has to be set before the dialog is built, which is why it is done here
        // and not in onCreateView.
        setStyle(STYLE_NO_FRAME, R.style.ContestQrBottomSheetDialogTHeme)

        // Keys that are missing fall back to null, 0 or false; without arguments the fields keep
        // their initial values.
        arguments?.let {
            title = it.getString("title", null)
            description = it.getString("description", null)
            couponCode = it.getString("couponCode", null)
            contestClaimedDate = it.getLong("contestClaimedDate", 0L)
            contestEventDate = it.getLong("contestEventDate", 0L)
            contestId = it.getInt("contestId", 0)
            isThirdParty = it.getBoolean("isThirdParty", false)
            logoImagePath = it.getString("logoImagePath", null)
            durationText = it.getString("durationText", null)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = ContestQrBottomSheetBinding.inflate(inflater, container, false)
        val rootView = binding?.root
        val dialog = dialog
        // A tap outside the sheet dismisses it.
        dialog?.setCanceledOnTouchOutside(true)

        // For normal rewards, qrImage holds the coupon QR code and badgeImage holds the token
        // badge.
        if(!isThirdParty) {
            title?.let {
                binding?.titleText?.text = it
                binding?.titleText?.visibility = View.VISIBLE
            }

            description?.let {
                binding?.descriptionText?.text = it
                binding?.descriptionContainer?.visibility = View.VISIBLE
            }

            couponCode?.let {
                binding?.couponText?.text = it
                binding?.couponContainer?.visibility = View.VISIBLE
            }

            // The QR code is built only when a coupon code exists; otherwise qrImage keeps
            // whatever the layout gives it.
            couponCode?.let {
                showCouponQr(it)
            }

            val eventDate = contestEventDate
            if (eventDate != null && eventDate != 0L) {
                val dateText = DateUtils.formatDate(eventDate)
                // If formatDate returns null, the label and icon stay hidden, the same as for an
                // unset date.
                if (dateText != null) {
                    binding?.eventDateText?.text = dateText
                    binding?.eventDateLabel?.visibility = View.VISIBLE
                    binding?.eventDateIcon?.visibility = View.VISIBLE
                }
            }

            val claimedDate = contestClaimedDate
            if (claimedDate != null && claimedDate != 0L) {
                val dateText = DateUtils.formatDate(claimedDate)
                if (dateText != null) {
                    binding?.claimedDateText?.text = dateText
                    binding?.claimedDateContainer?.visibility = View.VISIBLE
                }
            }

            val appSettings = AppSettings.getInstance()
            val rewardConfiguration = appSettings.rewardConfiguration
            // Takes the first token attribute whose contestId string equals this id, or null if
            // none matches or the configuration is absent.
            val tokenModel = rewardConfiguration?.tokenAttributes?.find {
                contestId.toString() == it.contestId
            }

            binding?.badgeImage?.let { imageView ->
                if (ImageHelper.isAssetPresent(tokenModel?.badgeImagePath)) {
                    Glide.with(this)
                        .asGif()
                        .load(ImageHelper.getGifAssetUri(tokenModel?.badgeImagePath))
                        .error(resources.getDrawable(R.drawable.ic_image_placeholder))
                        .into(imageView)
                } else {
                    Glide.with(this)
                        .asGif()
                        .load(ImageHelper.buildImageUrl(tokenModel?.badgeImagePath ?: ""))
                        .error(resources.getDrawable(R.drawable.ic_image_placeholder))
                        .into(imageView)
                }
            }
        }
        else{
            title?.let {
                binding?.titleText?.text = it
                binding?.titleText?.visibility = View.VISIBLE
            }

            description?.let {
                binding?.descriptionText?.text = it
                // The badge view is hidden only when a description exists; without one it stays as
                // the layout defines it.
                binding?.badgeImage?.visibility = View.GONE
                binding?.descriptionContainer?.visibility = View.VISIBLE
            }

            couponCode?.let {
                binding?.couponText?.text = it
                binding?.couponContainer?.visibility = View.VISIBLE
            }

            // The duration label is filled only for third-party rewards.
            durationText?.let{
                binding?.durationLabel?.text = it
                binding?.durationLabel?.visibility = View.VISIBLE
            }

            val eventDate = contestEventDate
            if (eventDate != null && eventDate != 0L) {
                val dateText = DateUtils.formatDate(eventDate)
                if (dateText != null) {
                    binding?.eventDateText?.text = dateText
                    binding?.eventDateLabel?.visibility = View.VISIBLE
                    binding?.eventDateIcon?.visibility = View.VISIBLE
                }
            }

            val claimedDate = contestClaimedDate
            if (claimedDate != null && claimedDate != 0L) {
                val dateText = DateUtils.formatDate(claimedDate)
                if (dateText != null) {
                    binding?.claimedDateText?.text = dateText
                    binding?.claimedDateContainer?.visibility = View.VISIBLE
                }
            }

            val appSettings = AppSettings.getInstance()
            val rewardConfiguration = appSettings.rewardConfiguration
            val tokenModel = rewardConfiguration?.tokenAttributes?.find {
                contestId.toString() == it.contestId
            }

            // Third-party rewards show the token badge, or else the logo, in place of the QR code
            binding?.qrImage?.let { imageView ->
                if (tokenModel != null) {
                    if (ImageHelper.isAssetPresent(tokenModel.badgeImagePath)) {
                        Glide.with(this)
                            .asGif()
                            .load(ImageHelper.getGifAssetUri(tokenModel.badgeImagePath))
                            .error(resources.getDrawable(R.drawable.ic_image_placeholder))
                            .into(imageView)
                    } else {
                        Glide.with(this)
                            .asGif()
                            .load(ImageHelper.buildImageUrl(tokenModel.badgeImagePath ?: ""))
                            .error(resources.getDrawable(R.drawable.ic_image_placeholder))
                            .into(imageView)
                    }
                } else {
                    // The logo is used only when no token matches, and if logoImagePath is also
                    // null, qrImage is left untouched.
                    logoImagePath?.let {
                        if (ImageHelper.isExperienceAssetPresent(it)) {
                            // Logos load as static bitmaps, while badges load as GIFs.
                            Glide.with(this)
                                .asBitmap()
                                .load(ImageHelper.getExperienceAssetUri(it))
                                .error(resources.getDrawable(R.drawable.ic_image_placeholder))
                                .into(imageView)
                        } else {
                            Glide.with(this)
                                .asBitmap()
                                .load(ImageHelper.buildExperienceUrl(it))
                                .error(resources.getDrawable(R.drawable.ic_image_placeholder))
                                .into(imageView)
                        }
                    }
                }
            }
        }

        // Must run after inflation, because the listener attaches to a view of the binding.
        setupClickListeners()

        return rootView
    }

    /**
     * Encodes the coupon text into a QR bitmap and shows it in qrImage.
     */
    private fun showCouponQr(couponCode: String) {
        val qrBitmap = QrEncoder.encode(couponCode).toBitmap()
        binding?.qrImage?.setImageBitmap(qrBitmap)
    }

    private fun setupClickListeners() {
        binding?.copyButton?.setOnClickListener {
            // Copies the current couponCode using the host context, which is null once the
            // fragment is detached.
            ExperienceUtils.copyToClipboard(activity, couponCode)
        }
    }

    /**
     * Drops the host reference so the fragment no longer holds the activity after detaching.
     */
    override fun onDetach() {
        super.onDetach()
        this.activity = null
    }
}
