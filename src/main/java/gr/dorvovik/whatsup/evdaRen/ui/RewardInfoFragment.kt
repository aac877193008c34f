package gr.dorvovik.whatsup.evdaRen.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.state.AppSettings
import app.util3.AppUtils
import gr.dorvovik.whatsup.R
import listeners.BackPanelListener

/**
 * The reward info panel of a payment screen: the rewards that payments of its category earn, and a
 * button that takes the user back to the payment through the host's BackPanelListener.
 */
class RewardInfoFragment : Fragment() {

    companion object {
        private const val CATEGORY = "category"

        fun newInstance(category: String?): RewardInfoFragment =
            RewardInfoFragment().apply { arguments = Bundle().apply { putString(CATEGORY, category) } }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_reward_info, container, false)
        val banners = AppUtils.filterRewardsByLocation(
            AppSettings.getInstance().rewardConfiguration?.rewardBanners,
            arguments?.getString(CATEGORY)
        )
        view.findViewById<TextView>(R.id.reward_info_text).text =
            banners?.filterNotNull()?.joinToString("\n") { listOfNotNull(it.amount, it.title).joinToString(" ") }
        view.findViewById<View>(R.id.reward_info_button).setOnClickListener {
            (activity as? BackPanelListener)?.openRecharge()
        }
        return view
    }
}
