/*
 * Shows cuisines in a grid RecyclerView and, when one that has shops is picked, animates between a
 * collapsed grid and an expanded state that features the picked card. Callers hand a list to
 * populate for the adapter and to setData for lookups and the listener; the two must be in the
 * same order, because selectCuisine turns an id into an index and uses it as an adapter position.
 * selectCuisine flips the expanded flag and runs animateLayout, which starts three animators
 * together. When the dummy-height animator ends, it reports the new state, toggles grid scrolling
 * and runs any deep-link selection queued while busy. The expand pass records the views it moved
 * so the collapse pass can restore the same ones.
 */
package gr.dorvovik.whatsup.box.elbeVio.customViews

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout

import dl.CuisineListener

import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.box.elbeVio.layoutManagers.ScrollToggledGridLayoutManager
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.CuisinesModel

import logging.AppLogger

import app.util3.AbsoluteValue
import app.util3.ExperienceUtils
import app.util3.ExperienceUtils.dpToPx

import app.binding.BoxCuisineChooserBinding

import app.elbevio.ui.CuisinesAdapter
import app.elbevio.ui.CuisineSelectionListener

class BoxCuisineChooserView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    CuisineSelectionListener {


    /**
     * Height of the RecyclerView, captured once by the layout listener in init. It stays 0 until a
     * layout with nonzero height has happened, and it feeds the dummy height and pixelDiff.
     */
    private var parentHeight = 0
    private var listener  : CuisineListener?= null
    /**
     * Searched by id in selectCuisine, and the index found is used as an adapter position, so this
     * list must hold items in adapter order.
     */
    private var cuisines = ArrayList<CuisinesModel>()
    private var dataLoaded = false

    /**
     * Set by populate and used with modulo to choose row placement and the opposite item. At the
     * starting value 1, every position has remainder 0.
     */
    var spanCount = 1
    /**
     * Views moved by the expand pass, keyed by position, so collapse moves back exactly those
     * views even if other items were bound since.
     */
    private val viewsByPosition = HashMap<Int, View>()
    private var selectedPosition = AbsoluteValue.run { 1.absolute() }
    private var gridLayoutManager : ScrollToggledGridLayoutManager?= null
    /**
     * Target state for the next animateLayout run; it is flipped before the animation starts, not
     * after.
     */
    private var expanded = false
    /**
     * Set at the start of animateLayout and cleared only when the dummy-height animator ends; it
     * blocks new animations and new selections.
     */
    private var isAnimating = false
    /**
     * Holds at most one deep-link selection waiting for the current animation; a newer one
     * replaces it.
     */
    private var pendingSelection: (() -> Unit)? = null
    /**
     * Optional view whose height is animated; with none set, the dummy-height animator still runs
     * and still fires the end callback.
     */
    private var dummyView : View? = null
    private var binding : BoxCuisineChooserBinding? = null
    private var highlightColorRes = 0

    /**
     * Returns the stored list itself, so changes made through it also affect selection lookups.
     */
    fun getAllCuisines():ArrayList<CuisinesModel>{
        return cuisines
    }
    init {
        val inflater = LayoutInflater.from(context)
        binding = BoxCuisineChooserBinding.inflate(inflater)
        this.addView(binding?.rootLayout)
        highlightColorRes = R.color.greenLowSaturation
        // The RecyclerView height is only known after layout; the listener waits for a nonzero
        // measured height, stores it once and then removes itself.
        viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (measuredHeight == 0) return
                    binding?.cuisineChooserRecyclerView?.height?.let {
                        parentHeight = it
                    }
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        )
    }



    /**
     * Adapter callback for taps. businessVertical is not used, cuisines without shops are ignored,
     * and taps take the non-deep-link path, so they are dropped while an animation runs.
     */
    override fun onCuisineSelected(
        cuisine: CuisinesModel,
        businessVertical: String,
        position: Int?
    ) {
        AppLogger.info("item on $position clicked")
        cuisine?.let {
            if (!it.hasShops) {
                return
            }
            selectCuisine(it, false)
        }
    }



    /**
     * A deep link arriving while expanded collapses first. The new cuisine is then selected once
     * the collapse ends, leaving the view expanded for it.
     */
    fun selectCuisine(cuisineModelInput: CuisinesModel, isFromDeepLink: Boolean) {
        try {
            // While animating, only deep-link requests are kept, in pendingSelection; plain taps
            // are dropped.
            if (isAnimating) {
                if (isFromDeepLink) pendingSelection = { selectCuisine(cuisineModelInput, isFromDeepLink) }
                return
            }
            // The queued call re-enters this method later from onAnimationEnd through post, when
            // isAnimating is false and expanded is already false.
            if (expanded && isFromDeepLink) {
                pendingSelection = { selectCuisine(cuisineModelInput, isFromDeepLink) }
                collapse() // first collapse
                return
            }
            // indexOfFirst gives -1 when no id matches; the next line then throws, and the catch
            // below logs it after selectedPosition has already been set to -1.
            selectedPosition = cuisines.indexOfFirst { it._id == cuisineModelInput._id }
            val cuisineModel = cuisines[selectedPosition]
            // isFavorite is flipped on every accepted selection, so a second tap on the same card
            // while expanded flips it back, along with expanded.
            if (cuisineModel.hasShops) {
                cuisineModel.isFavorite = !cuisineModel.isFavorite
            } else {
                return
            }
            expanded = !expanded
            val recyclerView = binding?.cuisineChooserRecyclerView
            val itemAtRelativePosition = recyclerView?.layoutManager?.findViewByPosition(selectedPosition)
            // findViewByPosition only sees laid-out children. When the card is off screen, or the
            // request is a deep link, the list scrolls first and the animation waits for a later
            // frame through post so the target view exists.
            if (itemAtRelativePosition == null || isFromDeepLink) {
                recyclerView?.scrollToPosition(selectedPosition)
                post {
                    animateLayout()
                    listener?.onCuisineClicked(cuisineModel, selectedPosition)
                }
                return
            }
            animateLayout()

            listener?.onCuisineClicked(cuisineModel, selectedPosition)
        }
        catch (e : java.lang.Exception) {
            AppLogger.logException(e)
        }
    }



    @Synchronized
    fun animateLayout() {
        if (isAnimating) return
        isAnimating = true
        val oppositeSetSelectedColumn = AnimatorSet()
        val layoutAnimatorSet = AnimatorSet()
        oppositeSetSelectedColumn.interpolator = AccelerateInterpolator()
        oppositeSetSelectedColumn.duration = DURATION_IN_MILLIS
        layoutAnimatorSet.interpolator = AccelerateInterpolator()
        layoutAnimatorSet.duration = DURATION_IN_MILLIS
        // Example with spanCount 2: selectedPosition 4 has remainder 0, so the opposite is 5;
        // selectedPosition 5 has remainder 1, so the opposite is 4. Any nonzero remainder picks
        // the previous position.
        val isFullRow = selectedPosition % spanCount == 0
        val oppositePosition =
            if (isFullRow) selectedPosition + 1 else selectedPosition - 1
        val layoutAnimator: ValueAnimator
        val recyclerView = binding?.cuisineChooserRecyclerView
        if (expanded) {
            // Cleared so that only the views visible at this expand are restored by the next
            // collapse.
            viewsByPosition.clear()
            val size = cuisines.size
            // Positions with no laid-out child view are skipped, so off-screen items get no
            // animation.
            for (i in 0..size) {
                val childView =
                    recyclerView?.layoutManager?.findViewByPosition(i) ?: continue
                viewsByPosition[i] = childView
                // Defaults are to stay in place and fade out; the branches below replace these per
                // item.
                var translationXAnimatorFirst =
                    ObjectAnimator.ofFloat(childView, "translationX", 0f)
                var translationYAnimatorFirst =
                    ObjectAnimator.ofFloat(childView, "translationY", 0f)
                var alphaAnimator =
                    ObjectAnimator.ofFloat(childView, "alpha", 0f)
                // The opposite item keeps translationX 0 and the default fade, so it disappears
                // where it stands.
                if (i == selectedPosition || i == oppositePosition) {
                    if (i == selectedPosition) {
                        val coordinateSet = intArrayOf(0, 0)
                        childView.getLocationOnScreen(coordinateSet)
                        val startXPosition = coordinateSet[0]
                        // Moves the card so its left edge on screen lands at the selected margin
                        // minus 2dp. Example: screen x 300px, margin 16px and 2dp = 4px give 16 -
                        // 4 - 300 = -288px.
                        translationXAnimatorFirst = ObjectAnimator.ofFloat(
                            childView,
                            "translationX",
                            resources.getDimension(R.dimen.cuisine_selected_margin) - dpToPx(2F) - startXPosition
                        )
                    }
                } else {
                    // Items before the selection slide left by the full list width and items after
                    // it slide right, leaving the screen while they fade.
                    if (i < selectedPosition) {
                        translationXAnimatorFirst = ObjectAnimator.ofFloat(
                            childView,
                            "translationX",
                            -(recyclerView?.measuredWidth?.toFloat() ?: 0f)
                        )
                    } else if (i > selectedPosition) {
                        translationXAnimatorFirst = ObjectAnimator.ofFloat(
                            childView,
                            "translationX",
                            recyclerView?.measuredWidth?.toFloat() ?: 0f
                        )
                    }
                }
                if (i == selectedPosition) {
                    // A selected card with remainder 0 keeps its vertical place; any other
                    // selected card moves up by half the list height.
                    if (selectedPosition % spanCount == 0) {
                        translationYAnimatorFirst =
                            ObjectAnimator.ofFloat(childView, "translationY", 0f)
                    } else {
                        translationYAnimatorFirst = ObjectAnimator.ofFloat(
                            childView,
                            "translationY",
                            -(recyclerView?.measuredHeight?.toFloat()
                                ?: 0f) / 2
                        )
                    }
                    val cuisineViewSelected =
                        childView.findViewById<BoxCuisineView>(R.id.cuisine2)
                    val multiViewLayout =
                        cuisineViewSelected.findViewById<View>(R.id.multiViewInfoLayout)
                    val singleSelectedView =
                        cuisineViewSelected.findViewById<View>(R.id.singleSelectedView)
                    // Tints the highlight background with a fixed color before it fades in.
                    singleSelectedView.background.setColorFilter(
                        Color.parseColor("#323232"),
                        PorterDuff.Mode.SRC_ATOP
                    )

                    alphaAnimator = ObjectAnimator.ofFloat(childView, "alpha", 1f)
                    val alphaAnimatorMultiInfo = ObjectAnimator.ofFloat(multiViewLayout, "alpha", 0f)
                    val alphaAnimatorSelectedView =
                        ObjectAnimator.ofFloat(singleSelectedView, "alpha", 0f, 1f)
                    // Height grows from the current measured height to the selected height plus
                    // 12dp and keeps that fixed value, which is where the collapse pass starts.
                    val heightAnimator = ValueAnimator.ofInt(
                        cuisineViewSelected.measuredHeight,
                        resources.getDimension(R.dimen.cuisine_selected_view_height)
                            .toInt() + dpToPx(12F).toInt()
                    )
                    heightAnimator.addUpdateListener { animation ->
                        applyUnselectedHeight(
                            cuisineViewSelected,
                            animation
                        )
                    }
                    val widthAnimator = ValueAnimator.ofInt(
                        cuisineViewSelected.measuredWidth,
                        dpToPx((ExperienceUtils.getScreenWidthDp() - 28).toFloat()).toInt()
                    )
                    widthAnimator.addUpdateListener { animation ->
                        applyAnimatedWidth(
                            cuisineViewSelected,
                            animation
                        )
                    }
                    oppositeSetSelectedColumn.play(heightAnimator)
                        .with(widthAnimator)
                        .with(alphaAnimatorSelectedView)
                        .with(alphaAnimatorMultiInfo)
                } else {
                    // Non-selected items, the opposite one included, move up by half the list
                    // height when their remainder is 0 and down by half otherwise.
                    if (i % spanCount == 0) {
                        translationYAnimatorFirst = ObjectAnimator.ofFloat(
                            childView,
                            "translationY",
                            -(recyclerView?.measuredHeight?.toFloat() ?: 0f) / 2
                        )
                    } else {
                        translationYAnimatorFirst = ObjectAnimator.ofFloat(
                            childView,
                            "translationY",
                            (recyclerView?.measuredHeight?.toFloat() ?: 0f) / 2
                        )
                    }
                }

                layoutAnimatorSet.play(translationXAnimatorFirst).with(translationYAnimatorFirst)
                    .with(alphaAnimator)
            }
            // Dummy target is parentHeight minus the selected height plus 6dp. Example: 600px,
            // 100px and 6dp = 6px give 506px.
            layoutAnimator = ValueAnimator.ofInt(
                0,
                parentHeight - resources.getDimension(R.dimen.cuisine_selected_view_height)
                    .toInt() + dpToPx(6F).toInt()
            )
            layoutAnimator.addUpdateListener { animation -> expandDummy(this, animation) }
        } else {
            val iterator: Iterator<Map.Entry<Int, View?>> =
                viewsByPosition.entries.iterator()
            while (iterator.hasNext()) {
                val entry: Map.Entry<Int, View?> = iterator.next()
                // Entries hold only the non-null views stored by the expand pass.
                val view: View = entry.value!!
                val translationXAnimatorFirst =
                    ObjectAnimator.ofFloat(view, "translationX", 0f)
                val translationYAnimatorFirst =
                    ObjectAnimator.ofFloat(view, "translationY", 0f)
                val alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f)
                if (entry.key == selectedPosition) {
                    // Null when the opposite item had no view at expand time; applySelectedWidths
                    // accepts that.
                    val oppositeItemView = viewsByPosition[oppositePosition]
                    val cuisineViewSelected = view.findViewById<BoxCuisineView>(R.id.cuisine2)
                    val multiViewLayout =
                        cuisineViewSelected.findViewById<View>(R.id.multiViewInfoLayout)
                    val singleSelectedView =
                        cuisineViewSelected.findViewById<View>(R.id.singleSelectedView)
                    singleSelectedView.background.setColorFilter(
                        Color.parseColor("#323232"),
                        PorterDuff.Mode.SRC_ATOP
                    )
                    val translationYAnimatorSecond =
                        ObjectAnimator.ofFloat(multiViewLayout, "alpha", 1f)
                    val alphaAnimatorSecond =
                        ObjectAnimator.ofFloat(singleSelectedView, "alpha", 1f, 0f)
                    // Reverses the expand sizes, from the selected height plus 12dp down to 128dp;
                    // the last frame switches to wrap content.
                    val heightAnimator = ValueAnimator.ofInt(
                        resources.getDimension(R.dimen.cuisine_selected_view_height).toInt()
                                + dpToPx(12F).toInt(),
                        dpToPx(128F).toInt()
                    )
                    heightAnimator.addUpdateListener { animation ->
                        applySelectedHeight(
                            cuisineViewSelected,
                            animation
                        )
                    }
                    val widthAnimator =
                        ValueAnimator.ofInt(
                            dpToPx((ExperienceUtils.getScreenWidthDp() - 28).toFloat()).toInt(),
                            dpToPx(128F).toInt()
                        )
                    widthAnimator.addUpdateListener { animation ->
                        applySelectedWidths(
                            cuisineViewSelected,
                            view,
                            oppositeItemView,
                            animation
                        )
                    }
                    oppositeSetSelectedColumn.play(heightAnimator)
                        .with(widthAnimator)
                        .with(alphaAnimatorSecond)
                        .with(translationYAnimatorSecond)
                }
                layoutAnimatorSet.play(translationXAnimatorFirst).with(translationYAnimatorFirst)
                    .with(alphaAnimator)
            }
            // Collapse starts from the dummy view's current height when one is set, else from the
            // value the expand pass targeted.
            layoutAnimator = ValueAnimator.ofInt(
                if (dummyView != null) dummyView!!.getHeight() else parentHeight - resources.getDimension(
                    R.dimen.cuisine_selected_view_height
                )
                    .toInt() + dpToPx(6F).toInt(), 0
            )
            layoutAnimator.addUpdateListener { animation -> collapseDummy(this, animation) }
        }

        // start all animations:
        layoutAnimator.duration = DURATION_IN_MILLIS
        layoutAnimator.interpolator = AccelerateInterpolator()
        // Only layoutAnimator's end is observed; it starts in the same pass and with the same
        // duration as the two sets.
        layoutAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // The expanded dummy height minus the card's selected height plus 12dp. Example at
                // 1px per dp: 600 - 100 + 6 - (100 + 12) = 394px. The value is the same for expand
                // and collapse; the expanded flag tells the listener which state it is.
                val pixelDiff = parentHeight - resources.getDimension(R.dimen.cuisine_selected_view_height).toInt() +
                        dpToPx(6F).toInt() - (resources.getDimension(R.dimen.cuisine_selected_view_height)
                    .toInt() + dpToPx(12F).toInt())
                listener?.onCuisineSelectionChanged(expanded, pixelDiff)
                // Grid scrolling is turned off while expanded and back on after collapse.
                gridLayoutManager?.setScrollEnabled(!expanded)
                isAnimating = false
                // The pending call is taken and cleared before posting, so it runs once, on a
                // later frame, when isAnimating is already false.
                val next = pendingSelection
                pendingSelection = null
                if (next != null) post { next() }
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        layoutAnimatorSet.start()
        oppositeSetSelectedColumn.start()
        layoutAnimator.start()
    }



    private fun markDataLoaded() {
        if (dataLoaded) return
        dataLoaded = true
    }


    /**
     * Collapse-side height update: applies the animated value each frame and switches to wrap
     * content on the final frame so the card sizes itself again.
     */
    private fun applySelectedHeight(cuisineViewSelected: BoxCuisineView, animation: ValueAnimator) {
        val value = animation.animatedValue as Int
        val params = cuisineViewSelected.layoutParams
        params.height = if (animation.animatedFraction == 1f) LayoutParams.WRAP_CONTENT else value
        cuisineViewSelected.layoutParams = params
    }

    /**
     * Only the inner card gets the animated width, and wraps its content again at the end. The
     * item and its opposite go back to wrap content so the grid can lay them out again.
     */
    private fun applySelectedWidths(cuisineViewSelected: BoxCuisineView,
                                    cuisineItemView: View,
                                    oppositeItemView: View?,
                                    animation: ValueAnimator
    ) {
        val value = animation.animatedValue as Int
        val params = cuisineViewSelected.layoutParams
        val params2 = cuisineItemView.layoutParams
        params.width = if (animation.animatedFraction == 1f) LayoutParams.WRAP_CONTENT else value
        params2.width = LayoutParams.WRAP_CONTENT
        cuisineViewSelected.layoutParams = params
        cuisineItemView.layoutParams = params2
        if (oppositeItemView != null) {
            val oppositeParams = oppositeItemView.layoutParams
            oppositeParams.width = LayoutParams.WRAP_CONTENT
            oppositeItemView.layoutParams = oppositeParams
        }
    }


    /**
     * Writes the animated value as the dummy view's height and does nothing when no dummy view is
     * set.
     */
    private fun collapseDummy(parentView: BoxCuisineChooserView, animation: ValueAnimator) {
        val value = animation.animatedValue as Int
        var params : ViewGroup.LayoutParams? = null
        (parentView.dummyView?.layoutParams)?.let {
            params = it
        }
        params?.height = value
        parentView.dummyView?.let {
            it.layoutParams = params
        }
    }

    /**
     * Expand-side height update; unlike the collapse side, it keeps the fixed pixel height after
     * the last frame.
     */
    private fun applyUnselectedHeight(cuisineViewSelected: BoxCuisineView, animation: ValueAnimator) {
        val value = animation.animatedValue as Int
        val params = cuisineViewSelected.layoutParams
        params.height = value
        cuisineViewSelected.layoutParams = params
    }

    /**
     * Expand-side width update; the final width stays fixed until the collapse pass resets it.
     */
    private fun applyAnimatedWidth(cuisineViewSelected: BoxCuisineView, animation: ValueAnimator) {
        val value = animation.animatedValue as Int
        val params = cuisineViewSelected.layoutParams
        params.width = value
        cuisineViewSelected.layoutParams = params
    }

    /**
     * Reassigns the layout params so the view requests a new layout with the new height; the steps
     * match collapseDummy.
     */
    private fun expandDummy(parentView: BoxCuisineChooserView, animation: ValueAnimator) {
        val value = animation.animatedValue as Int
        var params : ViewGroup.LayoutParams? = null
        (parentView.dummyView?.layoutParams)?.let {
            params = it
        }
        params?.height = value
        parentView.dummyView?.let {
            it.layoutParams = params
        }
    }



    /**
     * Can be set at any time; animateLayout reads it on each update and at the start of a
     * collapse.
     */
    fun setDummyView(view: View?) {
        dummyView = view
    }

    /**
     * Creates a new layout manager and adapter on each call, and rows also drives the placement
     * arithmetic in animateLayout. The list goes only to the adapter, so setData must supply the
     * same list for lookups.
     */
    fun populate(cuisines: ArrayList<CuisinesModel>, rows: Int) {
        spanCount = rows
        gridLayoutManager = ScrollToggledGridLayoutManager(context, rows)
        val recyclerView = binding?.cuisineChooserRecyclerView

        recyclerView?.layoutManager = gridLayoutManager


        val adapter = CuisinesAdapter(
            context,"food",
             this
        )


        binding?.cuisineChooserRecyclerView?.adapter = adapter
        adapter.submitList(cuisines)
    }

    /**
     * Sets the collapsed state even during an animation; animateLayout then returns early, but
     * expanded is already false.
     */
    fun collapse() {
        expanded = false
        animateLayout()
    }

    /**
     * Supplies the lookup list and the listener used by selectCuisine and by the end callback in
     * animateLayout.
     */
    fun setData(cuisines : ArrayList<CuisinesModel>, listener: CuisineListener?) {
        this.cuisines = cuisines
        this.listener = listener
        markDataLoaded()
    }





    /**
     * Replaces the lookup list only when an adapter from populate exists, which keeps the two in
     * step; before populate it does nothing.
     */
    fun updateCuisines(items: ArrayList<CuisinesModel>) {
        val adapter = binding?.cuisineChooserRecyclerView?.adapter as? CuisinesAdapter
        adapter?.let {
            this.cuisines = items
            it.submitCuisines(items)
        }
    }




    companion object {
        /**
         * Shared by the two animator sets and the dummy-height animator.
         */
        private const val DURATION_IN_MILLIS = 150L
    }
}
