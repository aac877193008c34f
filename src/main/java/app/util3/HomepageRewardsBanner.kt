/*
 * Fills a contest and reward banner binding from the token summary and reward configuration that
 * AppSettings holds, reading that state afresh on every call. bindRewardBanner is the main entry.
 * It picks the reward section's text and badge from the active token count and the earliest
 * expiry, loads the homepage gif, then binds the surprise banner. The surprise banner shows the
 * soonest unexpired token expiry with the surprise reward gif. When no token is unexpired,
 * showTokenSummary shows or hides it based on the earliest mystery expiry date. Other public
 * helpers bind a won contest, look up a top-up banner title and paint a category gradient across
 * text.
 */
package app.util3

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.binding.ContestRewardBannerBinding
import app.state.AppSettings
import gr.dorvovik.whatsup.R
import app.util3.LocalStoreHelper.getSurpriseReward
import gr.dorvovik.whatsup.models.ExperiencesModel
import gr.dorvovik.whatsup.models.SurpriseRewardModel
import gr.dorvovik.whatsup.models.WonExperiencesModel
import gr.dorvovik.whatsup.evdaRen.models.RewardBannerModel
import gr.dorvovik.whatsup.evdaRen.models.TokenConfigurationModel
import gr.dorvovik.whatsup.evdaRen.models.enums.PaymentsCategoriesEnum
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.Target
import java.util.ArrayList
import java.util.Date

object HomepageRewardsBanner {

    @JvmStatic
    fun showTokenSummary(context: Context, evdaRenLayout: ContestRewardBannerBinding?) {
        val tokenSummaryResponse = AppSettings.getInstance().tokenSummary
        // A missing summary or date becomes an empty string before parsing. Only a non-null parse
        // result makes the banner visible.
        val expDateString: String = tokenSummaryResponse?.earliestMysteryExpDate ?: ""
        // The pattern expects a literal T between date and time, milliseconds, and a numeric zone
        // offset such as +0200. Other layouts fail to parse and hide the banner.
        val expirationDate: Date? = DateUtils.parseDate(expDateString, "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
        if (expirationDate != null) {
            evdaRenLayout?.surpriseBannerTitle?.text =
                context.resources.getString(R.string.homepage_contest_token)
            evdaRenLayout?.surpriseBannerText?.text =
                context.resources.getString(R.string.widget_expiration_date,
                    DateUtils.formatDate(expirationDate.time))
            // A date within three days shows in red; anything isExpiringSoon rejects stays gray.
            if (HomepageRewardsBanner.isExpiringSoon(expirationDate)) {
                evdaRenLayout?.surpriseBannerText?.setTextColor(ContextCompat.getColor(context, R.color.redDialog))
            } else {
                evdaRenLayout?.surpriseBannerText?.setTextColor(ContextCompat.getColor(context, R.color.redesignGray))
            }
            // The badge and the colour are set before the layout becomes visible, so the banner
            // appears already filled.
            HomepageRewardsBanner.loadTokenBadge(context, evdaRenLayout)
            evdaRenLayout?.surpriseBannerLayout?.visibility = View.VISIBLE
        } else {
            // Without a parsable date the whole surprise banner is removed from layout, not just
            // blanked.
            evdaRenLayout?.surpriseBannerLayout?.visibility = View.GONE
        }
    }

    private fun bindSurpriseBanner(context: Context, evdaRenLayout: ContestRewardBannerBinding?) {
        // The stored surprise reward may be null, in which case the title is set to null and the
        // gif falls back to a remote load with an empty source.
        val surpriseReward: SurpriseRewardModel? = getSurpriseReward(context)
        // hasActiveTokens and getNextExpiryDate both rebuild the sorted expiry list, so they agree
        // on which token is the soonest unexpired one.
        if (hasActiveTokens()) {
            evdaRenLayout?.surpriseBannerTitle?.text = surpriseReward?.bannerTitle
            evdaRenLayout?.surpriseBannerText?.text =
                context.resources.getString(R.string.mystery_expiring_date, getNextExpiryDate())
            evdaRenLayout?.surpriseBannerLayout?.visibility = View.VISIBLE
            HomepageRewardsBanner.loadSurpriseGif(context, evdaRenLayout, surpriseReward)
            // The animation starts only after the banner is visible and its gif requested.
            AnalyticsTracker.animateIn(evdaRenLayout?.surpriseBannerLayout, 20f, 400, 200)

            // The white background applies only if contestLayout is already visible, which happens
            // when bindWonExperience ran earlier on the same binding.
            if (evdaRenLayout?.contestLayout?.visibility == View.VISIBLE &&
                evdaRenLayout != null) {
                evdaRenLayout?.backgroundLayout?.setBackgroundColor(context.resources.getColor(R.color.dorvovikWhite))
            }
        } else {
            // With no unexpired token, the mystery expiry date in the token summary decides
            // whether the banner shows at all.
            HomepageRewardsBanner.showTokenSummary(context, evdaRenLayout)
        }
    }

    @JvmStatic
    fun hasActiveTokens(): Boolean {
        // The list is sorted ascending, so the first unexpired time ends the loop. For example,
        // with one past and one future time, the second iteration returns true. An empty list
        // returns false.
        for (expiryTime in getTokenExpiryTimes()) {
            val isExpired = DateUtils.isExpired(expiryTime)
            if (!isExpired) return true
        }
        return false
    }

    /**
     * Hides the plain subtitle and shows the expiring subtitle only when a date exists. The last
     * flag passed to showBadge is the only button difference from showRewardsWithoutExpiry.
     */
    private fun showRewardsWithExpiry(context: Context, evdaRenLayout: ContestRewardBannerBinding?,
                                      numOfTokens: Int, earliestExpDate: Date?) {
        evdaRenLayout?.rewardBannerTitle?.text =
            context.resources.getString(R.string.reward_banner_rewards_title)
        evdaRenLayout?.rewardBannerSubtitle?.visibility = View.GONE
        if (earliestExpDate == null) {
            evdaRenLayout?.rewardBannerSubtitleExpiring?.visibility = View.GONE
        } else {
            evdaRenLayout?.rewardBannerSubtitleExpiring?.visibility = View.VISIBLE
            evdaRenLayout?.rewardBannerSubtitleExpiring?.text =
                context.resources.getString(R.string.reward_banner_rewards_subtitle_exp,
                    DateUtils.formatDate(earliestExpDate.time))
        }
        evdaRenLayout?.rewardSectionButton?.setText(
            context.resources.getString(R.string.reward_banner_rewards_button_text))
        evdaRenLayout?.rewardSectionButton?.showBadge(true, numOfTokens, true)
    }

    @JvmStatic
    fun bindRewardBanner(context: Context, evdaRenLayout: ContestRewardBannerBinding?) {
        evdaRenLayout?.root?.visibility = View.VISIBLE
        // A missing summary counts as zero tokens and leads to the no-rewards layout. Any non-zero
        // count goes to the rewards branches.
        val validReloadRewards = AppSettings.getInstance().tokenSummary?.numOfActiveTokens ?: 0
        if (validReloadRewards == 0) {
            HomepageRewardsBanner.showNoRewards(context, evdaRenLayout)
        } else {
            // This uses earliestExpDate, unlike the surprise banner, which reads
            // earliestMysteryExpDate.
            val expirationDate: Date? = DateUtils.parseDate(AppSettings.getInstance().tokenSummary?.earliestExpDate,
                                        "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
            // A null or unparsable date is not expiring soon, so it goes to
            // showRewardsWithoutExpiry, which then hides both subtitles. For example, if daysUntil
            // is 5, then 5 > 3 and the branch is without expiry.
            if (HomepageRewardsBanner.isExpiringSoon(expirationDate)) {
                HomepageRewardsBanner.showRewardsWithExpiry(context, evdaRenLayout, validReloadRewards, expirationDate)
            } else {
                HomepageRewardsBanner.showRewardsWithoutExpiry(context, evdaRenLayout, validReloadRewards, expirationDate)
            }
        }
        // The image and the surprise banner are bound in every branch, after the reward section
        // text is set.
        HomepageRewardsBanner.loadHomepageImage(context, evdaRenLayout)
        HomepageRewardsBanner.bindSurpriseBanner(context, evdaRenLayout)
    }

    private fun showNoRewards(context: Context, evdaRenLayout: ContestRewardBannerBinding?) {
        evdaRenLayout?.rewardBannerTitle?.text =
            context.resources.getString(R.string.reward_banner_no_rewards_title)
        evdaRenLayout?.rewardBannerSubtitle?.visibility = View.VISIBLE
        evdaRenLayout?.rewardBannerSubtitleExpiring?.visibility = View.GONE
        evdaRenLayout?.rewardBannerSubtitle?.text =
            context.resources.getString(R.string.reward_banner_no_rewards_subtitle)
        evdaRenLayout?.rewardSectionButton?.setText(
            context.resources.getString(R.string.reward_banner_no_rewards_button_text))
        // The badge is turned off with a count of zero, and the plain subtitle replaces the
        // expiring one.
        evdaRenLayout?.rewardSectionButton?.showBadge(false, 0, false)
    }

    @JvmStatic
    fun bindWonExperience(
        context: Context,
        evdaRenLayout: ContestRewardBannerBinding?,
        win: WonExperiencesModel,
    ) {
        // The contest layout becomes visible even when no contest matches. In that case the text
        // views keep whatever they showed before.
        evdaRenLayout?.contestLayout?.visibility = View.VISIBLE
        // The badge comes from the token attribute whose contestId equals the win's contestId.
        HomepageRewardsBanner.loadContestBadge(context, evdaRenLayout, win)
        val contest = ExperiencesModel.getModelByContestId(win.contestId)
        if (contest != null) {
            evdaRenLayout?.contestBannerText?.text = contest.title
            evdaRenLayout?.contestBannerDateText?.text =
                context.resources.getString(
                    R.string.contest_history_draw_text,
                    DateUtils.formatDrawDate(win.needsConfirmationTill))
        }
    }

    /**
     * Mirrors showRewardsWithExpiry but uses the plain subtitle for the date and hides the
     * expiring one.
     */
    private fun showRewardsWithoutExpiry(
        context: Context,
        evdaRenLayout: ContestRewardBannerBinding?,
        numOfTokens: Int,
        earliestExpDate: Date?,
    ) {
        evdaRenLayout?.rewardBannerTitle?.text =
            context.resources.getString(R.string.reward_banner_rewards_title)
        evdaRenLayout?.rewardBannerSubtitleExpiring?.visibility = View.GONE
        if (earliestExpDate == null) {
            evdaRenLayout?.rewardBannerSubtitle?.visibility = View.GONE
        } else {
            evdaRenLayout?.rewardBannerSubtitle?.visibility = View.VISIBLE
            evdaRenLayout?.rewardBannerSubtitle?.text =
                context.resources.getString(
                    R.string.reward_banner_reward_subtitle,
                    DateUtils.formatDate(earliestExpDate.time))
        }
        evdaRenLayout?.rewardSectionButton?.setText(
            context.resources.getString(R.string.reward_banner_rewards_button_text))
        evdaRenLayout?.rewardSectionButton?.showBadge(true, numOfTokens, false)
    }

    @JvmStatic
    fun getTopUpBannerTitle(amount: Int): String {
        // The amount gets a euro sign, so 20 becomes "20€". It must equal the banner's amount
        // string exactly for a match.
        val topupConfigValue = "$amount€"
        val model = AppSettings.getInstance()?.rewardConfiguration?.rewardBanners

        // Returns an empty title when the configuration has no banners at all.
        return if (model.isNullOrEmpty()) {
            ""
        } else {
            // Only banners that AppUtils assigns to the top-up category are searched. The first
            // one whose amount matches wins.
            val topUpRewardsList: List<RewardBannerModel?>? =
                AppUtils.filterRewardsByLocation(
                    AppSettings.getInstance().rewardConfiguration?.rewardBanners,
                    PaymentsCategoriesEnum.TOP_UP.category)
            val result = topUpRewardsList?.firstOrNull { it?.amount == topupConfigValue }
            // A matched banner flagged noRewardAmount yields an empty title, just like no match.
            if (result == null || result.noRewardAmount == true) {
                ""
            } else {
                result.title ?: ""
            }
        }
    }

    /**
     * Category names match case-sensitively. Any other name gives white, and so does getEndColor,
     * so the gradient becomes flat white.
     */
    private fun getStartColor(context: Context, category: String): Int {
        return when (category) {
            "Bronze" -> context.resources.getColor(R.color.startOrange)
            "Silver" -> context.resources.getColor(R.color.startSilver)
            "Gold" -> context.resources.getColor(R.color.startGold)
            "Platinum" -> context.resources.getColor(R.color.startPlatinum)
            else -> context.resources.getColor(R.color.dorvovikWhite)
        }
    }

    /**
     * Uses the same keys as getStartColor. Adding a category means changing both methods.
     */
    private fun getEndColor(context: Context, category: String): Int {
        return when (category) {
            "Bronze" -> context.resources.getColor(R.color.endOrange)
            "Silver" -> context.resources.getColor(R.color.endSilver)
            "Gold" -> context.resources.getColor(R.color.endGold)
            "Platinum" -> context.resources.getColor(R.color.endPlatinum)
            else -> context.resources.getColor(R.color.dorvovikWhite)
        }
    }

    /**
     * Returns the first unexpired time in the ascending list, which is the soonest. If all are
     * expired, zero is formatted as is. bindSurpriseBanner calls this only after hasActiveTokens
     * returned true.
     */
    private fun getNextExpiryDate(): String {
        var nextExpiryDate: Long = 0
        val expiryTimes: List<Long> = getTokenExpiryTimes()
        for (expiryTime in expiryTimes) {
            val isExpired = DateUtils.isExpired(expiryTime)
            if (isExpired) { continue
            } else {
                nextExpiryDate = expiryTime
                break
            }
        }
        return DateUtils.toIsoDateString(nextExpiryDate)
    }

    /**
     * A missing summary or token list yields an empty list.
     */
    private fun getTokenExpiryTimes(): ArrayList<Long> {
        val expiryTimes = ArrayList<Long>()
        for (tokenAttribute in AppSettings.getInstance().tokenSummary?.availableTokens ?: emptyList()) {
            // A token whose expDate is missing or does not parse is skipped.
            DateUtils.parseDate(tokenAttribute?.expDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZ")?.let { expiryTimes.add(it.time) }
        }
        // The ascending order is what lets hasActiveTokens and getNextExpiryDate stop at the first
        // unexpired entry.
        expiryTimes.sort()
        return expiryTimes
    }

    /** True for a date before now; a null date is not past. */
    @JvmStatic
    fun isPast(date: Date?): Boolean = date != null && date.time < System.currentTimeMillis()

    @JvmStatic
    fun isExpiringSoon(randomDate: Date?): Boolean {
        // A null date is never treated as expiring; a date with zero or more millis left counts
        // when at most three whole days remain, so past and later dates return false.
        if (randomDate == null) return false
        // A non-negative remainder means the date has not passed yet.
        val timeUntil = DateUtils.millisUntil(randomDate.time)
        // With zero or more millis left, a daysUntil of 3 passes and 4 fails.
        return timeUntil >= 0 && DateUtils.daysUntil(randomDate.time) <= 3
    }

    /**
     * Uses the first token attribute whose contestId matches the win. When none matches or the
     * binding is null, the contest gif view is left unchanged.
     */
    private fun loadContestBadge(
        context: Context,
        evdaRenLayout: ContestRewardBannerBinding?,
        win: WonExperiencesModel,
    ) {
        var tokenAttribute: TokenConfigurationModel? = null
        val allTokensAttributes = AppSettings.getInstance().rewardConfiguration?.tokenAttributes
        for (attr: TokenConfigurationModel in allTokensAttributes ?: emptyList()) {
            if (attr.contestId == win.contestId) {
                tokenAttribute = attr
                break
            }
        }
        if (tokenAttribute != null && evdaRenLayout != null) {
            val iv = evdaRenLayout.contestGifView
            if (iv != null) {
                // A badge bundled as an asset loads through the context. Otherwise the path is
                // turned into a URL and loaded through the view, so that request follows the
                // view's lifecycle.
                if (ImageHelper.isAssetPresent(tokenAttribute.badgeImagePath)) {
                    Glide.with(context).asGif()
                        .load(ImageHelper.getGifAssetUri(tokenAttribute.badgeImagePath)).into(iv)
                } else {
                    // A null badge path is passed on as an empty string rather than skipping the
                    // load.
                    val gifSource = tokenAttribute.badgeImagePath ?: ""
                    Glide.with(iv).asGif()
                        .load(ImageHelper.buildImageUrl(gifSource)).
                        into(iv)
                }
            }
        }
    }

    /**
     * Takes the first attribute that has any non-empty contestId, with no match to a particular
     * contest. It writes to surpriseGifView, the same view loadSurpriseGif fills, so whichever
     * load finishes last is shown.
     */
    private fun loadTokenBadge(context: Context, evdaRenLayout: ContestRewardBannerBinding?) {
        var tokenAttribute: TokenConfigurationModel? = null
        val allTokensAttributes = AppSettings.getInstance().rewardConfiguration?.tokenAttributes
        for (attr: TokenConfigurationModel in allTokensAttributes ?: emptyList()) {
            if (!attr.contestId.isNullOrEmpty()) {
                tokenAttribute = attr
                break
            }
        }
        if (tokenAttribute != null) {
            val iv = evdaRenLayout?.surpriseGifView
            if (iv != null) {
                if (ImageHelper.isAssetPresent(tokenAttribute.badgeImagePath)) {
                    Glide.with(context).asGif()
                        .load(ImageHelper.getGifAssetUri(tokenAttribute.badgeImagePath)).into(iv)
                } else {
                    val gifSource = tokenAttribute.badgeImagePath ?: ""
                    Glide.with(iv).asGif()
                        .load(ImageHelper.buildImageUrl(gifSource)).
                        into(iv)
                }
            }
        }
    }

    /**
     * Chooses asset versus remote the same way as the badge loaders, keyed on the surprise
     * reward's gifUrl.
     */
    private fun loadSurpriseGif(
        context: Context,
        evdaRenLayout: ContestRewardBannerBinding?,
        surpriseRewardModel: SurpriseRewardModel?,
    ) {
        val iv = evdaRenLayout?.surpriseGifView
        if (iv != null) {
            // A null model reaches the remote branch with an empty source.
            if (ImageHelper.isAssetPresent(surpriseRewardModel?.gifUrl)) {
                Glide.with(context).asGif()
                    .load(ImageHelper.getGifAssetUri(surpriseRewardModel?.gifUrl)).into(iv)
            } else {
                val gifSource = surpriseRewardModel?.gifUrl ?: ""
                Glide.with(iv).asGif().load(ImageHelper.buildImageUrl(gifSource)).into(iv)
            }
        }
    }

    @JvmStatic
    fun loadHomepageImage(context: Context, evdaRenLayout: ContestRewardBannerBinding?) {
        // Both branches load the same drawable. The only difference is that with active tokens the
        // gif plays a single loop.
        if (HomepageRewardsBanner.hasActiveTokens()) {
            val gifLocationPath = R.drawable.homepage
            val iv = evdaRenLayout?.gifView
            if (iv != null) {
                // The listener is attached only to change the loop count once the resource is
                // ready.
                Glide.with(context).asGif().load(gifLocationPath).listener(object : RequestListener<GifDrawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<GifDrawable>,
                        isFirstResource: Boolean,
                    ): Boolean {
                        // Returning false lets Glide handle the failure as usual, with no custom
                        // fallback.
                        return false
                    }

                    override fun onResourceReady(
                        resource: GifDrawable,
                        model: Any,
                        target: Target<GifDrawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Play the animation only once
                        resource.setLoopCount(1)

                        // Returning false lets Glide still place the drawable into the target
                        // after the loop count is set.
                        return false
                    }
                }).into(iv)
            }
        } else {
            val gifLocationPath = R.drawable.homepage
            val iv = evdaRenLayout?.gifView
            if (iv != null) {
                Glide.with(context).asGif().load(gifLocationPath).into(iv)
            }
        }
    }

    /**
     * The text must already be set: the gradient is sized from the current text width and text
     * size, and later text changes do not recompute it.
     */
    @JvmStatic
    fun applyGradientText(context: Context, textView: TextView, category: String) {
        // Measure the width of the text dynamically
        val textWidth = textView.paint.measureText(textView.text.toString())
        val textHeight = textView.textSize

        val startColor: Int = getStartColor(context, category)
        val endColor: Int = HomepageRewardsBanner.getEndColor(context, category)

        // The gradient runs diagonally from the origin to the text's width and size. CLAMP repeats
        // the end colours beyond that box.
        val gradient = LinearGradient(
            0f, 0f, textWidth, textHeight,
            intArrayOf(startColor, endColor),
            null,
            Shader.TileMode.CLAMP
        )
        textView.paint.setShader(gradient)
    }

}
