/*
 * Offers three address choices, home, work and a free-text other, and reports the chosen alias
 * through an optional AddressSelectorListener. Home and work report a fixed alias in Greek or
 * English, depending on LocaleHelper. The other item animates the layout between two
 * ConstraintSets, and while it is expanded its input reports every edit. The expanded flag is
 * shared by toggleConstraints, collapseOther and the transition listener, which shows or hides the
 * input and the close icon as the animation starts or ends. setAddress maps a stored alias back to
 * one of the three choices.
 */
package gr.dorvovik.whatsup.box.elbeVio.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager

import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.models.AddressModel

import app.binding.BoxAndroidSelectorBinding

import app.util3.LocaleHelper

class BoxAndroidSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private var binding: BoxAndroidSelectorBinding? =
        BoxAndroidSelectorBinding.inflate(LayoutInflater.from(context))

    /**
     * Both sets are captured once in init: the default from the inflated root and the alternate
     * from view_address_selector_alt. ConstraintSet applies its constraints by view id.
     */
    private var defaultConstraints: ConstraintSet
    private var alternateConstraints: ConstraintSet
    private var transitionSet: AutoTransition
    /**
     * True while the alternate layout is applied. toggleConstraints flips it, collapseOther clears
     * it, and the transition callbacks read it to decide what to show or hide.
     */
    private var expanded: Boolean
    private var listener: AddressSelectorListener? = null
    private var addressAlias: String? = null

    companion object {
        const val GONE_VISIBILITY = 8
    }

    init {
        addView(binding?.root)
        defaultConstraints = ConstraintSet()
        alternateConstraints = ConstraintSet()
        binding?.root?.let { defaultConstraints.clone(it) }
        alternateConstraints.clone(context, R.layout.view_address_selector_alt)

        binding?.home?.setText(resources.getString(R.string.address_type_home))
        binding?.work?.setText(resources.getString(R.string.address_type_work))
        binding?.other?.setText(resources.getString(R.string.address_type_other))


        binding?.other?.setAddressSelectedInputListener(
            object : BoxAddressSelectedInputView.AddressSelectedInputListener {
                // Each edit in the other field is reported straight away as the selected alias.
                override fun onValueChanged(string: String?) {
                    listener?.onAddressSelected(string)
                }

                // The close icon goes through selectOther, which toggles. While expanded this
                // collapses the layout, and onTransitionEnd then clears every selection.
                override fun onCloseClicked() {
                    selectOther()
                }
            }
        )
        binding?.home?.setImage(R.drawable.home_icon)
        binding?.work?.setImage(R.drawable.work_icon)
        binding?.other?.setImage(R.drawable.edit_icon)

        binding?.home?.setOnClickListener(this::handleHomeClick)
        binding?.work?.setOnClickListener(this::handleWorkClick)
        binding?.other?.setOnClickListener(this::handleOtherClick)

        expanded = false
        transitionSet = AutoTransition()
        transitionSet.addListener(object : Transition.TransitionListener {
            override fun onTransitionCancel(transition: Transition) {}
            // Expanding shows the input as soon as the animation starts, so the input appears
            // together with the growing layout.
            override fun onTransitionStart(transition: Transition) {
                if (expanded) {
                    binding?.other?.setInputVisible(true)
                }
            }

            override fun onTransitionPause(transition: Transition) {}
            // On collapse, the input and icon are hidden only after the animation finishes, and
            // all three items are deselected. On expand, the close icon appears at the end.
            override fun onTransitionEnd(transition: Transition) {
                if (!expanded) {
                    binding?.other?.setInputVisible(false)
                    binding?.other?.setIconVisible(false)
                    resetSelection()
                }

                if (expanded) {
                    binding?.other?.setIconVisible(true)
                }
            }

            override fun onTransitionResume(transition: Transition) {}
        })
    }

    // Animates between the collapsed layout and the alternate layout with the input field
    private fun toggleConstraints() {
        if (expanded) {
            binding?.root?.let { TransitionManager.beginDelayedTransition(it, transitionSet) }
            defaultConstraints.applyTo(binding?.root)
            expanded = false
        } else {
            binding?.root?.let { TransitionManager.beginDelayedTransition(it, transitionSet) }
            alternateConstraints.applyTo(binding?.root)
            expanded = true
        }
    }

    private fun resetSelection() {
        binding?.home?.setSelected(false)
        binding?.work?.setSelected(false)
        binding?.other?.setSelected(false)
    }

    /**
     * Marks other selected, then toggles. When called while expanded, the animated collapse ends
     * in onTransitionEnd, which clears this selection again.
     */
    private fun selectOther() {
        resetSelection()
        binding?.other?.setSelected(true)
        toggleConstraints()
    }

    /**
     * collapseOther runs before resetSelection and setSelected, so the home selection is set only
     * after any collapse of the other input has finished.
     */
    private fun selectHome() {
        collapseOther()
        resetSelection()
        binding?.home?.setSelected(true)
        listener?.let {
            if (LocaleHelper.isGreekSelected()) it.onAddressSelected("Σπίτι") else it.onAddressSelected(
                "Home"
            )
        }
    }

    /**
     * Tapping other acts only while collapsed: it expands the layout and reports the field's
     * current value, which may be empty or null. While expanded, taps are ignored and edits report
     * through onValueChanged instead.
     */
    private fun confirmOther() {
        if (expanded) {
            return
        } else {
            selectOther()
            listener?.onAddressSelected(binding?.other?.getValue())
        }
    }

    private fun selectWork() {
        collapseOther()
        resetSelection()
        binding?.work?.setSelected(true)
        listener?.let {
            if (LocaleHelper.isGreekSelected()) it.onAddressSelected("Εργασία") else it.onAddressSelected(
                "Work"
            )
        }
    }

    // Collapses the input without animation, so the selection made next is not cleared.
    private fun collapseOther() {
        // Running transitions are ended before the default set is applied. The input and icon are
        // hidden here directly because no new transition is started to hide them.
        if (!expanded) return
        binding?.root?.let { TransitionManager.endTransitions(it) }
        defaultConstraints.applyTo(binding?.root)
        expanded = false
        binding?.other?.setInputVisible(false)
        binding?.other?.setIconVisible(false)
    }

    private fun handleHomeClick(view: View) {
        selectHome()
    }

    private fun handleWorkClick(view: View) {
        selectWork()
    }

    private fun handleOtherClick(view: View) {
        confirmOther()
    }

    fun interface AddressSelectorListener {
        fun onAddressSelected(alias: String?)
    }

    /**
     * Matching is exact and case-sensitive against the same Greek and English aliases that
     * selectHome and selectWork report; a null or empty alias falls back to home. For example,
     * "Work" selects work, while "Gym" expands other and fills its field.
     */
    fun setAddress(addressModel: AddressModel) {
        var addr = addressModel.addressAlias
        addressAlias = addr

        if (addr.equals("Σπίτι") || addressAlias.equals("Home")) {
            selectHome()
        } else if (addressAlias.equals("Εργασία") || addressAlias.equals("Work")) {
            selectWork()
        } else if (!addressAlias.isNullOrEmpty()) {
            // Deferred with post, so the expand and the fill run in a later main-thread pass
            // rather than during this call.
            binding?.other?.post {
                run {
                    confirmOther()
                    binding?.other?.setInputValue(addressAlias)
                }
            }
        } else {
            selectHome()
        }
    }

    fun setAddressSelectorListener(listener: AddressSelectorListener?) {
        this.listener = listener
    }
}
