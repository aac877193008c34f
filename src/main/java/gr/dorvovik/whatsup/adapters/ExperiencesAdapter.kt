/*
 * Binds a list of experience entries into RecyclerView rows, each showing title, location, an
 * optional event date, a background image, a data-free badge and an expiry countdown.
 * onBindViewHolder runs bindDetails, which ends with updateExpiryText, then loadImage and
 * updateDataFreeVisibility, and wires the row click to the optional BannerItemListener. The expiry
 * text uses a days, hours or minutes:seconds wording depending on the time left, and below the
 * hour branches it starts an ExpiryCountDownTimer that rewrites the text every second. Running
 * timers sit in the timers map keyed by view holder, so rebinding a recycled holder cancels its
 * earlier timer first.
 */
package gr.dorvovik.whatsup.adapters

import android.content.Context
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import callbacks.ImageLoadCallback
import com.makeramen.roundedimageview.RoundedImageView
import com.squareup.picasso.Picasso
import app.binding.ExperienceGroupBinding
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.models.ExperiencesModel
import gr.dorvovik.whatsup.models.enums.ImageSizeEnum
import listeners.BannerItemListener
import org.joda.time.DateTime
import app.util3.DateUtils
import app.util3.ExperienceUtils
import app.util3.ExperienceWinUtils
import app.util3.StringUtils
import app.util3.daysUntil
import app.util3.hoursUntil
import app.util3.minutesUntil
import app.util3.secondsUntil
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Context, list and listener are all optional: with a null list the adapter shows no rows, and
 * with a null context the expiry strings are set to null.
 */
class ExperiencesAdapter(
    private var context: Context? = null,
    private var events: ArrayList<ExperiencesModel>? = null,
    private val clickListener: BannerItemListener? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds one live countdown per holder; because RecyclerView reuses holders, the entry is
     * removed and cancelled on every rebind, or an old timer would keep writing the previous
     * item's time into the reused row.
     */
    private val timers = HashMap<ExperienceViewHolder, CountDownTimer>()

    /**
     * Picks one of three sources: the stored local image with a remote retry on error, the remote
     * URL when no local copy exists, or the default banner when the item has no image path.
     */
    private fun loadImage(holder: ExperienceViewHolder, item: ExperiencesModel?) {
        if (StringUtils.isNotEmpty(item?.imagePath)) {
            if (ExperienceUtils.experienceImageExists(item?.imagePath)) {
                Picasso.get()
                    .load(ExperienceUtils.getExperienceImageUri(item, ImageSizeEnum.LARGE))
                    .noFade()
                    .fit()
                    .placeholder(R.drawable.default_banner)
                    .into(holder.background, FallbackImageCallback(item, R.drawable.default_banner,
                        holder))
            } else {
                Picasso.get()
                    .load(ExperienceUtils.getExperienceImageUrl(item, ImageSizeEnum.LARGE))
                    .noFade()
                    .fit()
                    .placeholder(R.drawable.default_banner)
                    .into(holder.background)
            }
        } else {
            Picasso.get().load(R.drawable.default_banner).noFade().fit()
                .into(holder.background)
        }
    }

    private fun updateExpiryText(holder: ExperienceViewHolder, item: ExperiencesModel?) {
        // Cancels whatever countdown this holder ran for its previous item before deciding anew; a
        // null lookup means none was running.
        timers.remove(holder)?.cancel()
        // contestExpiryDate is in seconds and is scaled to milliseconds; a null item falls back to
        // 0, and if toDateTime yields null the row's countdown views are left as they were.
        val date = DateUtils.toDateTime((item?.contestExpiryDate ?: 0L) * 1000)
        date?.let { expiresDate ->
            if (expiresDate.isAfter(DateTime.now())) {
                holder.countDownLayout.visibility = View.VISIBLE
                val diffDays = expiresDate.daysUntil(DateTime.now())
                val diffHours = expiresDate.hoursUntil(DateTime.now())
                val diffMinutes = expiresDate.minutesUntil(DateTime.now())
                val diffSeconds = expiresDate.secondsUntil(DateTime.now())
                // The largest unit wins: whole days use the day wording, more than one hour the
                // plural hours wording, exactly one hour the singular one, and otherwise the live
                // minutes:seconds countdown; e.g. diffDays 0 and diffHours 3 selects
                // hours_expiration with "3".
                if (diffDays > 0) {
                    holder.clockIcon.setImageResource(R.drawable.ic_clock)

                    // The singular resource is used only for exactly one day; every other count
                    // uses the plural one.
                    if (diffDays.toInt() != 1) {
                        holder.expTime.text = context?.getString(R.string.reload_it_surprise_token_expiration2, diffDays.toString())
                    } else {
                        holder.expTime.text = context?.getString(R.string.day_expiration, diffDays.toString())
                    }
                } else if (diffHours > 1) {
                    holder.clockIcon.setImageResource(R.drawable.ic_clock)
                    holder.expTime.text = context?.getString(R.string.hours_expiration, diffHours.toString())
                } else if (diffHours.toInt() == 1) {
                    holder.clockIcon.setImageResource(R.drawable.ic_clock)
                    holder.expTime.text = context?.getString(R.string.hour_expiration, diffHours.toString())
                } else if (diffMinutes > 0 || diffSeconds > 0) {
                    // Less than an hour left: highlight the time and count down live
                    holder.clockIcon.setImageResource(R.drawable.ic_clock_orange)
                    // Minutes are unpadded and seconds two-digit, e.g. 4 minutes 7 seconds shows
                    // "4:07"; the fixed locale keeps this format independent of device settings.
                    holder.expTime.text = context?.getString(R.string.reload_it_surprise_token_expiration, String.format(Locale.ITALIAN,"%01d:%02d", diffMinutes, diffSeconds))
                    context?.resources?.getColor(R.color.redDialog)?.let {
                        holder.expTime.setTextColor(it)
                    }

                    // The live timer takes over from the static text written just above.
                    startCountdown(holder, item)
                }
            } else {
                // Already expired: the whole countdown block is hidden.
                holder.countDownLayout.visibility = View.GONE
            }
        }
    }

    private fun startCountdown(holder: ExperienceViewHolder, item: ExperiencesModel?) {
        // Remaining time is expiry in milliseconds minus now, e.g. an expiry 90 seconds away gives
        // 90000 ms.
        val l = if (item != null) item.contestExpiryDate * 1000 else 0L
        val timer = ExpiryCountDownTimer(holder, this, l - Date().time)
        // Registered before start so the next rebind of this holder can find and cancel it.
        timers[holder] = timer
        timer.start()
    }

    private fun updateDataFreeVisibility(holder: ExperienceViewHolder, item: ExperiencesModel?) {
        // The badge is shown only when hasFreeDataId is true for the item.
        if (ExperienceWinUtils.hasFreeDataId(item)) {
            holder.dataFreeLayout.visibility = View.VISIBLE
        } else {
            holder.dataFreeLayout.visibility = View.GONE
        }
    }

    private fun bindDetails(holder: ExperienceViewHolder, item: ExperiencesModel?) {
        holder.expTitle.text = item?.title
        holder.expLocation.text = item?.eventLocation

        // A missing or non-positive eventDate hides the date line.
        if ((item?.eventDate ?: 0L) > 0L) {
            holder.dateText.visibility = View.VISIBLE
            holder.dateText.text = item?.let { DateUtils.formatDate(it.eventDate) }
        } else {
            holder.dateText.visibility = View.GONE
        }

        updateExpiryText(holder, item)
    }

    /**
     * Keeps the row's views taken once from the inflated binding, so binding code never looks them
     * up again.
     */
    class ExperienceViewHolder(binding: ExperienceGroupBinding) : RecyclerView.ViewHolder(binding.root) {
        val dateText: TextView = binding.dateText
        val expTitle: TextView = binding.expTitle
        val expLocation: TextView = binding.expLocation
        val expTime: TextView = binding.expTime
        val countDownLayout: LinearLayout = binding.countDownLayout
        val clockIcon: ImageView = binding.clockIcon
        val background: RoundedImageView = binding.background
        val itemLayout: RelativeLayout = binding.container
        val dataFreeLayout: LinearLayout = binding.dataFreeLayout
    }

    override fun getItemCount(): Int {
        return events?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExperienceViewHolder {
        // attachToParent is false because RecyclerView adds the row itself.
        val binding = ExperienceGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ExperienceViewHolder(binding)
    }

    override fun onBindViewHolder(holderBase: RecyclerView.ViewHolder, position: Int) {
        val holder = holderBase as ExperienceViewHolder
        // Reads the item by the holder's current adapter position rather than the position
        // argument; a null list gives a null item, which the bind helpers handle through null-safe
        // calls.
        val item = events?.get(holder.adapterPosition)

        bindDetails(holder ,item)
        loadImage(holder, item)
        updateDataFreeVisibility(holder, item)

        // The lambda captures the item bound now, so a click reports the item shown in this row.
        holder.itemLayout.setOnClickListener{ view: View ->  onItemClicked(item, view) }
    }

    private fun onItemClicked(expItem: ExperiencesModel?, view: View?) {
        // Only the item reaches the listener; nothing happens when none was given.
        clickListener?.onItemSelected(expItem)
    }

    /**
     * Keeps the item and target holder so a failed local load can be retried into the same
     * ImageView.
     */
    class FallbackImageCallback(
        private val item: ExperiencesModel?,
        private val placeholder: Int,
        private val holder: ExperienceViewHolder
    ) : ImageLoadCallback {
        override fun onSuccess() {
            // Optional operation when Picasso gets the image from the location (local) successfully
        }

        /**
         * Retries from the remote URL with the same placeholder; there is no further fallback
         * after this.
         */
        override fun onError(e: Exception) {
            // Load the image using other sources (cache or server)
            Picasso.get()
                .load(ExperienceUtils.getExperienceImageUrl(item, ImageSizeEnum.LARGE))
                .noFade()
                .fit()
                .placeholder(placeholder)
                .into(holder.background)
        }
    }

    /**
     * Fires onTick every 1000 ms until millisInFuture runs out, reading the context through the
     * adapter to format its strings.
     */
    class ExpiryCountDownTimer(private val holder: ExperienceViewHolder, private val adapter: ExperiencesAdapter, millisInFuture: Long) :
        CountDownTimer(millisInFuture, 1000) {

        override fun onTick(millisUntilFinished: Long) {
            val minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
            // Seconds are the remainder after whole minutes, e.g. 125000 ms gives 2 minutes and 5
            // seconds, shown as "2:05".
            val seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished - TimeUnit.MINUTES.toMillis(minutes))

            holder.expTime.text = adapter.context?.getString(R.string.reload_it_surprise_token_expiration, String.format(Locale.ITALIAN, "%01d:%02d", minutes, seconds))
        }

        override fun onFinish() {
            // At zero the countdown block is hidden; the timers entry stays until the holder is
            // next rebound.
            holder.countDownLayout.visibility = View.GONE
        }
    }

}
