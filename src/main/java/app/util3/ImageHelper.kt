package app.util3

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import androidx.core.net.toUri
import app.api.ApiProvider
import app.util.PositionedCropTransformation
import callbacks.ImageLoadCallback
import com.bumptech.glide.Glide
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.models.enums.ImageSizeEnum
import gr.dorvovik.whatsup.models.enums.StoreItemTypeEnum
import gr.dorvovik.whatsup.models.realmmodels.store.StorePackageModel
import gr.valdato.kmmsharedmodule.communication.domainResponses.ApiImageModel
import icons.IconResult
import icons.resolveCardIcon
import icons.resolveIcon
import icons.resolvePlaceholderIcon
import icons.resolveStoreIcon
import icons.BundleIcon
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.io.IOException
import java.io.InputStream

object ImageHelper {

    /**
     * A null or empty path loads only the placeholder drawable. Otherwise the local package image,
     * if ExperienceUtils reports one, or else the remote package URL is first requested with the
     * OFFLINE policy, which skips the network. Any failure goes to loadAssetWithPlaceholder, which
     * fetches the remote URL with the network allowed.
     */
    @JvmStatic
    fun loadImageWithFallback(
        imagePath: String?,
        placeholderRes: Int,
        imageView: ImageView?
    ) {
        if (imagePath.isNullOrEmpty()) {
            Picasso.get()
                .load(placeholderRes)
                .into(imageView)
        } else {
            if (ExperienceUtils.packageImageExists(imagePath)) {
                Picasso.get()
                    .load(ExperienceUtils.getPackageImageUriFromPath(imagePath, ImageSizeEnum.LARGE))
                    .networkPolicy(NetworkPolicy.OFFLINE)
                    .placeholder(placeholderRes)
                    .into(imageView, object : ImageLoadCallback {
                        override fun onSuccess() {
                        }

                        override fun onError(e: Exception) {
                            loadAssetWithPlaceholder(imagePath, placeholderRes, imageView)
                        }
                    })
            } else {
                Picasso.get()
                    .load(ExperienceUtils.getRemotePackageImageUrl(imagePath, ImageSizeEnum.LARGE))
                    .networkPolicy(NetworkPolicy.OFFLINE)
                    .placeholder(placeholderRes)
                    .into(imageView, object : ImageLoadCallback {
                        override fun onSuccess() {
                        }

                        override fun onError(e: Exception) {
                            loadAssetWithPlaceholder(imagePath, placeholderRes, imageView)
                        }
                    })
            }
        }
    }

    /**
     * An empty URL returns without starting a request, so the view keeps whatever it showed
     * before. DiskCacheStrategy.ALL keeps both the downloaded data and the transformed result on
     * disk.
     */
    @JvmStatic
    fun loadGlideUrl(imageView: ImageView, url: String) {
        if (url.isEmpty()) return

        Glide.with(imageView.context)
            .load(url)
            .transform(PositionedCropTransformation(1f, 1f))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .dontAnimate()
            .into(imageView)
    }

    /**
     * fit() makes Picasso wait until the view is measured and then scale to its bounds. An empty
     * URL returns early and leaves the view unchanged.
     */
    @JvmStatic
    fun loadPicassoUrl(imageView: ImageView, url: String) {
        if (url.isEmpty()) return

        Picasso.get()
            .load(url)
            .fit()
            .into(imageView)
    }


    /**
     * The GIF name is checked as given under assets/images, with no density suffix. If found, it
     * loads through getGifAssetUri, otherwise from buildImageUrl. A null name fails the check and
     * reaches the remote branch with a null model. Glide is bound to the application context here,
     * not to an activity.
     */
    @JvmStatic
    fun loadGif(
        gifUrl: String?,
        image: ImageView
    ) {
        if (isAssetPresent(gifUrl))
            Glide.with(DSQApplication.getAppContext())
                .asGif()
                .load(getGifAssetUri(gifUrl))
                .into(image)
        else
            Glide.with(DSQApplication.getAppContext())
                .asGif()
                .load(gifUrl?.let { buildImageUrl(it) })
                .into(image)
    }

    /**
     * Loads the remote package URL with the network allowed and shows placeHolder both while
     * loading and on failure. It is the last step of loadImageWithFallback.
     */
    private fun loadAssetWithPlaceholder(
        imagePath: String?,
        placeHolder: Int,
        image: ImageView?
    ) {
        Picasso.get()
            .load(ExperienceUtils.getRemotePackageImageUrl(imagePath, ImageSizeEnum.LARGE))
            .placeholder(placeHolder)
            .error(placeHolder)
            .into(image)
    }

    /**
     * An empty path shows the nobg drawable, a bundled PNG for the current density loads from
     * assets, and any other path loads the suffixed remote URL. The empty check runs first, so no
     * asset lookup happens for an empty path.
     */
    @JvmStatic
    fun loadBackground(background: ImageView?, backgroundPath: String) {
        if (StringUtils.isEmpty(backgroundPath)) {
            Picasso.get()
                    .load(R.drawable.nobg)
                    .fit()
                    .into(background)
        } else if (isPngAssetPresent(backgroundPath)) {
            Picasso.get()
                .load(getAssetUri(backgroundPath))
                .fit()
                .into(background)
        } else {
            Picasso.get()
                .load(buildSuffixedImageUrl(backgroundPath))
                .fit()
                .into(background)
        }
    }

    @JvmStatic
    fun loadBackgroundIfPresent(background: ImageView?, backgroundPath: String) {
        // Every branch, including the nobg3 empty case, skips the load when there is no view.
        if (StringUtils.isEmpty(backgroundPath)) {
            if (background != null) {
                Picasso.get()
                        .load(R.drawable.nobg3)
                        .fit()
                        .into(background)
            }
        } else if (isPngAssetPresent(backgroundPath)) {
            if (background != null) {
                Picasso.get()
                    .load(getAssetUri(backgroundPath))
                    .fit()
                    .into(background)
            }
        } else {
            if (background != null) {
                Picasso.get()
                    .load(buildSuffixedImageUrl(backgroundPath))
                    .fit()
                    .into(background)
            }
        }
    }

    /**
     * Follows the same three-way choice as loadBackground but for experience images, which are
     * JPEGs: the check and the URI both use getJpegSuffix under images/experiences. The empty case
     * shows nobg3.
     */
    @JvmStatic
    fun loadExperienceBackground(background: ImageView, backgroundPath: String) {
        if (StringUtils.isEmpty(backgroundPath)) {
            Picasso.get()
                    .load(R.drawable.nobg3)
                    .fit()
                    .into(background)
        } else if (isExperienceAssetPresent(backgroundPath)) {
            Picasso.get()
                .load(getExperienceAssetUri(backgroundPath))
                .fit()
                .into(background)
        } else {
            Picasso.get()
                .load(buildExperienceUrl(backgroundPath))
                .fit()
                .into(background)
        }
    }

    /**
     * Cancels any pending Picasso request for this view first, so an earlier load into a reused
     * view cannot land after this one. The placeholder is the fixed login icon whatever the store
     * item type.
     */
    @JvmStatic
    fun loadStoreBigImage(image: ImageView, item: StorePackageModel) {
        val placeholder = R.drawable.ic_login_icon
        Picasso.get()
            .cancelRequest(image)

        if (StringUtils.isEmpty(item.bigImagePath)) {
            Picasso.get()
                .load(placeholder)
                .into(image)
        } else if (isPngAssetPresent(item.bigImagePath)) {
            // Try the bundled asset offline first; on failure load the remote image.
            Picasso.get()
                .load(item.bigImagePath?.let { getAssetUri(it) })
                .networkPolicy(NetworkPolicy.OFFLINE)
                .placeholder(placeholder)
                .into(image, object : ImageLoadCallback {
                    override fun onSuccess() {

                    }

                    // Retries with the remote suffixed URL. Unlike the retry in the other branch,
                    // this one sets a placeholder but no error drawable.
                    override fun onError(e: Exception) {
                        Picasso.get()
                            .load(buildSuffixedImageUrl(item.bigImagePath))
                            .placeholder(placeholder)
                            .into(image)
                    }
                })
        } else {
            // With no bundled asset, the first attempt asks for the remote URL with OFFLINE, so it
            // succeeds only if Picasso already holds a copy. onError then repeats the same URL
            // with the network allowed and shows the placeholder if that also fails.
            Picasso.get()
                .load(buildSuffixedImageUrl(item.bigImagePath))
                .networkPolicy(NetworkPolicy.OFFLINE)
                .placeholder(placeholder)
                .into(image, object : ImageLoadCallback {
                    override fun onSuccess() {

                    }

                    override fun onError(e: Exception) {
                        Picasso.get()
                            .load(buildSuffixedImageUrl(item.bigImagePath))
                            .error(placeholder)
                            .into(image)
                    }
                })
        }
    }

    /**
     * Uses the same order as loadBackground; only the drawable for an empty path differs.
     */
    @JvmStatic
    fun loadDefaultBackground(background: ImageView, backgroundPath: String) {
        if (StringUtils.isEmpty(backgroundPath)) {
            Picasso.get()
                    .load(R.drawable.ic_default_back_background)
                    .fit()
                    .into(background)
        } else if (isPngAssetPresent(backgroundPath)) {
            Picasso.get()
                .load(getAssetUri(backgroundPath))
                .fit()
                .into(background)
        } else {
            Picasso.get()
                .load(buildSuffixedImageUrl(backgroundPath))
                .fit()
                .into(background)
        }
    }

    /**
     * A null iconView is tolerated by the safe calls on visibility. A path is shown from the
     * density asset when present, otherwise from the suffixed remote URL.
     */
    @JvmStatic
    fun loadIconOrHide(iconView: ImageView?, path: String) {
        iconView?.visibility = View.VISIBLE
        if (StringUtils.isEmpty(path)) {
            // An empty path hides the view instead of showing a placeholder. A reused view is set
            // back to VISIBLE above when later given a path.
            iconView?.visibility = View.GONE
        } else if (isPngAssetPresent(path)) {
            Picasso.get()
                .load(getAssetUri(path))
                .fit()
                .into(iconView)
        } else {
            Picasso.get()
                .load(buildSuffixedImageUrl(path))
                .fit()
                .into(iconView)
        }
    }

    /**
     * Mirrors loadStoreBigImage for imagePath, but the placeholder depends on the item type
     * through getPlaceholderRes, so big items show the big default drawable.
     */
    @JvmStatic
    fun loadStoreImage(image: ImageView, item: StorePackageModel) {
        val placeholder = getPlaceholderRes(item.storeItemType)
        Picasso.get()
            .cancelRequest(image)

        if (StringUtils.isEmpty(item.imagePath)) {
            Picasso.get()
                .load(placeholder)
                .into(image)
        } else if (isPngAssetPresent(item.imagePath)) {
            Picasso.get()
                .load(item.imagePath?.let { getAssetUri(it) })
                .networkPolicy(NetworkPolicy.OFFLINE)
                .placeholder(placeholder)
                .into(image, object : ImageLoadCallback {
                    override fun onSuccess() {

                    }

                    override fun onError(e: Exception) {
                        Picasso.get()
                            .load(buildSuffixedImageUrl(item.imagePath))
                            .placeholder(placeholder)
                            .into(image)
                    }
                })
        } else {
            Picasso.get()
                .load(buildSuffixedImageUrl(item.imagePath))
                .networkPolicy(NetworkPolicy.OFFLINE)
                .placeholder(placeholder)
                .into(image, object : ImageLoadCallback {
                    override fun onSuccess() {

                    }

                    override fun onError(e: Exception) {
                        Picasso.get()
                            .load(buildSuffixedImageUrl(item.imagePath))
                            .error(placeholder)
                            .into(image)
                    }
                })
        }
    }

    /**
     * Only an item type equal to the id of StoreItemTypeEnum.BIG picks the big default. Any other
     * value picks the small one.
     */
    private fun getPlaceholderRes(itemType: String?): Int {
        val isBig = StringUtils.equalsSafe(itemType, StoreItemTypeEnum.BIG.id)
        return if (isBig) R.drawable.ic_default_big_store_item else R.drawable.ic_default_small_store_item
    }

    /**
     * A null context skips the load entirely. A null path fails the asset check and goes to
     * buildExperienceUrl, which returns an empty string for it.
     */
    @JvmStatic
    fun loadExperienceImage(
        image: ImageView,
        imagePath: String?,
        context: Context?
    ) {
        if (isExperienceAssetPresent(imagePath))
            context?.let {
                Glide.with(it)
                    .load(imagePath?.let { it1 -> getExperienceAssetUri(it1) })
                    .into(image)
            }
        else
            context?.let {
                Glide.with(it)
                    .load(buildExperienceUrl(imagePath))
                    .into(image)
            }
    }

    /**
     * PNG counterpart of loadExperienceImage: the asset check and the URI use the density PNG
     * suffix, and the remote fallback is buildSuffixedImageUrl. A null context skips the load.
     */
    @JvmStatic
    fun loadAssetImage(
        image: ImageView,
        imagePath: String?,
        context: Context?
    ) {
        if (isPngAssetPresent(imagePath))
            context?.let {
                Glide.with(it)
                    .load(imagePath?.let { it1 -> getAssetUri(it1) })
                    .into(image)
            }
        else
            context?.let {
                Glide.with(it)
                    .load(buildSuffixedImageUrl(imagePath))
                    .into(image)
            }
    }

    /**
     * Loads only when the activity is non-null and not destroyed and a context is given, since
     * Glide rejects requests tied to a destroyed activity. The activity is only checked; Glide is
     * bound to the separate context argument.
     */
    @JvmStatic
    fun loadImageIfActive(
        image: ImageView,
        imagePath: String?,
        activity: Activity?,
        context: Context?
    ) {
        if (isPngAssetPresent(imagePath)) {
            if (activity != null && !activity.isDestroyed && context != null) {
                Glide.with(context)
                    .load(imagePath?.let { getAssetUri(it) })
                    .into(image)
            }
        } else {
            if (activity != null && !activity.isDestroyed && context != null) {
                Glide.with(context)
                    .load(buildSuffixedImageUrl(imagePath))
                    .into(image)
            }
        }
    }

    @JvmStatic
    fun getPngSuffix(): String {
        val density = DSQApplication.getAppContext().resources.displayMetrics.densityDpi
        return when {
            density <= DisplayMetrics.DENSITY_MEDIUM -> ".png"
            density <= DisplayMetrics.DENSITY_XHIGH -> "@2x.png"
            else -> "@3x.png"
        }
    }

    /**
     * Uses the same density thresholds as getPngSuffix with a .jpeg extension. Experience images
     * use it for both asset checks and URLs.
     */
    private fun getJpegSuffix(): String {
        val density = DSQApplication.getAppContext().resources.displayMetrics.densityDpi
        return when {
            density <= DisplayMetrics.DENSITY_MEDIUM -> ".jpeg"
            density <= DisplayMetrics.DENSITY_XHIGH -> "@2x.jpeg"
            else -> "@3x.jpeg"
        }
    }

    /**
     * Uses configUri unchanged, with no density suffix, as the file under the videos folder.
     */
    @JvmStatic
    fun buildVideoUrl(configUri: String): String{
        return ApiProvider.backendUrl("https://media.example/MobileAppSecurityProxyConf/app/v10/images/videos/$configUri")
    }

    /**
     * Unlike buildSuffixedImageUrl, it appends no density suffix or extension, so configUri is
     * used as the whole file name, as loadGif passes it.
     */
    @JvmStatic
    fun buildImageUrl(configUri: String): String{
        return ApiProvider.backendUrl("https://media.example/MobileAppSecurityProxyConf/app/v10/images/$configUri")
    }

    /**
     * Uses the same thresholds as getPngSuffix but without an extension, for callers that add
     * their own, such as buildApiImagePath. Medium density and below get an empty suffix.
     */
    fun getDensitySuffix(): String {
        val density = DSQApplication.getAppContext().resources.displayMetrics.densityDpi
        return when {
            density <= DisplayMetrics.DENSITY_MEDIUM -> ""
            density <= DisplayMetrics.DENSITY_XHIGH -> "@2x"
            else -> "@3x"
        }
    }

    /**
     * Returns an empty string for a null model or an empty name or path. A null name or path is
     * not rejected and becomes empty: path "a/", null name and no ext at 160 dpi give "a/.png". A
     * missing ext defaults to png, and getDensity false leaves out the suffix.
     */
    @JvmStatic
    fun buildApiImagePath(image: ApiImageModel?, getDensity: Boolean = true): String {
        if (image == null || image.name?.isEmpty() == true || image.path?.isEmpty() == true) return ""
        val ext = if (image.ext.isNullOrEmpty()) "png" else image.ext!!
        val path = image.path ?: ""
        val name = image.name ?: ""
        // The density suffix sits between name and extension. Example: path "icons/", name "star", no
        // ext, 320 dpi gives "icons/star@2x.png".
        return if (getDensity)
            "$path$name${getDensitySuffix()}.$ext"
        else
            "$path$name.$ext"
    }

    /**
     * Must build the same images/experiences path and JPEG suffix that isExperienceAssetPresent
     * opens, or a positive check would lead to a URI for a different file.
     */
    fun getExperienceAssetUri(imagePath: String): Uri {
        return "file:///android_asset/images/experiences/${imagePath}${getJpegSuffix()}".toUri()
    }

    /**
     * A null path returns an empty string instead of a URL. Otherwise the density JPEG suffix is
     * appended.
     */
    @JvmStatic
    fun buildExperienceUrl(imagePath: String?): String {
        return if (imagePath == null) ""
        else ApiProvider.backendUrl("https://media.example/MobileAppSecurityProxyConf/app/v10/images/experiences/${imagePath}${getJpegSuffix()}")
    }

    /**
     * PNG variant of buildExperienceUrl for the same folder; a null path also gives an empty
     * string.
     */
    @JvmStatic
    fun buildExperiencePngUrl(imagePath: String?): String {
        return if (imagePath == null) ""
        else ApiProvider.backendUrl("https://media.example/MobileAppSecurityProxyConf/app/v10/images/experiences/${imagePath}${getPngSuffix()}")
    }

    /**
     * Uses the name unchanged, matching the lookup in isAssetPresent. A null name gives a null
     * Uri.
     */
    @JvmStatic
    fun getGifAssetUri(gifUri: String?): Uri? {
        return if (gifUri == null) null
        else "file:///android_asset/images/${gifUri}".toUri()
    }

    /**
     * Video variant that matches the images/videos lookup in isVideoAssetPresent. A null name
     * gives a null Uri.
     */
    @JvmStatic
    fun getVideoAssetUri(gifUri: String?): Uri? {
        return if (gifUri == null) null
        else "file:///android_asset/images/videos/${gifUri}".toUri()
    }

    /**
     * Pairs with isPngAssetPresent: both resolve images/<name><density suffix> inside the assets
     * folder.
     */
    @JvmStatic
    fun getAssetUri(imagePath: String): Uri {
        return "file:///android_asset/images/${imagePath}${getPngSuffix()}".toUri()
    }

    /**
     * Remote counterpart of getAssetUri with the same name and suffix, so a missing asset falls
     * back to the server file with that name. A null path gives an empty string.
     */
    @JvmStatic
    fun buildSuffixedImageUrl(imagePath: String?): String {
        return if (imagePath == null) ""
        else ApiProvider.backendUrl("https://media.example/MobileAppSecurityProxyConf/app/v10/images/${imagePath}${getPngSuffix()}")
    }

    /**
     * A null name skips resolution and yields a BundleIcon built from an empty string. Resource
     * and URL results are wrapped without a placeholder.
     */
    fun resolveIconModel(iconName: String?): BundleIcon {
        return when (val result = iconName?.resolveIcon()) {
            is IconResult.ResourceResult -> BundleIcon(result.resId)
            is IconResult.UrlResult -> BundleIcon(result.url)
            null -> BundleIcon("")
        }
    }

    /**
     * URL results keep placeHolder next to the URL and resource results drop it. A null name
     * yields placeHolder itself, or 0 when placeHolder is null.
     */
    fun resolveIconModelWithPlaceholder(iconName: String?, placeHolder: Int? = 0): BundleIcon {
        return when (val result = iconName?.resolvePlaceholderIcon()) {
            is IconResult.ResourceResult -> BundleIcon(result.resId)
            is IconResult.UrlResult -> BundleIcon(result.url, placeHolder)
            null -> BundleIcon(placeHolder ?: 0)
        }
    }

    /**
     * Follows the same rules as resolveIconModelWithPlaceholder but resolves through
     * resolveStoreIcon, and placeHolder has no default.
     */
    fun resolveStoreIconModel(iconName: String?, placeHolder: Int?): BundleIcon {
        return when (val result = iconName?.resolveStoreIcon()) {
            is IconResult.ResourceResult -> BundleIcon(result.resId)
            is IconResult.UrlResult -> BundleIcon(result.url, placeHolder)
            null -> BundleIcon(placeHolder ?: 0)
        }
    }

    /**
     * Card-icon variant that resolves through resolveCardIcon with the same placeholder rules and
     * a default placeHolder of 0.
     */
    fun resolveCardIconModel(iconName: String?, placeHolder: Int? = 0): BundleIcon {
        return when (val result = iconName?.resolveCardIcon()) {
            is IconResult.ResourceResult -> BundleIcon(result.resId)
            is IconResult.UrlResult -> BundleIcon(result.url, placeHolder)
            null -> BundleIcon(placeHolder ?: 0)
        }
    }

    /**
     * Any exception while building or parsing the story URL is printed and turned into null, so
     * callers get a nullable Uri.
     */
    fun getStoryUri(url: String): Uri? {
        return try {
            Uri.parse(ApiProvider.backendUrl("https://media.example/MobileAppSecurityProxyConf/app/v10/stories/$url"))
        } catch (e: Exception) {
            println(e.message ?: "")
            null
        }
    }

    /**
     * Probes by opening images/experiences/<name><JPEG suffix> from assets and closing it at once.
     * An IOException from either the open or the close counts as absent. A null name is absent
     * without a probe.
     */
    @JvmStatic
    fun isExperienceAssetPresent(imageName: String?): Boolean {
        if (imageName == null)
            return false
        var inputStream: InputStream
        var assetPresent: Boolean
        try {
            inputStream = DSQApplication.getAppContext().assets.open("images/experiences/${imageName}${getJpegSuffix()}")
            assetPresent = true
            inputStream.close()
        } catch (e: IOException) {
            assetPresent = false
            println(e.message)
        }
        return assetPresent
    }

    /**
     * Checks the name as given under assets/images, with no suffix added, which is the same path
     * getGifAssetUri builds.
     */
    @JvmStatic
    fun isAssetPresent(gifUri: String?): Boolean {
        if (gifUri == null)
            return false
        var inputStream: InputStream
        var assetPresent: Boolean
        try {
            inputStream = DSQApplication.getAppContext().assets.open("images/${gifUri}")
            assetPresent = true
            inputStream.close()
        } catch (e: IOException) {
            assetPresent = false
            println(e.message)
        }
        return assetPresent
    }

    /**
     * Video variant of the probe under images/videos, matching getVideoAssetUri.
     */
    @JvmStatic
    fun isVideoAssetPresent(gifUri: String?): Boolean {
        if (gifUri == null)
            return false
        var inputStream: InputStream
        var assetPresent: Boolean
        try {
            inputStream = DSQApplication.getAppContext().assets.open("images/videos/${gifUri}")
            assetPresent = true
            inputStream.close()
        } catch (e: IOException) {
            assetPresent = false
            println(e.message)
        }
        return assetPresent
    }

    @JvmStatic
    fun isPngAssetPresent(imageName: String?): Boolean {
        if (imageName == null)
            return false
        var inputStream: InputStream
        var assetPresent: Boolean
        try {
            inputStream = DSQApplication.getAppContext().assets.open("images/${imageName}${getPngSuffix()}")
            assetPresent = true
            inputStream.close()
        } catch (e: IOException) {
            assetPresent = false
            println(e.message)
        }
        return assetPresent
    }

    /**
     * A null model loads nothing. A model with an empty name or path still starts a Glide load
     * with the empty string from buildApiImagePath, and the density suffix is always included.
     */
    fun loadApiImage(imageModel: ApiImageModel?, imageView: ImageView) {
        if (imageModel == null) return
        Glide.with(imageView.context)
            .load(buildApiImagePath(imageModel))
            .transform(PositionedCropTransformation(1f, 1f))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(imageView)
    }

    /**
     * When ExperienceUtils reports a local experience image, it loads with ImageLoadFallback,
     * whose onError retries the remote experience URL. Otherwise it loads the remote URL directly.
     * Both show the login icon while loading, and an empty path shows only that icon.
     */
    fun loadImageOrPlaceholder(
        imagePath: String?,
        imageLayout: ImageView?
    ) {
        if (!imagePath.isNullOrEmpty()) {
            if (ExperienceUtils.experienceImageExists(imagePath)) {
                Picasso.get()
                    .load(ExperienceUtils.getExperienceImageUriFromPath(imagePath, ImageSizeEnum.LARGE))
                    .placeholder(R.drawable.ic_login_icon)
                    .fit()
                    .into(imageLayout, ImageLoadFallback(imagePath, imageLayout))
            } else {
                Picasso.get()
                    .load(ExperienceUtils.getRemoteExperienceImageUrl(imagePath, ImageSizeEnum.LARGE))
                    .placeholder(R.drawable.ic_login_icon)
                    .fit()
                    .into(imageLayout)
            }
        } else {
            Picasso.get()
                .load(R.drawable.ic_login_icon)
                .fit()
                .into(imageLayout)
        }
    }

    /**
     * Loads the result of buildApiImagePath with Glide's default options, with no crop transform
     * and no cache strategy. A null context skips the load.
     */
    fun loadApiImageWithContext(image: ImageView, imageModel: ApiImageModel, context: Context?) {
        context?.let {
            Glide.with(it)
                .load(buildApiImagePath(imageModel))
                .into(image)
        }
    }

    /**
     * A null or empty path sets the generic image drawable at once, even with a null context.
     * Otherwise the experience asset or the remote experience URL loads with that drawable as
     * placeholder, and a null context skips the load.
     */
    fun loadIconWithDrawable(
        iconView: ImageView,
        path: String?,
        context: Context?
    ) {
        if (path.isNullOrEmpty())
            iconView.setImageDrawable(DSQApplication.getAppContext().resources.getDrawable(R.drawable.ic_image_black_24dp))
        else if (isExperienceAssetPresent(path))
            context?.let {
                Glide.with(it)
                    .asDrawable()
                    .load(getExperienceAssetUri(path))
                    .placeholder(DSQApplication.getAppContext().resources.getDrawable(R.drawable.ic_image_black_24dp))
                    .into(iconView)
            }
        else
            context?.let {
                Glide.with(it)
                    .asDrawable()
                    .load(buildExperienceUrl(path))
                    .placeholder(DSQApplication.getAppContext().resources.getDrawable(R.drawable.ic_image_black_24dp))
                    .into(iconView)
            }
    }

}
