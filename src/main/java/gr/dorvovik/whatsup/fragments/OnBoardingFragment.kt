/*
 * Six-page onboarding tutorial shown in a ViewPager. Each page index from 0 to 5 maps to an
 * OnBoardingPage, to a highlight region on the tutorial layout, to one filled bullet and to
 * whether the skip text or the finish controls are visible. setupPager builds the adapter, applies
 * the state for page 0 directly and then adds a listener that repeats the same three updates on
 * every later page selection. Both the skip text and the finish icon end onboarding by calling
 * onWhatsNewDismissed on a HomeActivity host; with any other host the tap does nothing. The
 * binding is created in onCreateView and cleared in onDestroy, and all view access goes through
 * safe calls on it.
 */
package gr.dorvovik.whatsup.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import app.binding.TutorialBinding
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.HomeActivity
import gr.dorvovik.whatsup.adapters.FragmentsPagerAdapter
import app.util3.ExperienceUtils

class OnBoardingFragment : BaseFragment() {
    private var binding: TutorialBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // fragment_on_boarding is inflated without attaching it to the container, and the same
        // root is bound to TutorialBinding.
        val v = inflater.inflate(R.layout.fragment_on_boarding, container, false)
        binding = TutorialBinding.bind(v)
        return v
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupSkipButton()
        setupNextButton()
        setupPager()
    }

    private fun setupSkipButton() {
        binding?.closeText?.setOnClickListener{ onSkipClicked(it) }
    }

    private fun onSkipClicked(view: View) {
        finishOnboarding()
    }

    /**
     * A host that is not a HomeActivity yields null, so the safe call skips onWhatsNewDismissed.
     */
    private fun finishOnboarding() {
     (if (activity is HomeActivity) activity as HomeActivity
      else
          null)?.onWhatsNewDismissed()
    }

    private fun setupNextButton() {
        binding?.finishIcon?.setOnClickListener { onNextClicked(it) }
    }

    private fun onNextClicked(view: View) {
        finishOnboarding()
    }

    private fun setupPager() {
        // One page is created per index in pageRange, so the adapter holds six entries in index
        // order.
        val pages = arrayListOf<OnBoardingPage?>()
        for (i in pageRange) {
            pages.add(OnBoardingPage.of(i))
        }
        val adapter = FragmentsPagerAdapter(childFragmentManager, pages)
        binding?.textsViewPager?.apply {
            this.adapter = adapter
            // The listener is added after page 0 is selected, so page 0's highlight and
            // bullets are set directly below.
            setCurrentItem(0)
            addPageChangeListener()
        }
        updateSkipVisibility(0)
        updateIndicatorIcons(0)
        positionTutorialHighlight(0)
    }

    /**
     * Each page passes four fixed values to setHighlight, some of them derived from the screen
     * size. For example, on a screen 1080 pixels wide, page 1's first value is 1080 minus 120dp
     * converted to pixels. Page 5 passes all zeros, and indexes outside 0..5 leave the highlight
     * unchanged.
     */
    private fun positionTutorialHighlight(position: Int) {
        when (position) {
            0 -> {
                binding?.tutorialLayout?.setHighlight(
                    0F,
                    0F,
                    ExperienceUtils.dpToPx(120f),
                    ExperienceUtils.dpToPx(120F)
                )
            }

            1 -> {
                binding?.tutorialLayout?.setHighlight(
                    (getScreenWidth() - ExperienceUtils.dpToPx(120f)).toFloat(),
                    0F,
                    ExperienceUtils.dpToPx(120f),
                    ExperienceUtils.dpToPx(120F)
                )
            }

            2 -> {
                binding?.tutorialLayout?.setHighlight(
                    (ExperienceUtils.dpToPx(16f)).toFloat(),
                    ExperienceUtils.dpToPx(110F),
                    ExperienceUtils.dpToPx(150f),
                    getScreenWidth() - ExperienceUtils.dpToPx(32F)
                )
            }

            3 -> {
                binding?.tutorialLayout?.setHighlight(
                    (ExperienceUtils.dpToPx(16f)).toFloat(),
                    (getScreenHeight() - ExperienceUtils.dpToPx(120f)).toFloat(),
                    ExperienceUtils.dpToPx(120f),
                    ExperienceUtils.dpToPx(120F)
                )
            }

            4 -> {
                binding?.tutorialLayout?.setHighlight(
                    (getScreenWidth() - ExperienceUtils.dpToPx(136f)).toFloat(),
                    (getScreenHeight() - ExperienceUtils.dpToPx(120f)).toFloat(),
                    ExperienceUtils.dpToPx(120f),
                    ExperienceUtils.dpToPx(120F)
                )
            }

            5 -> {
                binding?.tutorialLayout?.setHighlight(
                    0F,
                    0F,
                    0F,
                    0F
                )
            }
        }
    }

    /**
     * The height comes from the host's displayMetrics only when the host is a HomeActivity, and is
     * 0 otherwise. In that case, for example, page 3's second value becomes negative 120dp in
     * pixels.
     */
    private fun getScreenHeight(): Int
    = ((activity as? HomeActivity)?.resources?.displayMetrics)?.heightPixels ?: 0

    /**
     * This reads the width from the same source as the height, with the same fallback to 0.
     */
    private fun getScreenWidth(): Int
    = ((activity as? HomeActivity)?.resources?.displayMetrics)?.widthPixels ?: 0

    private fun addPageChangeListener() {
        binding?.textsViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int, positionOffset: Float,
                positionOffsetPixels: Int
            ) = Unit

            override fun onPageScrollStateChanged(state: Int) = Unit
            // This keeps the skip controls, the bullets and the highlight in step with the
            // selected page; the same three calls are made for page 0 during setup.
            override fun onPageSelected(position: Int) {
                updateSkipVisibility(position)
                updateIndicatorIcons(position)
                positionTutorialHighlight(position)
            }
        })
    }

    /**
     * All five bullets are reset to tut_pin2 first, so exactly one bullet shows tut_pin1 on pages
     * 0 to 4.
     */
    private fun resetIndicatorIcons() {
        binding?.bulletsLayout?.bulletThree?.setImageDrawable(
            resources.getDrawable(
                R.drawable.tut_pin2
            )
        )
        binding?.bulletsLayout?.bulletSix?.setImageDrawable(
            resources.getDrawable(
                R.drawable.tut_pin2
            )
        )
        binding?.bulletsLayout?.bulletFive?.setImageDrawable(
            resources.getDrawable(
                R.drawable.tut_pin2
            )
        )
        binding?.bulletsLayout?.bulletTwo?.setImageDrawable(
            resources.getDrawable(
                R.drawable.tut_pin2
            )
        )
        binding?.bulletsLayout?.bulletOne?.setImageDrawable(
            resources.getDrawable(
                R.drawable.tut_pin2
            )
        )
    }

    private fun updateIndicatorIcons(position: Int) {
        resetIndicatorIcons()
        // Pages 0 to 4 fill the bullets in this order: Three, Six, Five, Two, One. Page 5 fills
        // none.
        when (position) {
            0 -> binding?.bulletsLayout?.bulletThree?.setImageDrawable(
                resources.getDrawable(
                    R.drawable.tut_pin1
                )
            )

            1 -> binding?.bulletsLayout?.bulletSix?.setImageDrawable(
                resources.getDrawable(
                    R.drawable.tut_pin1
                )
            )

            2 -> binding?.bulletsLayout?.bulletFive?.setImageDrawable(
                resources.getDrawable(
                    R.drawable.tut_pin1
                )
            )

            3 -> binding?.bulletsLayout?.bulletTwo?.setImageDrawable(
                resources.getDrawable(
                    R.drawable.tut_pin1
                )
            )

            4 -> binding?.bulletsLayout?.bulletOne?.setImageDrawable(
                resources.getDrawable(
                    R.drawable.tut_pin1
                )
            )
        }
        updateIndicatorVisibility(position)
    }

    private fun updateIndicatorVisibility(position: Int) {
        binding?.bulletsLayout?.root?.let {
            // On page 5 the whole bullet row is hidden instead of having a bullet filled.
            it.visibility = if (position == 5) View.GONE else View.VISIBLE
        }
    }

    private fun updateSkipVisibility(position: Int) {
        val finishLayout = binding?.finishLayout
        val closeText = binding?.closeText
        // Only the last page shows the finish layout and hides the skip text; pages 0 to 4 do the
        // reverse.
        if (position == 5) {
            finishLayout?.visibility = View.VISIBLE
            closeText?.visibility = View.GONE
        } else {
            finishLayout?.visibility = View.GONE
            closeText?.visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * The range is inclusive, giving six pages. The literal 5 used in the visibility checks is
         * its last index.
         */
        private val pageRange = 0..5
    }
}
