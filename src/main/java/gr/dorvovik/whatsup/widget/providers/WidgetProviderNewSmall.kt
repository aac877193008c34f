/*
 * Small home-screen widget provider that shows the subscriber's balance, the balance expiry and a
 * grid of packages. onUpdate fetches account info over the network and, on success, refreshes the
 * shared AppSettings state (phone plan, bundles, user info) before redrawing each instance.
 * onReceive can redraw all instances straight from cached state when an update broadcast carries
 * widgetCallService. Both paths build a new RemoteViews per instance and pass it through
 * populateWidget, which shows either the data or an empty-data overlay and sends the package list
 * to the small grid's RemoteViewsService as JSON. Companion helpers send analytics gated by
 * network type.
 */
package gr.dorvovik.whatsup.widget.providers

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RemoteViews

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import app.bundles.UserInfoStore
import app.mapper.UserInfoMapper
import app.state.AppSettings
import app.util3.AppUtils
import app.util3.EventTracker
import app.util3.ExperienceUtils
import app.util3.NetworkUtils
import app.util3.SessionManager
import app.util3.StringUtils

import gr.dorvovik.whatsup.Database_center.DBHelper
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.SplashScreenActivity
import gr.dorvovik.whatsup.models.UserInfo
import gr.dorvovik.whatsup.models.UserPackagesModel
import gr.dorvovik.whatsup.models.enums.ErrorCodesEnum
import gr.dorvovik.whatsup.models.enums.PhonePlanEnum
import gr.dorvovik.whatsup.services.domainmodels.GetSubscriberAccountInfoInXmlResponse
import gr.dorvovik.whatsup.widget.gridViewFactories.WidgetSmallGridViewService

import webservice.ResponseCallback
import webservice.WebServiceClient

import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Locale

open class WidgetProviderNewSmall : AppWidgetProvider() {

    @Synchronized
    private fun fetchAccountInfoAndUpdate(
        context: Context,
        appWidgetIds: IntArray,
        appWidgetManager: AppWidgetManager
    ) {
        Log.e("WidgetProviderLarge", "getAccountInfoInXml called")
        WebServiceClient.getSubscriberAccountInfoInXml(
            context,
            object : ResponseCallback<GetSubscriberAccountInfoInXmlResponse>() {

                // An invalid-token error empties the token in AppSettings and in UserInfoStore
                // together. Other errors only build a message string that is never used.
                override fun onError(errorMessage: String) {
                    if (ErrorCodesEnum.INVALIDTOKEN.Compare(errorMessage)) {
                        val appSettings = AppSettings.getInstance()
                        appSettings.setToken("")
                        UserInfoStore.updateToken("")
                    }
                    StringBuilder().append("Response: Fails ").append(errorMessage)
                }

                override fun onResponse(response: GetSubscriberAccountInfoInXmlResponse?) {
                    super.onResponse(response)
                    Log.e("WidgetProviderLarge", "getAccountInfoInXml onResponse()")
                    if (response != null) {

                        // Mapping comes first. A null result does not stop the bundle and
                        // user-info refresh, but it blocks RenewUserInfo further down.
                        val modelResponse = UserInfoMapper.toUserInfo(response)

                        // The database query below is keyed by phone plan, so an empty plan is
                        // filled first. It comes from the stored user info if that has one, or
                        // else it is the WHATSUP id.
                        if (StringUtils.isEmpty(AppSettings.getInstance().phonePlan)) {
                            val existingUserInfo = UserInfoStore.userInfoDetails
                            if (existingUserInfo?.phonePlan.isNullOrEmpty()) {
                                AppSettings.getInstance().setPhonePlan(PhonePlanEnum.WHATSUP.id)
                            } else {
                                AppSettings.getInstance().setPhonePlan(existingUserInfo?.phonePlan)
                            }
                        }

                        // A null or empty bundle list from the database leaves the previously
                        // cached bundles in place.
                        val allBundles = DBHelper.getAllBundles(AppSettings.getInstance().phonePlan)
                        if (allBundles != null && allBundles.size > 0) {
                            AppSettings.getInstance().setBundles(allBundles)
                        }

                        // With bundles present, an existing UserInfo re-organizes its packages, or
                        // a new UserInfo is created from the bundles. With no bundles, userInfo is
                        // left untouched and may stay null.
                        if (AppSettings.getInstance().bundles != null) {
                            if (AppSettings.getInstance().userInfo != null) {
                                AppSettings.getInstance().userInfo.OrganizePackages()
                            } else {
                                AppSettings.getInstance().userInfo = UserInfo(AppSettings.getInstance().bundles)
                            }
                        }

                        // Both a UserInfo and a mapped response are required. Otherwise the redraw
                        // below uses the previous data.
                        if (AppSettings.getInstance().userInfo != null && modelResponse != null) {
                            AppSettings.getInstance().userInfo.RenewUserInfo(modelResponse)
                        }

                        // Update all widget instances after checking balance
                        for (widgetId in appWidgetIds) {
                            // Uses request code 102 with FLAG_UPDATE_CURRENT, while
                            // updateAllWidgets uses 101 with no extra flag, so the two paths keep
                            // separate PendingIntents.
                            val mainActivity =
                                PendingIntent.getActivity(
                                    context,
                                    102,
                                    Intent(context, SplashScreenActivity::class.java),
                                    AppUtils.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT)
                                )
                            // Every instance gets a newly inflated layout, so any view
                            // populateWidget skips falls back to its XML default.
                            val views =
                                RemoteViews(
                                    context.packageName,
                                    R.layout.widget_new_small
                                ) // Use NEW small layout
                            populateWidget(context, views, widgetId)
                            views.setOnClickPendingIntent(
                                R.id.click_interceptor_layout,
                                mainActivity
                            )
                            // updateAppWidget pushes the full view tree.
                            // notifyAppWidgetViewDataChanged then asks the grid's factory to
                            // reload its items for this id.
                            appWidgetManager.updateAppWidget(widgetId, views)
                            appWidgetManager.notifyAppWidgetViewDataChanged(
                                widgetId,
                                R.id.small_widget_gridView
                            ) // Use NEW small gridView ID
                        }
                    }
                }
            })
    }

    /**
     * Redraws every given instance from what AppSettings already holds, with no network request.
     * It is reached only through onReceive.
     */
    private fun updateAllWidgets(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        for (widgetId in appWidgetIds) {
            val mainActivity =
                PendingIntent.getActivity(
                    context,
                    101,
                    Intent(context, SplashScreenActivity::class.java),
                    AppUtils.withImmutableFlag(0)
                )
            val views =
                RemoteViews(
                    context.packageName,
                    R.layout.widget_new_small
                ) // Use NEW small layout
            populateWidget(context, views, widgetId)
            views.setOnClickPendingIntent(R.id.click_interceptor_layout, mainActivity)
            appWidgetManager.updateAppWidget(widgetId, views)
            appWidgetManager.notifyAppWidgetViewDataChanged(
                widgetId,
                R.id.small_widget_gridView
            ) // Use NEW small gridView ID
        }
    }

    /**
     * Parses the balance string with parseDoubleSafe and formats it using Italian separators
     * before putting it into widget_users_money. For example, 1234.5 becomes "1.234,5".
     */
    private fun setUserMoney(context: Context, views: RemoteViews) {
        val balance = StringUtils.parseDoubleSafe(AppSettings.getInstance()?.getUserInfo()?.balance)
        val myFormat = NumberFormat.getNumberInstance(Locale.ITALIAN)
        val money = myFormat.format(balance)
        val moneyText = String.format(money)
        views.setTextViewText(R.id.textView_user_money, context.getString(R.string.widget_users_money, moneyText))
    }

    /**
     * The package list is turned into JSON with an explicit list type, because the service
     * receives data only through intent extras. The JSON goes in "data" next to the widget id, and
     * a null list becomes "null". When the grid's adapter has no items, the error layout takes its
     * place.
     */
    private fun  setPackagesAdapter(context: Context, views: RemoteViews, appWidgetId: Int) {
        val widgetUserPackages = AppSettings.getInstance()?.getUserInfo()?.userPackages
        val token = object : TypeToken<ArrayList<UserPackagesModel?>?>() {}.type
        val packagesJson = Gson().toJson(widgetUserPackages, token)
        val intent = Intent(context, WidgetSmallGridViewService::class.java) // Use NEW small service
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        intent.putExtra("data", packagesJson)
        views.setRemoteAdapter(R.id.small_widget_gridView, intent) // Use NEW small gridView ID
        views.setEmptyView(R.id.small_widget_gridView, R.id.error_message_layout) // Use NEW small gridView ID
    }

    /**
     * With no expiry date the field is hidden and the method returns. Otherwise the field is shown
     * and the date is formatted as dd/MM/yy in the English locale.
     */
    private fun setExpirationDate(context: Context, views: RemoteViews) {
        val date = AppSettings.getInstance()?.userInfo?.balanceExpiration
        if (date == null) {
            views.setViewVisibility(R.id.expiration_date, View.GONE)
            return
        }else
            views.setViewVisibility(R.id.expiration_date, View.VISIBLE)

        val format = SimpleDateFormat("dd/MM/yy", Locale.ENGLISH)
        val myDate = format.format(date)
        views.setTextViewText(R.id.expiration_date, context.getString(R.string.widget_expiration_date, myDate))
    }

    /**
     * AppUtils.hasUserBalance picks the state. With a balance, the overlay is hidden and the
     * money, expiry and grid adapter are set. Without one, only the overlay is made visible, and
     * the grid gets no adapter in that update.
     */
    private fun populateWidget(
        context: Context,
        views: RemoteViews,
        appWidgetId: Int
    ) {
        if (AppUtils.hasUserBalance(AppSettings.getInstance()?.userInfo)) {
            views.setViewVisibility(R.id.empty_data_overlay, View.GONE)
            setUserMoney(context, views)
            setExpirationDate(context, views)
            setPackagesAdapter(context, views, appWidgetId)

        } else {
            views.setViewVisibility(R.id.empty_data_overlay, View.VISIBLE)
        }
    }

    companion object {
        /**
         * Returns true whenever mobile data is not the active connection. On mobile data, it
         * returns true only if lastBalanceCheckTime is greater than 52,428,800.
         */
        fun canSendAnalytics(context: Context?): Boolean {
            val isOnCellular = NetworkUtils.isMobileDataConnected(context)
            if (!isOnCellular) {
                return true
            }
            val lastBalanceCheckTime = AppSettings.getInstance().lastBalanceCheckTime
            return lastBalanceCheckTime > 50 * 1024 * 1024 // 50 MB in bytes
        }

        @JvmStatic
        fun logEvent(context: Context?, eventName: String?, tsoId: String?) {
            if (!canSendAnalytics(context)) return
            val params = Bundle()
            try {
                if (AppSettings.getInstance().msisdn != null) {
                    params.putString("MSISDN", AppSettings.getInstance().msisdn)
                }
                if (ExperienceUtils.hasPhoneStatePermission(context)) {
                    params.putString("IMSI", SessionManager.getInstance(context).imsi)
                }
                params.putString("ISROOTED", AppSettings.getInstance().isCheckingBalance.toString())
                params.putString("PHONEPLAN", AppSettings.getInstance().phonePlan)
                params.putString("TSOID", tsoId)
                EventTracker.sendEvent(eventName, params)
            } catch (e: Exception) {
                println(e.message)
            }
        }

        @JvmStatic
        fun logError(context: Context?, serviceName: String?, errorCode: String?, errorMessage: String?, tsoId: String?) {
            if (!canSendAnalytics(context)) return
            val params = Bundle()
            try {
                params.putString("serviceName", serviceName)
                if (errorCode != null) {
                    params.putString("errorCode", errorCode)
                }
                if (errorMessage != null) {
                    params.putString("errorMessage", errorMessage)
                }
                if (tsoId != null) {
                    params.putString("TSOID", tsoId)
                }
                EventTracker.sendEvent("WebServiceResponseError", params)
            } catch (e: Exception) {
                println(e.message)
            }
        }
    }

    /**
     * super.onReceive forwards framework update broadcasts to onUpdate for a network refresh. For
     * ACTION_APPWIDGET_UPDATE, this method also collects every instance of this provider by
     * component name.
     */
    override fun onReceive(context: Context, intent: Intent?) {
        super.onReceive(context, intent)
        if (intent != null &&
            intent.getAction() == AppWidgetManager.ACTION_APPWIDGET_UPDATE
        ) {

            val appWidgetManager = AppWidgetManager.getInstance(context)
            val appWidgetIds = appWidgetManager.getAppWidgetIds(
                ComponentName(
                    context.packageName,
                    WidgetProviderNewSmall::class.java.name
                )
            )

            // The cached-state redraw runs only when widgetCallService is true. Otherwise the
            // intent gets only the base handling.
            if (intent.getBooleanExtra("widgetCallService", false)) updateAllWidgets(
                context,
                appWidgetManager,
                appWidgetIds
            )
            return
        }
    }


    /**
     * Each system-requested update starts a network fetch, and the widgets are redrawn only if it
     * succeeds.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        fetchAccountInfoAndUpdate(context, appWidgetIds, appWidgetManager)
    }
}
