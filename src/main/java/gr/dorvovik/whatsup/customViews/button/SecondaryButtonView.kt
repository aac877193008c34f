/*
 * Secondary button with an optional count badge. The layout is inflated into this frame in init.
 * showBadge switches between two badge text views and tints the badge icon, while setEnabled and
 * setText act on the card and the label.
 */
package gr.dorvovik.whatsup.customViews.button

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.binding.SecondaryButtonBinding
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R

/**
 * Button view of secondary form
 */

class SecondaryButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle) {
    private var binding: SecondaryButtonBinding? = null

    init {
        binding = SecondaryButtonBinding.inflate(LayoutInflater.from(context))
        addView(binding?.root)

    }

    /**
     * While the badge shows, exactly one of the two counter texts is visible. For showBadge(true,
     * 3, true) the icon is tinted redDialog, the white text reads "3" and the other text is GONE.
     * With isExpiring false the tint is dorvovikYellow and the two texts swap roles. The number is
     * printed as it is, so 120 shows "120".
     */
    fun showBadge(showBadge : Boolean, num : Int, isExpiring : Boolean){
        if (showBadge){
            if(isExpiring) {
                binding?.badgeIcon?.setColorFilter(DSQApplication.getAppContext().resources.getColor(R.color.redDialog))
                binding?.menuNotificationsIndicatorTextWhite?.visibility = View.VISIBLE
                binding?.menuNotificationsIndicatorTextWhite?.text = num.toString()
                binding?.menuNotificationsIndicatorText?.visibility = HIDDEN_VISIBILITY
            } else {
                binding?.badgeIcon?.setColorFilter(DSQApplication.getAppContext().resources.getColor(R.color.dorvovikYellow))
                binding?.menuNotificationsIndicatorText?.visibility = View.VISIBLE
                binding?.menuNotificationsIndicatorText?.text = num.toString()
                binding?.menuNotificationsIndicatorTextWhite?.visibility = HIDDEN_VISIBILITY
            }
            binding?.badgeLayout?.visibility = View.VISIBLE
        } else {
            // Only the container is hidden; the inner texts keep the state set by the last call
            // that showed the badge.
            binding?.badgeLayout?.visibility = HIDDEN_VISIBILITY
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        super.setClickable(enabled)
        if (enabled){
            binding?.basicButton?.alpha = 1f
        } else {
            binding?.basicButton?.alpha = 0.5f
        }
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener(listener)
    }

    fun setText(text:String){
        binding?.buttonText?.text = text
    }

    companion object {
        private const val HIDDEN_VISIBILITY = View.GONE
    }

}
