/*
 * Builds the terms screen in code, without a layout file: a vertical column holding the service
 * heading, the terms text and a back button.
 */
package app.shuffle.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import gr.dorvovik.callingtunesv2.R
import gr.dorvovik.callingtunesv2.data.interfaces.CtCloseTermsListener

/** The calling-tunes terms; closing them hands back to the screen that opened them. */
class TermsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // The column is returned as the fragment's root view. The container is not used to attach
        // it.
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = getString(R.string.about_service) })
            addView(TextView(context).apply { text = getString(R.string.ct_terms_text) })
            addView(Button(context).apply {
                text = getString(R.string.go_back)
                // The tap only reaches the hosting activity when that activity implements
                // CtCloseTermsListener. Under any other activity the button does nothing.
                setOnClickListener { (activity as? CtCloseTermsListener)?.onCloseClicked() }
            })
        }
    }
}
