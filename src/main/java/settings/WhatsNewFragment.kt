/*
 * Builds a title, a message and an OK button in code. Tapping OK records the screen as seen and
 * asks CtMainActivity to hide it.
 */
package settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.schedule.AppInitializer
import gr.dorvovik.callingtunesv2.R
import gr.dorvovik.callingtunesv2.ui.main.CtMainActivity

/** What is new in calling tunes, shown over the screen once; closing it marks it seen. */
class WhatsNewFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = getString(R.string.ct_whats_new_title) })
            addView(TextView(context).apply { text = getString(R.string.ct_whats_new_message) })
            addView(Button(context).apply {
                text = getString(R.string.ok)
                setOnClickListener {
                    // The seen flag is stored first, so it is kept even when the host is not a
                    // CtMainActivity and the hide call is skipped.
                    AppInitializer.setWhatsNewSeen(context)
                    (activity as? CtMainActivity)?.hideWhatsNew()
                }
            })
        }
    }
}
