/*
 * Shows a sort description as a frameless bottom sheet with a close button. create() puts the text
 * into the fragment arguments, which survive recreation. onCreate reads it back, and onCreateView
 * binds it to the title.
 */
package gr.dorvovik.whatsup.box.elbeVio.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import databinding.SortDescriptionBinding
import gr.dorvovik.whatsup.R

class SortDescriptionSheet : BottomSheetDialogFragment() {
    private var binding: SortDescriptionBinding? = null
    private var sortDescription: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, which is why it sits in onCreate.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppBottomSheetDialogTheme)
        // The text is null when absent, and the title then keeps its layout text.
        sortDescription = arguments?.getString(ARG_SORT_DESCRIPTION, null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SortDescriptionBinding.inflate(inflater, container, false)
        val root = binding?.root
        // A DialogFragment creates its dialog before onCreateView, so this reaches it; tapping
        // outside then dismisses the sheet.
        dialog?.setCanceledOnTouchOutside(true)

        bindSortDescription()
        return root
    }

    private fun bindSortDescription() {
        sortDescription?.let {
            binding?.title?.text = it
        }
        binding?.closeButton?.setOnClickListener { this.onCloseClicked(it) }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    companion object {
        /**
         * The same key is used to write the text in create() and to read it in onCreate.
         */
        private const val ARG_SORT_DESCRIPTION = "sortDescription"

        /**
         * Factory method to create fragment
         */
        fun create(sortDescription: String?): SortDescriptionSheet {
            return SortDescriptionSheet().apply {
                arguments = Bundle().apply {
                    putString(ARG_SORT_DESCRIPTION, sortDescription)
                }
            }
        }
    }
}
