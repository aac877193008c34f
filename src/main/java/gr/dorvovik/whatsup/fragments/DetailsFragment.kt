/*
 * Base fragment with helpers for a collapsible details text, for opening the app's store page and
 * for replacing the main fragment container. setupDetails converts newlines to HTML breaks, fills
 * the text view and wires the see-more row to expandDetails. On each click, expandDetails either
 * grows the text view from zero height to a measured height or shrinks it back, and it rotates the
 * arrow to match.
 */
package gr.dorvovik.whatsup.fragments

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentManager
import animations.ExpandAnimation
import app.fragments.LifecycleFragment
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import app.util3.ExperienceUtils
import app.util3.StringUtils

open class DetailsFragment : LifecycleFragment() {

    protected var isExpanded: Boolean = false
        private set

    /**
     * The text is set again on every click from the line-broken HTML. The height, however, is
     * measured from originalDetails at size 16 across the full display width, so the animated
     * height is based on the raw string.
     */
    private fun expandDetails(
        detailsText: TextView?, details: String, context: Context,
        originalDetails: String, imageViewArrow: ImageView?,
        scrollView: NestedScrollView?, view: View?
    ) {
        detailsText?.text = StringUtils.fromHtmlWithLinks(details)
        detailsText?.movementMethod = LinkMovementMethod.getInstance()
        val detailsHeight = ExperienceUtils.measureTextHeight(
            context, originalDetails,
            16, ExperienceUtils.getDisplayWidth(context),
            Typeface.DEFAULT, 16
        )
        // A height of zero is treated as the collapsed state and opens the view. Any other height,
        // or a null text view, takes the collapse branch.
        if (detailsText != null && detailsText.height == 0) {
            val rotate = AnimationUtils.loadAnimation(context, R.anim.rotate)
            imageViewArrow?.startAnimation(rotate)
            // ExpandAnimation receives detailsHeight and 0 in this order to open, and in the
            // reverse order to close.
            val expand = ExpandAnimation(detailsText, detailsHeight, 0)
            expand.duration = 400
            detailsText.startAnimation(expand)
            // While the text opens, the scroll view's scrollY is animated 250 pixels further down
            // over 500 ms. This call asserts that scrollView is not null.
            ObjectAnimator.ofInt(
                scrollView, "scrollY", scrollView!!.scrollY,
                scrollView.scrollY + 250
            ).setDuration(500).start()
        } else {
            val rotate = AnimationUtils.loadAnimation(context, R.anim.rotate_back)
            // The collapse branch asserts that both the arrow and the text view are non-null.
            imageViewArrow!!.startAnimation(rotate)
            val contract = ExpandAnimation(detailsText, 0, detailsHeight)
            contract.duration = 400
            detailsText!!.startAnimation(contract)
        }
    }

    /**
     * For null or empty details, both the text and the see-more row are hidden and no click
     * listener is attached.
     */
    fun setupDetails(context: Context, view: View, details: String?) {
        val seeMore = view.findViewById<LinearLayout>(R.id.see_more)
        val imageArrow = view.findViewById<ImageView>(R.id.arrow)
        val detailsText = view.findViewById<TextView>(R.id.details_text)
        val scrollView = view.findViewById<NestedScrollView>(R.id.scroll)

        if (details.isNullOrEmpty()) {
            detailsText?.visibility = View.GONE
            seeMore?.visibility = View.GONE
            return
        }
        val originalDetails = details
        // The Kotlin string "\\n" is the regex \n, which matches a newline character. For example,
        // "a\nb" becomes "a<br>b".
        val detailsWithLineBreaks = details.replace("\\n".toRegex(), "<br>")
        // A text view that is already at zero height is left unfilled; expandDetails fills it on
        // the first click.
        if (detailsText?.height != 0) {
            detailsText?.text = StringUtils.fromHtmlWithLinks(detailsWithLineBreaks)
            detailsText?.movementMethod = LinkMovementMethod.getInstance()
        }

        // The lambda parameter shadows the outer view, so expandDetails receives the clicked row.
        seeMore?.setOnClickListener { view: View ->
            expandDetails(
                detailsText, detailsWithLineBreaks, context,
                originalDetails, imageArrow, scrollView, view
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    fun openPlayStore() {
        try {
            // The market: URI asks a store app to open this package's details page.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=gr.dorvovik.whatsup")))
        } catch (e: Exception) {
            println(e.message)
            DSQApplication.reportCrash(
                "Play Store not found",
                "Redirect to play store intent cannot find activity",
                null, null
            )
        }
    }

    fun startFragmentWithoutTransition(
        fragment: BaseFragment?,
        tag: String,
        fragmentManager: FragmentManager? = activity?.supportFragmentManager
    ) {
        // Taken together, the nested conditions commit only when the fragment and the manager are
        // non-null and the activity is attached and not finishing. A null activity fails the
        // innermost check.
        if (fragment != null && fragmentManager != null)
            if (getActivity() == null || !activity?.isFinishing!!)
                if (getActivity() != null) {
                    // The fragment replaces the container's content and is added to the back stack
                    // under the same tag it is registered with.
                    fragmentManager.beginTransaction()
                        .replace(R.id.fragment_container, fragment, tag)
                        .addToBackStack(tag)
                        .commit()
                }
    }
}
