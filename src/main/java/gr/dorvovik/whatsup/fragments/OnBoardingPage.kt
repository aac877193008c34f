/*
 * Shows a centred TextView with the app_guide_pages_home entry at the index that of() puts in the
 * arguments.
 */
package gr.dorvovik.whatsup.fragments

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import gr.dorvovik.whatsup.R

/** One page of the in-app guide (OnBoardingFragment): the text of its step. */
class OnBoardingPage : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // No arguments bundle, or no index in it, gives 0, the first page.
        val index = arguments?.getInt(ARG_INDEX) ?: 0
        return TextView(inflater.context).apply {
            gravity = Gravity.CENTER
            // An index outside the array, say 4 for a three-entry array, shows an empty text
            // rather than throwing.
            text = resources.getStringArray(R.array.app_guide_pages_home).getOrElse(index) { "" }
        }
    }

    companion object {
        private const val ARG_INDEX = "index"

        @JvmStatic
        fun of(index: Int) = OnBoardingPage().apply { arguments = Bundle().apply { putInt(ARG_INDEX, index) } }
    }
}
