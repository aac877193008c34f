package gr.dorvovik.whatsup.activities

import android.os.Bundle
import android.widget.ListView
import app.bundles.RealmHelper
import app.util3.AppUtils
import gr.dorvovik.whatsup.adapters.ExperiencesAdapter2
import gr.dorvovik.whatsup.models.ExperiencesGroupsModel
import gr.dorvovik.whatsup.models.ExperiencesModel
import org.greenrobot.eventbus.EventBus

/**
 * An experience of type event_group opened as its group: the group of the same title, listed with
 * the experiences of it that the user may see. The group's experience arrives as the sticky
 * ExperiencesModel that HomeActivity posts.
 */
class ExperiencesGroupActivity : SessionActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val groupExperience = EventBus.getDefault().removeStickyEvent(ExperiencesModel::class.java)
        title = groupExperience?.title
        val list = ListView(this)
        list.adapter = ExperiencesAdapter2(this, groupExperiences(groupExperience?.title), true)
        setContentView(list)
    }

    private fun groupExperiences(title: String?): ArrayList<ExperiencesModel> {
        val realm = RealmHelper.getRealm(this) ?: return ArrayList()
        val group = realm.where(ExperiencesGroupsModel::class.java).findAll().firstOrNull { it.title == title }
            ?: return ArrayList()
        return ArrayList(realm.copyFromRealm(group.experiences).filter { AppUtils.isEligibleExperience(it) })
    }
}
