/*
 * Builds its view in code: a vertical white LinearLayout with the what's-new title and an OK
 * button, whose tap reaches onWhatsNewDismissed only when the host activity is a HomeActivity and
 * does nothing otherwise.
 */
package gr.dorvovik.whatsup.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.HomeActivity

/** What is new in the redesigned app, shown over the home screen once; closing it tells HomeActivity. */
class WhatsNewFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // requireContext throws IllegalStateException if the fragment is not attached.
        val context = requireContext()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(resources.getColor(R.color.dorvovikWhite))
            // A clickable root consumes touches, so they don't reach views beneath it.
            isClickable = true
            addView(TextView(context).apply { text = getString(R.string.home_whats_new_title) })
            addView(Button(context).apply {
                id = R.id.close_whats_new_button
                text = getString(R.string.ok)
                setOnClickListener { (activity as? HomeActivity)?.onWhatsNewDismissed() }
            })
        }
    }
}
