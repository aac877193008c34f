/*
 * Lists store packages in a RecyclerView, each row built from a RenewTimeItemBinding.
 * onBindViewHolder runs five bind steps in a fixed order: click, text, auto-recharge flag, square
 * image, top-up images. The context is captured from the parent in onCreateViewHolder and later
 * passed to the square-image loader. Tapping a row reports that row's package to the
 * ActivityCallbacks listener, if one is set.
 */
package gr.dorvovik.whatsup.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.RenewTimeItemBinding
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.models.enums.StorePackageIdentifierEnum
import gr.dorvovik.whatsup.models.realmmodels.store.StorePackageModel
import listeners.ActivityCallbacks
import app.util3.ExperienceUtils
import app.util3.ImageHelper

class StorePackageAdapter2(private val packages: List<StorePackageModel?>?, private val listener: ActivityCallbacks?) : RecyclerView.Adapter<StorePackageViewHolder>() {
	/**
	 * Stays null until the first onCreateViewHolder; RecyclerView creates a holder before binding
	 * it, so the bind steps see it set.
	 */
	private var context: Context? = null
	override fun onCreateViewHolder(p: ViewGroup, viewType: Int): StorePackageViewHolder {
		val vh = RenewTimeItemBinding.inflate(LayoutInflater.from(p.context), p, false)
		context = p.context
		return StorePackageViewHolder(vh)
	}

	override fun getItemCount(): Int {
		return packages?.size ?: 0
	}

	override fun onBindViewHolder(vh: StorePackageViewHolder, position: Int) {
		val item = packages?.get(position)
		bindClick(vh, item)
		bindText(vh, item)
		bindAutoRecharge(vh, item)
		bindSquareImage(vh, item)
		bindTopUpImages(vh, item)
	}

	private fun bindTopUpImages(vh: StorePackageViewHolder, item: StorePackageModel?) {
		// All three images are hidden first, then each one is shown only when its path is
		// non-empty, so recycled rows drop images from a previous package.
		vh.boxImage?.visibility = View.GONE
		vh.reloadImage?.visibility = View.GONE
		vh.gifImage?.visibility = View.GONE
		if (item?.topUpImages?.reloadGifPath?.isNotEmpty() == true) {
			vh.gifImage?.visibility = View.VISIBLE
			// The GIF view is made visible before loading, while the other two are made visible
			// after their load call.
			ImageHelper.loadGif(item?.topUpImages?.reloadGifPath, vh.gifImage)
		}
		if (item?.topUpImages?.reloadImagePath?.isNotEmpty() == true) {
			ImageHelper.loadImageWithFallback(item?.topUpImages?.reloadImagePath, R.drawable.drawable_2131231620, vh.reloadImage)
			vh.reloadImage?.visibility = View.VISIBLE
		}
		if (item?.topUpImages?.boxImagePath?.isNotEmpty() == true) {
			ImageHelper.loadImageWithFallback(item?.topUpImages?.boxImagePath, R.mipmap.placeholder_image_square, vh.boxImage)
			vh.boxImage?.visibility = View.VISIBLE
		}
	}

	private fun bindClick(vh: StorePackageViewHolder, item: StorePackageModel?) {
		vh.fullListItem?.setOnClickListener {
			listener?.onPackageSelected(item)
		}
	}

	private fun bindAutoRecharge(vh: StorePackageViewHolder, item: StorePackageModel?) {
		// The enabled icon needs both conditions: the package's activation identifier matches
		// AUTORECHARGE and an active recurring top-up exists.
		if (StorePackageIdentifierEnum.AUTORECHARGE.Compare(item?.activationMethod?.custom?.identifier) && ExperienceUtils.hasActiveRecurringTopUp()) {
			vh.enabledIcon?.visibility = View.VISIBLE
		} else {
			vh.enabledIcon?.visibility = View.GONE
		}
	}

	private fun bindSquareImage(vh: StorePackageViewHolder, item: StorePackageModel?) {
		ImageHelper.loadAssetImage(vh.packageImage, item?.squareImagePath, context)
	}

	private fun bindText(vh: StorePackageViewHolder, item: StorePackageModel?) {
		// A null title or description becomes an empty string; the !! throws if the holder has no
		// such view.
		val titleStr = if (item?.title != null) item.title else ""
		vh.listItemTitle!!.setText(titleStr)
		val subTitleStr = if (item?.shortDescription != null) item.shortDescription else ""
		vh.listItemDescription!!.setText(subTitleStr)
	}
}
