/*
 * Feeds a RecyclerView of experience promo banners, each with a background image, a type icon, and
 * an optional title and subtitle. onBindViewHolder reads the model at the given position and fills
 * the holder's views. It hides the title or subtitle when its text is empty. A tap on the row
 * passes that model to the BannerItemListener. updateModels swaps in a new list and redraws every
 * row.
 */
package gr.dorvovik.whatsup.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.models.ExperiencesModel
import gr.dorvovik.whatsup.models.enums.ExperienceTypeEnum
import listeners.BannerItemListener
import app.util3.ImageHelper
import app.util3.StringUtils

class ExperiencesBannerAdapter(private val context: Context?, private var models: ArrayList<ExperiencesModel?>?, private val listener: BannerItemListener) : RecyclerView.Adapter<ExperiencesBannerAdapter.BannerViewHolder>() {
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
		val v = LayoutInflater.from(context).inflate(R.layout.list_item_experience_home_banner, parent, false)
		return BannerViewHolder(v)
	}

	override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
		val model: ExperiencesModel? = models?.get(position)
		// Only the DEALFORYOU type gets the first icon; every other type, including a null model
		// or type, gets the second one.
		if (ExperienceTypeEnum.DEALFORYOU.Compare(model?.type)) {
			holder.typeIcon.setImageDrawable(context?.getResources()?.getDrawable(R.drawable.drawable_2131231085))
		} else {
			holder.typeIcon.setImageDrawable(context?.getResources()?.getDrawable(R.drawable.drawable_2131231200))
		}
		// A missing image path is passed as an empty string, not null.
		ImageHelper.loadExperienceBackground(holder.bannerBackground, model?.promoSectionImage ?: "")
		if (StringUtils.isNotEmpty(model?.promoSectionTitle)) {
			// Newlines are turned into <br> before HTML parsing, which would otherwise collapse
			// them into spaces.
			val title = model?.promoSectionTitle.toString().replace("\n", "<br>")
			holder.titleView.setVisibility(View.VISIBLE)
			holder.titleView.setText(StringUtils.fromHtmlWithLinks(title))
		} else {
			holder.titleView.setVisibility(View.GONE)
		}
		if (StringUtils.isNotEmpty(model?.promoSectionDescription)) {
			val subtitle = model?.promoSectionDescription.toString().replace("\n", "<br>")
			holder.subtitleView.setVisibility(View.VISIBLE)
			holder.subtitleView.setText(StringUtils.fromHtmlWithLinks(subtitle))
		} else {
			holder.subtitleView.setVisibility(View.GONE)
		}
		// The lambda keeps the model read at bind time, which may be null, and hands it to the
		// listener unchanged.
		holder.layout.setOnClickListener { view ->
			listener.onExperienceClicked(model)
		}
	}

	override fun getItemCount(): Int {
		return models?.size ?: 0
	}

	/**
	 * The list reference is replaced rather than copied, and notifyDataSetChanged rebinds all rows
	 * without item animations.
	 */
	fun updateModels(updatedList: ArrayList<ExperiencesModel?>) {
		models = updatedList
		notifyDataSetChanged()
	}

	/**
	 * Views are looked up once per holder; the setters are private so only init assigns them.
	 */
	class BannerViewHolder(v: View) : RecyclerView.ViewHolder(v) {
		var layout: ConstraintLayout
			private set
		var bannerBackground: ImageView
			private set
		var typeIcon: ImageView
			private set
		var titleView: TextView
			private set
		var subtitleView: TextView
			private set

		init {
			layout = v.findViewById<View>(R.id.full_layout) as ConstraintLayout
			bannerBackground = v.findViewById<View>(R.id.banner_background) as ImageView
			typeIcon = v.findViewById<View>(R.id.exp_banner_type_icon) as ImageView
			titleView = v.findViewById<View>(R.id.banner_title) as TextView
			subtitleView = v.findViewById<View>(R.id.banner_subtitle) as TextView
		}
	}
}
