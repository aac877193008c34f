/*
 * Shows a title and HTML content with clickable links in a bottom sheet that opens fully expanded.
 * newInstance puts the title and content into the arguments, and onCreate reads them back.
 * onCreateView inflates the layout and binds the text. When the dialog is shown, the sheet is
 * sized to the screen height minus 60dp and locked open.
 */
package app.sheets

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.binding.SeeMoreBottomSheetBinding
import app.util3.dpToPx
import app.util3.StringUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.SessionActivity

class SeeMoreBottomSheet : BottomSheetDialogFragment() {

    private var binding: SeeMoreBottomSheetBinding? = null
    /**
     * Kept from onAttach to onDetach; the cast requires the host to be a SessionActivity.
     */
    private var activity: SessionActivity? = null
    private var title: String? = null
    private var content: String? = null

    companion object {

        fun newInstance(
            title: String,
            content: String
        ): SeeMoreBottomSheet {
            val fragment = SeeMoreBottomSheet()
            val args = Bundle()
            args.putString("title", title)
            args.putString("content", content)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context as SessionActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.SeeMoreBottomSheetDialogTheme)

        arguments?.let {
            title = it.getString("title", null)
            content = it.getString("content", null)
        }
    }

    /**
     * Reads the display height in pixels from the host activity; with no activity the metrics stay
     * empty and the result is 0.
     */
    private fun getScreenHeight(): Int {
        val outMetrics = DisplayMetrics()
        val display = getActivity()?.windowManager?.defaultDisplay
        display?.getMetrics(outMetrics)
        return outMetrics.heightPixels
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = SeeMoreBottomSheetBinding.inflate(inflater, container, false)
        val rootView = binding?.root
        val dialog = dialog
        dialog?.setCanceledOnTouchOutside(true)
        bindContent()
        return rootView
    }

    private fun bindContent() {
        title?.let {
            binding?.dialogTitleText?.text = it
        }

        // HTML parsing collapses plain line breaks, so each newline becomes a break tag; for
        // example "a\nb" becomes "a<br>b".
        val text = content?.replace("\n", "<br>")

        binding?.dialogContentText?.apply {
            setText(StringUtils.fromHtmlWithLinks(text))
            // Without LinkMovementMethod, links in the text would render but not respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
        }

        binding?.dialogCloseButtonWrapper?.setOnClickListener {
            dismiss()
        }
    }

    override fun onDetach() {
        super.onDetach()
        this.activity = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The sheet's container view exists only once the dialog is shown, so the resizing is
        // deferred to the show listener.
        dialog.setOnShowListener { di ->
            val bottomSheetDialog = di as BottomSheetDialog
            expandBottomSheet(bottomSheetDialog)
        }
        return dialog
    }

    private fun expandBottomSheet(bottomSheetDialog: BottomSheetDialog) {
        // Looks up the Material bottom sheet container inside the dialog.
        val sheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        val behaviour = BottomSheetBehavior.from(sheet)
        val params = sheet.layoutParams

        // Leaves 60dp of the screen free; for example, a 2000px screen at density 3 gives 2000 -
        // 180 = 1820px.
        val availableHeight = getScreenHeight() - (60f.dpToPx).toInt()

        params?.height = availableHeight
        sheet.layoutParams = params
        behaviour.state = BottomSheetBehavior.STATE_EXPANDED
        // A near-zero half-expanded ratio plus dragging turned off keeps the sheet fully expanded,
        // so it closes only through the close button or a tap outside.
        behaviour.setHalfExpandedRatio(0.001F)
        behaviour.isDraggable = false
    }
}
