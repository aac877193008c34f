/*
 * Shows a list of FeatureModel items in a RecyclerView, one row per item, with a description text
 * and an icon. onCreateViewHolder inflates each row from NewFeatureItemBinding, and
 * onBindViewHolder fills in the text and hands the icon to loadImage. loadImage uses ImageHelper's
 * asset check to choose between a bundled asset URI and a suffixed remote URL, and Glide loads the
 * image into the row's ImageView.
 */
package onboarding.features

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.NewFeatureItemBinding
import app.util3.ImageHelper
import com.bumptech.glide.Glide
import gr.valdato.kmmsharedmodule.logic.onboarding.models.FeatureModel
import java.util.ArrayList

class FeatureAdapter(private val context: Context, featuresList: ArrayList<FeatureModel>) :
    RecyclerView.Adapter<FeatureAdapter.FeatureViewHolder>() {

    class FeatureViewHolder(binding: NewFeatureItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val descriptionView: TextView = binding.featureText
        val iconView: ImageView = binding.featureIcon
    }

    private var features: ArrayList<FeatureModel> = featuresList


    /**
     * Neither branch loads anything when featureImagePath is null, because the path only becomes a
     * URI or URL inside the non-null let blocks.
     */
    private fun loadImage(image: ImageView, item: FeatureModel) {
        if (ImageHelper.isPngAssetPresent(item.featureImagePath)) {
            item.featureImagePath?.let {
                Glide.with(context)
                    .load(ImageHelper.getAssetUri(it))
                    .into(image)
            }
        } else
            item.featureImagePath?.let {
                Glide.with(context)
                    .load(ImageHelper.buildSuffixedImageUrl(it))
                    .into(image)
            }
    }

    override fun onBindViewHolder(holder: FeatureViewHolder, position: Int) {
        // Reads the item at holder.adapterPosition rather than the position argument, so that
        // index must fall within features.
        val currentItem = features[holder.adapterPosition]
        holder.descriptionView.text = currentItem.featureDescription
        loadImage(holder.iconView,currentItem)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureViewHolder {
        val binding = NewFeatureItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FeatureViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return features.size
    }
}
