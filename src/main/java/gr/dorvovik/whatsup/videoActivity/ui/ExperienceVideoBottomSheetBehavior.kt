/*
 * Moves a bottom sheet child of a CoordinatorLayout between expanded, halfway, collapsed and, when
 * hideable, hidden resting offsets. It responds both to direct drags through a ViewDragHelper and
 * to nested scrolls from a scrolling descendant. onLayoutChild computes the offsets from the
 * parent and child heights, places the child for the current state, and stores weak references to
 * the sheet and its first nested-scrolling descendant; the touch and nested-scroll handlers later
 * read these. Nested pre-scrolls move the sheet and feed an internal velocity tracker, and
 * onStopNestedScroll combines that velocity with lastStableState to pick a resting offset.
 * Settling reposts SettleRunnable every frame until ViewDragHelper finishes, then sets the final
 * state, and state changes and slide fractions go to registered BottomSheetCallback instances.
 */
package gr.dorvovik.whatsup.videoActivity.ui

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.NestedScrollingChild
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper
import java.lang.ref.WeakReference
import java.util.Vector
import kotlin.math.abs
import ui.styles.StyleAttrIds

/**
 * The constructor takes a context and attribute set, so the behavior can be declared from layout
 * XML; the companion from() retrieves it from a view laid out in a CoordinatorLayout.
 */
open class ExperienceVideoBottomSheetBehavior<V : View>(
    context: Context,
    attrs: AttributeSet?
) : CoordinatorLayout.Behavior<V>(context, attrs) {

    /**
     * Result of getFlingDirection, read only in onStopNestedScroll; FLING_UP means positive
     * tracked dy, i.e. nested scrolling that pushes the sheet upward.
     */
    enum class FlingDirection {
        FLING_UP,
        FLING_DOWN,
        NONE
    }


    /**
     * Top offset of the halfway rest. It starts at 600 and is replaced in applyStateOffset by the
     * absolute difference of parentHeight and childHeight whenever a layout happens in the halfway
     * state.
     */
    private var halfwayOffset: Int
    /**
     * Set to true in init and not changed elsewhere in this class; when false, release and fling
     * targets that would collapse are redirected to halfway.
     */
    private var fitToContents: Boolean

    private var peekHeight: Int = 0
    /**
     * Smallest top the sheet may take: parentHeight minus the child height, floored at 0.
     */
    private var expandedOffset: Int = 0

    /**
     * Largest resting top when not hidden. After calculateOffsets it is never less than
     * expandedOffset.
     */
    private var collapsedOffset: Int = 0
    /**
     * Supplied through setChildHeight and used only to derive halfwayOffset; if never set it stays
     * 0, which makes halfwayOffset equal parentHeight.
     */
    private var childHeight = 0
    private var hideable = false

    /**
     * Created lazily, either on the first layout or on the first touch event, whichever comes
     * first.
     */
    private var viewDragHelper: ViewDragHelper? = null


    /**
     * Set when a down lands outside the sheet without claiming a pointer; while true, onTouchEvent
     * reports events as unhandled, and the next up or cancel clears it.
     */
    private var ignoreEvents = false

    /**
     * True once a nested pre-scroll has moved the sheet in the current gesture; onStopNestedScroll
     * only settles when it is set.
     */
    private var nestedScrolled = false

    private var parentHeight = 0


    /**
     * Weak references, so the behavior does not keep the sheet or its scrolling descendant alive;
     * both are refreshed on every layout.
     */
    private var viewRef: WeakReference<V>? = null
    private var nestedScrollingChildRef: WeakReference<View?>? = null
    /**
     * Pixels per second, the same unit the internal velocity tracker reports.
     */
    private val minimumFlingVelocity: Float

    /**
     * Stays null until the first callback is added, so every notify path checks it before
     * iterating.
     */
    private var callbacks: Vector<BottomSheetCallback>? = null
    /**
     * Pointer id of a down that was treated as landing on the scrolling content; otherwise
     * INVALID_POINTER_ID.
     */
    private var activePointerId = 0
    /**
     * Y of the latest down, used as the origin for touch-slop checks on later moves.
     */
    private var lastTouchY = 0
    /**
     * When true, tryCaptureView refuses the drag so the gesture reaches the nested scrolling
     * content instead.
     */
    private var touchingScrollingChild = false


    /**
     * Current state, including the transient DRAGGING and SETTLING values.
     */
    private var state = STATE_HALFWAY

    /**
     * Last resting state chosen by a release, stop, setState or restore; fling handling steps from
     * it to the neighbouring rest.
     */
    private var lastStableState = STATE_HALFWAY

    /**
     * The inner VelocityTracker defined below, not the Android framework class.
     */
    private val velocityTracker = VelocityTracker()

    init {
        // The typed array must be recycled once read, which happens right after the two reads
        // below.
        val array = context.obtainStyledAttributes(attrs, StyleAttrIds.bottomSheetLayout)
        // Index 9 holds the peek height, index 8 the hideable flag
        updatePeekHeight(array.getDimensionPixelSize(9, 0))
        hideable = array.getBoolean(8, false)
        array.recycle()
        halfwayOffset = 600
        fitToContents = true
        minimumFlingVelocity = ViewConfiguration.get(context).scaledMinimumFlingVelocity.toFloat()
    }

    /**
     * With a threshold of, say, 400 px/s, a tracked velocity of 1200 gives FLING_UP, -1200 gives
     * FLING_DOWN, and 300 gives NONE.
     */
    private fun getFlingDirection(): FlingDirection {
        val velocity = velocityTracker.getVelocity()
        return if (velocity > minimumFlingVelocity) {
            FlingDirection.FLING_UP
        } else if (velocity < -minimumFlingVelocity) {
            FlingDirection.FLING_DOWN
        } else {
            FlingDirection.NONE
        }
    }

    /**
     * Example: a parent of 2000, child of 1800 and peek of 300 give expandedOffset 200 and
     * collapsedOffset 1700; a child of 2200 gives expandedOffset 0.
     */
    private fun calculateOffsets(parent: CoordinatorLayout, child: V) {
        parentHeight = parent.height
        expandedOffset = maxOf(0, parentHeight - child.height)
        collapsedOffset = maxOf(parentHeight - peekHeight, expandedOffset)
    }

    /**
     * Only exact matches count, and any other top maps to halfway; when collapsed and expanded
     * offsets coincide, COLLAPSED wins because it is checked first.
     */
    private fun stateFromOffset(top: Int): Int {
        return when (top) {
            collapsedOffset -> STATE_COLLAPSED
            expandedOffset -> STATE_EXPANDED
            else -> STATE_HALFWAY
        }
    }

    /**
     * The cut-offs are fractions of the current halfwayOffset and are compared with the child's
     * present top, not a projected one, so they move whenever a layout recomputes halfwayOffset.
     */
    private fun getSettleTarget(child: V): Int {
        var settleTarget: Int
        // halfwayOffset 600 gives these cut-offs: a top above 750 settles collapsed when
        // fitToContents is set, a top under 150 expands, and anything else rests halfway.
        if (child.top.toDouble() > halfwayOffset * 1.25 && fitToContents) {
            settleTarget = collapsedOffset
        } else if (child.top < halfwayOffset * 0.25) {
            settleTarget = expandedOffset
        } else {
            settleTarget = halfwayOffset
        }
        return settleTarget
    }

    /**
     * Above collapsedOffset the fraction runs from 0 to 1 toward expandedOffset; below it, the
     * fraction goes negative in units of peekHeight. Example: with collapsed 1700 and expanded
     * 200, a top of 950 gives 750/1500 = 0.5; with a peek of 300, a top of 1850 gives -150/300 =
     * -0.5.
     */
    private fun dispatchSlideOffset(top: Int) {
        val bottomSheet = viewRef?.get()

        bottomSheet?.let {
            if (callbacks != null) {
                if (top > collapsedOffset) {
                    notifySlide(bottomSheet, (collapsedOffset - top).toFloat() /
                            peekHeight)
                } else {
                    notifySlide(bottomSheet, (collapsedOffset - top).toFloat() /
                            (collapsedOffset - expandedOffset))
                }
            }
        }
    }

    /**
     * Depth-first search in child order that returns the first match, which can be the sheet
     * itself. With no match the stored reference holds null, and the nested-scroll handlers then
     * do nothing.
     */
    private fun findScrollingChild(view: View): View? {

        if (view is NestedScrollingChild) {
            return view
        }
        if (view is ViewGroup) {
            val group = view
            val count = group.childCount
            var i = 0
            while (i < count) {
                val scrollingChild = findScrollingChild(group.getChildAt(i))
                if (scrollingChild != null) {
                    return scrollingChild
                }
                i++
            }
        }
        return null
    }

    /**
     * Skipped while dragging or settling, so a relayout in mid-gesture does not put the child back
     * at the parent's default position.
     */
    private fun layoutChild(parent: CoordinatorLayout, child: V, layoutDirection:Int) {
        if (state != STATE_DRAGGING && state != STATE_SETTLING) {
            if (parent.fitsSystemWindows && !child.fitsSystemWindows) {
                child.fitsSystemWindows = true
            }
            parent.onLayoutChild(child, layoutDirection)
        }
    }

    /**
     * In the halfway state every down is treated as touching the scrolling content. In other
     * states this happens only when the down falls inside the scrolling child. ignoreEvents ends
     * up true only when no pointer was claimed and the down is also outside the sheet.
     */
    private fun onTouchDown(parent:CoordinatorLayout, child: V, event: MotionEvent){
        velocityTracker.reset()

        val initialX = event.x.toInt()
        lastTouchY = event.y.toInt()
        if (this.state == STATE_HALFWAY) {
            activePointerId = event.getPointerId(event.actionIndex)
            touchingScrollingChild = true
        } else {
            val scroll = nestedScrollingChildRef?.get()
            if (scroll != null && parent.isPointInChildBounds(scroll, initialX, lastTouchY)) {
                activePointerId = event.getPointerId(event.actionIndex)
                touchingScrollingChild = true

            }
        }
        ignoreEvents = this.activePointerId == MotionEvent.INVALID_POINTER_ID &&
                !parent.isPointInChildBounds(child, initialX, lastTouchY)

    }


    /**
     * Resets the pointer on a down before onTouchDown, so the id from the previous gesture is not
     * reused. Up and cancel return the result of resetTouch, which is false only when ignoreEvents
     * was set.
     */
    private fun handleTouchAction(
        action: Int,
        parent: CoordinatorLayout,
        child: V,
        event: MotionEvent
    ): Boolean {
        if (action == MotionEvent.ACTION_DOWN) {
           resetActivePointer()
        }
        when (action) {
            MotionEvent.ACTION_DOWN -> onTouchDown(parent, child, event)

            MotionEvent.ACTION_MOVE -> Unit
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> return resetTouch()
            else -> {}
        }
        return true
    }

    /**
     * A negative dy pushes the sheet down. This path runs only once the target content cannot
     * scroll further toward its start.
     */
    private fun onNestedPreScrollUp(
        dy: Int,
        newTop: Int,
        currentTop: Int,
        consumed: IntArray,
        child: V,
        target: View
    ) {
        if (!ViewCompat.canScrollVertically(target, -1)) {
            // Moves by the full dy while the new top stays at or above halfwayOffset. Example:
            // current top 500, dy -50, halfway 600 gives a new top of 550 and DRAGGING.
            if ((newTop <= collapsedOffset || hideable) && fitToContents && halfwayOffset-newTop >= 0) {

                consumed[1] = dy
                ViewCompat.offsetTopAndBottom(child, -consumed[1])
                setStateInternal(STATE_DRAGGING)

            } else if (newTop <= collapsedOffset || hideable) {
                consumed[1] = currentTop - collapsedOffset
                ViewCompat.offsetTopAndBottom(child, -consumed[1])
                setStateInternal(STATE_COLLAPSED)
            }
        }
    }

    /**
     * Claims a move that starts outside the scrolling child once it exceeds touch slop from the
     * down point, unless the sheet is already dragging or events are ignored; with no helper yet
     * it never intercepts.
     */
    private fun shouldInterceptNestedDrag(action: Int, parent: CoordinatorLayout, event: MotionEvent): Boolean {
        val scroll = nestedScrollingChildRef?.get()
        val helper = viewDragHelper
        return helper != null && helper.touchSlop
            .let { touchSlop ->
                action == MotionEvent.ACTION_MOVE && scroll != null && !ignoreEvents

                        && state != STATE_DRAGGING
                        && !parent.isPointInChildBounds(
                    scroll,
                    event.x.toInt(),
                    event.y.toInt()
                ) && abs(lastTouchY - event.y) > touchSlop
            }
    }


    private fun resetTouch(): Boolean {
        touchingScrollingChild = false
        activePointerId = MotionEvent.INVALID_POINTER_ID
        if (ignoreEvents) {
            ignoreEvents = false
            return false
        }
        return true
    }

    /**
     * A positive dy pulls the sheet up, stopping exactly at expandedOffset. Example: expanded 200,
     * current top 250, dy 80 gives a new top of 170, so only 50 is consumed and the state becomes
     * EXPANDED.
     */
    private fun onNestedPreScrollDown(
        dy: Int,
        newTop: Int,
        currentTop: Int,
        consumed: IntArray,
        child: V
    ) {
        if (newTop < expandedOffset) {
            consumed[1] = currentTop - expandedOffset
            ViewCompat.offsetTopAndBottom(child, -consumed[1])
            setStateInternal(STATE_EXPANDED)
        } else {

            consumed[1] = dy
            ViewCompat.offsetTopAndBottom(child, -consumed[1])
            setStateInternal(STATE_DRAGGING)
        }
    }

    /**
     * Binds one helper to the first parent seen; later parents reuse it.
     */
    private fun ensureViewDragHelper(parent:CoordinatorLayout) {
        if (viewDragHelper == null) {
            viewDragHelper = ViewDragHelper.create(
                parent,
                viewDragCallback
            )
        }
    }

    /**
     * Callbacks run in the order they were added.
     */
    private fun notifySlide(bottomSheet: View, slideOffset: Float) {
        callbacks?.let {
            for (callback in it) {
                callback.onSlide(bottomSheet, slideOffset)
            }
        }
    }

    private fun notifyStateChanged(bottomSheet: View, newState: Int) {
        callbacks?.let {
            for (callback in it) {
                callback.onStateChanged(bottomSheet, newState)
            }
        }
    }


    private fun resetActivePointer() {
        activePointerId = MotionEvent.INVALID_POINTER_ID
    }

    /**
     * The collapsedOffset set here is provisional, because calculateOffsets recomputes it on every
     * layout.
     */
    private fun updatePeekHeight(peekHeight: Int) {
        this.peekHeight = maxOf(0, peekHeight)
        collapsedOffset = parentHeight - peekHeight
    }

    /**
     * Repeated states are dropped. Callbacks are notified only after a layout has stored the sheet
     * reference.
     */
    private fun setStateInternal(state: Int) {
        if (this.state == state) {
            return
        }
        this.state = state
        val view = viewRef?.get()
        view?.let {
            if (callbacks != null) {
                notifyStateChanged(view, state)
            }
        }

    }

    /**
     * offsetTopAndBottom shifts relative to the current position, so these values land on the
     * intended top only when the preceding layout left the child at top 0. DRAGGING and SETTLING
     * match no branch and apply no shift. Example for halfway: a parent of 2000 and childHeight
     * 1200 give halfwayOffset 800.
     */
    private fun applyStateOffset(child:V){
        if (this.state == STATE_HALFWAY) {
            halfwayOffset = Math.abs(parentHeight - childHeight)
            ViewCompat.offsetTopAndBottom(child, halfwayOffset)
        } else if (this.state == STATE_EXPANDED) {
            ViewCompat.offsetTopAndBottom(child, expandedOffset)
        } else if (hideable && this.state == STATE_HIDDEN) {
            ViewCompat.offsetTopAndBottom(child, parentHeight)
        } else if (this.state == STATE_COLLAPSED) {
            ViewCompat.offsetTopAndBottom(child, collapsedOffset)
        }
    }

    /**
     * Whether a sheet released at or below the collapsed offset should settle to hidden,
     * judged from its top projected by the Y velocity relative to the peek height.
     *
     * @param child    The BottomSheet view.
     * @param yvel     The sheet's Y velocity.
     * @return true if the BottomSheet should settle to the hidden state.
     */
    private fun shouldHideOnRelease(
        child: View,
        yvel: Float
    ): Boolean {
        return if (child.top < collapsedOffset) {
            false
        } else {
            // Example: a top of 1700 equal to collapsedOffset, yvel 3000 and friction 0.1 project
            // to 2000; 300 over a peek of 300 gives 1.0 > 0.5, so the sheet hides.
            val newTop = child.top + yvel * HIDE_FRICTION
            val newTopDelta = Math.abs(newTop - collapsedOffset).toFloat()
            newTopDelta / peekHeight > HIDE_THRESHOLD
        }
    }

    /**
     * The restored state is stored without notifying callbacks; the next layout applies its offset
     * through applyStateOffset.
     */
    override fun onRestoreInstanceState(parent: CoordinatorLayout, child: V, savedState: Parcelable) {
        val ss = savedState as SavedState
        super.onRestoreInstanceState(parent, child, ss.superState)
        // Intermediate states are restored as collapsed state
        state = if (ss.state == STATE_DRAGGING
            || ss.state == STATE_SETTLING
        ) {
            STATE_COLLAPSED
        } else {
            ss.state
        }
        this.lastStableState = state



    }

    override fun onSaveInstanceState(parent: CoordinatorLayout, child: V): Parcelable {
        return SavedState(super.onSaveInstanceState(parent, child), state)
    }

    /**
     * Accepts any vertical nested scroll and clears the moved flag for the new gesture.
     */
    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: V, directTargetChild: View, target: View, nestedScrollAxes: Int, type: Int): Boolean {
       nestedScrolled = false
        return (nestedScrollAxes and ViewGroup.SCROLL_AXIS_VERTICAL) != 0

    }

    override fun onStopNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        type: Int
    ) {

        // A sheet that stopped exactly at expandedOffset is marked expanded before any other
        // check, even when no nested scroll moved it.
        if (child.top == expandedOffset) {
            setStateAndLastStable(STATE_EXPANDED)
            return
        }

        // Ignores stops from other targets and gestures that never moved the sheet.
        if ( target != nestedScrollingChildRef?.get() || !nestedScrolled) {
            return
        }

        val targetState: Int
        var fromState: Int
        var setStateTarget: Int

        // Fling up from COLLAPSED goes to halfway, and from any other rest goes to expanded. Fling
        // down goes to collapsed, except from EXPANDED, which goes to halfway. With no fling,
        // getSettleTarget picks the offset from the current top.
        when (getFlingDirection()) {
            FlingDirection.FLING_UP -> {
                setStateTarget = when (lastStableState) {
                    STATE_COLLAPSED -> halfwayOffset
                    STATE_HALFWAY -> expandedOffset
                    else -> expandedOffset
                }
                fromState = when (lastStableState) {
                    STATE_COLLAPSED -> STATE_HALFWAY
                    STATE_HALFWAY -> STATE_EXPANDED
                    else -> STATE_EXPANDED
                }
            }
            FlingDirection.FLING_DOWN -> {
                setStateTarget = when (lastStableState) {
                    STATE_HALFWAY -> collapsedOffset
                    STATE_EXPANDED -> halfwayOffset
                    else -> collapsedOffset
                }
                fromState = if (lastStableState != STATE_EXPANDED && fitToContents) {
                    STATE_COLLAPSED
                } else {
                    STATE_HALFWAY
                }
            }
            else -> {
                setStateTarget = getSettleTarget(child)
                fromState = stateFromOffset(setStateTarget)
            }
        }


        // After these two assignments targetState holds the state constant and fromState holds the
        // pixel offset passed to smoothSlideViewTo.
        targetState = fromState
        fromState = setStateTarget

        // lastStableState is updated before the animation starts, so a new gesture during settling
        // already steps from the destination.
        setStateAndLastStable((targetState))

        val vdh = viewDragHelper
        // smoothSlideViewTo returns true while motion remains; SettleRunnable then drives it frame
        // by frame and sets targetState at the end.
        if (vdh != null && vdh.smoothSlideViewTo(child, child.left, fromState)) {
            setStateInternal((STATE_SETTLING))
            ViewCompat.postOnAnimation(
                child,
                SettleRunnable(child, targetState)
            )
        } else {
            setStateInternal((targetState))
        }
        nestedScrolled = false
    }



    /**
     * Touches on a hidden sheet are declined. A down while dragging is consumed without being
     * forwarded.
     */
    override fun onTouchEvent(
        parent: CoordinatorLayout,
        child: V,
        event: MotionEvent
    ): Boolean {
        if (!child.isShown) {
            return false
        }
        val action = event.actionMasked
        if (state == STATE_DRAGGING && action == MotionEvent.ACTION_DOWN) {
            return true
        }
        // In the halfway state with fitToContents off, a move below the last down point is
        // declined and the pointer is dropped.
        if (lastStableState == STATE_HALFWAY &&
                event.actionMasked== MotionEvent.ACTION_MOVE) {
            val y = event.y
            if (y > lastTouchY && !fitToContents) {
                resetActivePointer()

                return false
            }
        }
        if (viewDragHelper == null) {
            viewDragHelper = ViewDragHelper.create(
                parent,
                viewDragCallback
            )
        }

        viewDragHelper?.processTouchEvent(event)

        if (action == MotionEvent.ACTION_DOWN) {
            resetActivePointer()
        }

        // Once a move passes touch slop from the down point, the sheet is captured directly.
        // captureChildView does not consult tryCaptureView, so the refusal rules there do not
        // apply.
        if (viewDragHelper?.touchSlop?.let { touchSlop ->
                action == MotionEvent.ACTION_MOVE &&
                !ignoreEvents && abs(lastTouchY - event.y) > touchSlop } == true) {
            viewDragHelper?.captureChildView(child, event.getPointerId(event.actionIndex))
        }
        return !ignoreEvents
    }



    /**
     * Duplicates are kept, so adding the same callback twice delivers each event twice.
     */
    fun addBottomSheetCallback(callback: BottomSheetCallback) {
        if (callbacks == null) {
            callbacks = Vector<BottomSheetCallback>()
        }
        callbacks?.add(callback)
    }

    /**
     * There are three stages. handleTouchAction may end the sequence on up or cancel; then
     * ViewDragHelper may intercept; otherwise a drag that starts outside the scrolling child may
     * be claimed.
     */
    override fun onInterceptTouchEvent(
        parent: CoordinatorLayout,
        child: V,
        event: MotionEvent
    ): Boolean {
        if (!child.isShown) {
            ignoreEvents = true
            return false
        }
        val action = event.actionMasked
        if (!handleTouchAction(action, parent, child, event)) {
            return false
        }
        if (!ignoreEvents && viewDragHelper?.shouldInterceptTouchEvent(event) == true) {
            return true
        }
        return shouldInterceptNestedDrag(action, parent, event)
    }

    /**
     * The child must be laid out before calculateOffsets reads its height, and the offsets must
     * exist before applyStateOffset positions the child.
     */
    override fun onLayoutChild(parent: CoordinatorLayout, child: V, layoutDirection: Int): Boolean {
        layoutChild(parent, child, layoutDirection)
        calculateOffsets(parent, child)
        applyStateOffset(child)
        ensureViewDragHelper(parent)
        viewRef = WeakReference(child)
        nestedScrollingChildRef = WeakReference(findScrollingChild(child))
        return true
    }

    /**
     * Takes the fling from the tracked content whenever the sheet is not expanded, so the content
     * does not fling while the sheet is moving; when expanded, it defers to the base Behavior.
     */
    override fun onNestedPreFling(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        return target == nestedScrollingChildRef?.get() &&
                (state != STATE_EXPANDED ||
                        super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY))
    }

    /**
     * ViewDragHelper callbacks for direct drags, reading and writing the same offsets and state as
     * the nested-scroll path.
     */
    private val viewDragCallback: ViewDragHelper.Callback = object : ViewDragHelper.Callback() {
            // Refuses while already dragging, after a down on the scrolling content, and when
            // expanded with content that can still scroll toward its start; otherwise only the
            // stored sheet view is accepted.
            override fun tryCaptureView(child: View, pointerId: Int): Boolean {
                if (state == STATE_DRAGGING) {
                    return false
                }
                if (touchingScrollingChild) {
                    return false
                }
                if ((state == STATE_EXPANDED) && activePointerId == pointerId) {
                    val scroll = nestedScrollingChildRef?.get()

                    if (scroll != null && scroll.canScrollVertically(-1)) {
                        return false
                    }
                }
                return viewRef != null && viewRef?.get() == child
            }

            fun clamp(amount: Int, low: Int, high: Int): Int {
                return if (amount < low) low else if (amount > high) high else amount
            }


            // Keeps the top between expandedOffset and collapsedOffset, or down to parentHeight
            // when hideable so the sheet can leave the screen.
            override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
                return clamp(
                    top, expandedOffset,
                    if (hideable)
                        parentHeight
                    else
                        collapsedOffset
                )
            }

            // Horizontal position never changes.
            override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
                return child.left
            }

            override fun getViewVerticalDragRange(child: View): Int {
                return if (hideable) {
                    parentHeight - expandedOffset
                } else {
                    collapsedOffset - expandedOffset
                }
            }

            override fun onViewPositionChanged(
                changedView: View,
                left: Int,
                top: Int,
                dx: Int,
                dy: Int
            ) {
                dispatchSlideOffset(top)
            }

            // Relies on ViewDragHelper.STATE_DRAGGING and this class's STATE_DRAGGING both being
            // 1. Settling and idle are left to the release and settle code.
            override fun onViewDragStateChanged(state: Int) {
                if (state == STATE_DRAGGING) {
                    setStateInternal(STATE_DRAGGING)
                }
            }

            // Hidden is checked first when hideable; otherwise velocity is ignored and the rest is
            // picked from the top as a fraction of parentHeight. Example: with a parent of 2000, a
            // top under 600 expands, 600 to 1799 goes halfway, and 1800 or more collapses.
            override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
                var top: Int

                var targetState = when {
                    (hideable && shouldHideOnRelease(releasedChild, yvel)) ->{
                        top = parentHeight
                        STATE_HIDDEN}
                    abs(releasedChild.top) < abs((parentHeight * 0.3f)) -> {
                        top = expandedOffset
                        STATE_EXPANDED
                    }
                    abs(
                        releasedChild.top) >= abs((
                            parentHeight * 0.3f)) &&
                            abs(releasedChild.top) < parentHeight * 0.9f -> {
                        top = halfwayOffset
                        STATE_HALFWAY
                    }
                    else -> {
                        top = collapsedOffset
                        STATE_COLLAPSED
                    }
                }
                if (!fitToContents && targetState == STATE_COLLAPSED) {
                    top = halfwayOffset
                    targetState = STATE_HALFWAY
                }
                lastStableState = targetState
                // settleCapturedViewAt is valid only inside this release callback, which is why
                // the release path uses it instead of smoothSlideViewTo.
                if (viewDragHelper != null &&
                    viewDragHelper!!.settleCapturedViewAt(releasedChild.left, top)) {
                    setStateInternal(STATE_SETTLING)
                    ViewCompat.postOnAnimation(
                        releasedChild, SettleRunnable(releasedChild, targetState)
                    )
                }
                else{
                    setStateInternal(targetState)
                }
            }
        }

    private fun setStateAndLastStable(newState: Int) {
        lastStableState = newState
        setStateInternal(newState)
    }

    /**
     * A valid state with no sheet attached is only stored, and the next layout positions the
     * sheet. An invalid or non-hideable hidden request throws only when a sheet is attached;
     * otherwise it returns silently.
     */
    fun setState(state: Int) {
        if (state == this.state) {
            return
        }
        if (state == STATE_COLLAPSED || state == STATE_EXPANDED || state == STATE_HALFWAY ||
            (hideable && state == STATE_HIDDEN)) {
            this.state = state
            this.lastStableState = state
        }
        val value = viewRef?.get() ?: return

        val stateSet = when(state){
            STATE_COLLAPSED -> {collapsedOffset}
            STATE_HALFWAY -> {halfwayOffset}
            STATE_EXPANDED -> {expandedOffset}
            STATE_HIDDEN -> {
                if (hideable){
                    parentHeight
                }else throw IllegalArgumentException(
                    "Illegal state argument: " + state)}
            else -> throw IllegalArgumentException(
                "Illegal state argument: " + state)
        }
        // this.state was already assigned directly above, so callbacks first hear SETTLING. The
        // target state is reported when the slide ends, or right away if there is nothing to
        // animate.
        setStateInternal(STATE_SETTLING)

        if (this.viewDragHelper != null &&
            (this.viewDragHelper!!.smoothSlideViewTo(
                value,
                value.left,
                stateSet
            ))
        ) {
            ViewCompat.postOnAnimation(
                value,
                SettleRunnable(value, state)
            )
        } else {
            setStateInternal(state)
        }
    }

    /**
     * Takes effect on the next layout made in the halfway state.
     */
    fun setChildHeight(childHeight: Int) {
        this.childHeight = childHeight
    }

    /**
     * Sets whether the bottom sheet can be dragged to the hidden state.
     */
    fun setHideable(hideable: Boolean) {
        // Changes only what later drags, releases and setState calls allow; the sheet is not
        // moved.
        this.hideable = hideable
    }


    /**
     * continueSettling(true) advances the slide by one step; the runnable reposts itself each
     * frame until that returns false, then records the target state.
     */
    private inner class SettleRunnable(
        private val view: View,
        private val targetState: Int
    ) : Runnable {
        override fun run() {
            if (viewDragHelper != null &&
                viewDragHelper!!.continueSettling(true)
            ) {
                ViewCompat.postOnAnimation(view, this)
            } else {
                setStateInternal(targetState)
            }
        }
    }

    abstract class BottomSheetCallback {
        abstract fun onStateChanged(bottomSheet: View, newState: Int)

        abstract fun onSlide(bottomSheet: View, slideOffset: Float)
    }

    /**
     * Persists only the state integer on top of the superclass state.
     */
    protected class SavedState : View.BaseSavedState {
        val state: Int

        constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
            // Reads fields in the same order writeToParcel writes them.
            state = source.readInt()
        }

        constructor(superState: Parcelable?, state: Int) : super(superState) {
            this.state = state
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(state)
        }

        companion object {
            /**
             * JvmField exposes CREATOR as a static field, which Parcelable unmarshalling looks up
             * by name.
             */
            @JvmField
            val CREATOR: Parcelable.ClassLoaderCreator<SavedState> = object : Parcelable.ClassLoaderCreator<SavedState> {
                override fun createFromParcel(source: Parcel, loader: ClassLoader?): SavedState = SavedState(source, loader)

                override fun createFromParcel(source: Parcel): SavedState = SavedState(source, null)

                override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Estimates velocity from just the latest two nested pre-scroll events using wall-clock
     * milliseconds. Example: dy 24 arriving 16 ms after the previous event gives 1500 px/s. The
     * first update after a reset only records the time.
     */
    private inner class VelocityTracker {
        private var lastEventTime: Long = 0
        private var velocity = 0f

        fun reset() {
            lastEventTime = 0
            velocity = 0f
        }

        fun update(dy: Int) {
            val currentTime = System.currentTimeMillis()
            if (lastEventTime != 0L) {
                val deltaTime = currentTime - lastEventTime
                velocity = dy.toFloat() / deltaTime * 1000
            }
            lastEventTime = currentTime
        }

        fun getVelocity(): Float = velocity
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        // Returns early when no scrolling descendant was found at layout or the scroll comes from
        // another view.
        val scrollingChild = nestedScrollingChildRef?.get() ?: return

        if (target != scrollingChild) {
            return
        }
        velocityTracker.update(dy)
        val currentTop = child.top
        val newTop = currentTop - dy

        // Crossing halfwayOffset from a collapsed or expanded rest snaps the sheet to halfway and
        // swallows the whole dy. Because lastStableState is not changed here, further scrolling
        // the same way in this gesture keeps the sheet pinned there. Example: collapsed rest,
        // halfway 600, current top 650 and dy 80 give a new top of 570, so the child shifts by -50
        // to 600.
        if ((lastStableState == STATE_COLLAPSED &&
                    (newTop < halfwayOffset)) ||
            (lastStableState == STATE_EXPANDED &&
                    (newTop > halfwayOffset))) {
            consumed[1] = dy
            ViewCompat.offsetTopAndBottom(child, halfwayOffset - currentTop)
            dispatchSlideOffset(child.top)
            nestedScrolled = true
            return
        }
        // A zero dy moves nothing but still reports the slide offset and marks the gesture as
        // moved.
        if (dy > 0) {
            onNestedPreScrollDown(dy, newTop, currentTop, consumed, child)

        } else if (dy < 0 ) {
            onNestedPreScrollUp(dy, newTop, currentTop, consumed, child, target)
        }

        dispatchSlideOffset(child.top)

        nestedScrolled = true
    }


    companion object {
        /** The bottom sheet is expanded. */
        private const val STATE_EXPANDED = 4

        /** The bottom sheet rests halfway. */
        private const val STATE_HALFWAY = 3

        /** The bottom sheet is collapsed.  */
        private const val STATE_COLLAPSED = 5

        /** The bottom sheet is dragging. */
        private const val STATE_DRAGGING = 1

        /** The bottom sheet is settling.  */
        private const val STATE_SETTLING = 2

        /** The bottom sheet is hidden.  */
        private const val STATE_HIDDEN = 6

        /**
         * With HIDE_FRICTION, used only by shouldHideOnRelease: the velocity is scaled by the
         * friction, and the projected distance past collapsedOffset must exceed this share of
         * peekHeight.
         */
        private const val HIDE_THRESHOLD = 0.5f
        private const val HIDE_FRICTION = 0.1f

        /**
         * Throws IllegalArgumentException when the view is not in a CoordinatorLayout or carries a
         * different behavior; the final cast is unchecked because the type argument is erased at
         * runtime.
         */
        fun <V : View> from(view: V): ExperienceVideoBottomSheetBehavior<V> {
            val params = view.layoutParams
            require(params is CoordinatorLayout.LayoutParams) { "The view is not a child of CoordinatorLayout" }
            val behavior = params.behavior
            require(behavior is ExperienceVideoBottomSheetBehavior<*>) { "The view is not associated with BottomSheetBehaviorGoogleMapsLike" }
            @Suppress("UNCHECKED_CAST")
            return behavior as ExperienceVideoBottomSheetBehavior<V>
        }
    }

    /**
     * Reflects the latest layout in the halfway state, or 600 before any such layout.
     */
    fun getHalfwayOffset() = halfwayOffset

    fun getFitToContents() = fitToContents

    fun isHideable(): Boolean = hideable
}
