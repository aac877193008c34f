package gr.dorvovik.whatsup.activities

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ActivityExperiencesGroupBinding
import app.util3.AppUtils
import gr.dorvovik.whatsup.adapters.ExperiencesAdapter
import gr.dorvovik.whatsup.models.ExperiencesModel
import listeners.BannerItemListener
import org.greenrobot.eventbus.EventBus

/**
 * An event group: its title and text and the experiences it gathers (their ids in offerIds). The
 * group arrives on the EventBus, as the experience itself or as its id; without one the screen
 * closes. A tap opens the experience's own screen.
 */
class ExperiencesGroupActivity : SessionActivity(), BannerItemListener {

    private var binding: ActivityExperiencesGroupBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bus = EventBus.getDefault()
        val group = bus.removeStickyEvent(ExperiencesModel::class.java)
            ?: bus.removeStickyEvent(String::class.java)?.let { ExperiencesModel.getModelById(it) }
        if (group == null) {
            finish()
            return
        }
        binding = ActivityExperiencesGroupBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        binding?.toolbarLayout?.toolbarTitleText?.text = group.title
        binding?.toolbarLayout?.toolbarBackButton?.setOnClickListener { finish() }
        binding?.subtitle?.text = group.shortDescription
        val events = ArrayList(group.offerIds.mapNotNull { ExperiencesModel.getModelById(it) })
        binding?.contestsList?.layoutManager = LinearLayoutManager(this)
        binding?.contestsList?.adapter = ExperiencesAdapter(this, events, this)
    }

    override fun onExperienceClicked(model: ExperiencesModel?) = onItemSelected(model)

    override fun onItemSelected(model: ExperiencesModel?) {
        model ?: return
        val intent = AppUtils.createExperienceIntent(this, model.type ?: "", "experiencesGroup")
        intent.putExtra("contestId", model.contestId)
        intent.putExtra("experienceId", model.id.toString())
        model.couponCampaignId?.let { intent.putExtra("couponCampaignId", it) }
        startActivity(intent)
    }
}
