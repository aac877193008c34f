/*
 * Holds calling-tunes session state in one lazily created shared instance. CallingTunesLauncher
 * fills the token, phone details, host app, listener, contacts and locale through config before
 * the main screen starts. Other code then assigns user info, library, wish list and configuration,
 * and each of their setters announces the change over EventBus so screens can refresh. The
 * configuration setter also copies prices and texts into AppConfig, and chooseFriend forwards a
 * picked phone to requestContactListener.
 */
package gr.dorvovik.callingtunesv2

import app.schedule.AppConfig
import org.greenrobot.eventbus.EventBus
import gr.dorvovik.callingtunesv2.data.events.ConfigurationUpdatedEvent
import gr.dorvovik.callingtunesv2.data.events.LibraryUpdatedEvent
import gr.dorvovik.callingtunesv2.data.events.UserInfoUpdatedEvent
import gr.dorvovik.callingtunesv2.data.events.WishListUpdatedEvent
import gr.dorvovik.callingtunesv2.data.interfaces.CtApiCallListener
import gr.dorvovik.callingtunesv2.data.interfaces.RequestContactListener
import gr.dorvovik.callingtunesv2.data.models.PhoneContact
import gr.dorvovik.callingtunesv2.data.models.apiModels.CtApiTrackModel
import gr.dorvovik.callingtunesv2.data.models.apiModels.CtUserInfoModel
import gr.dorvovik.callingtunesv2.data.models.enums.CtHostApp
import gr.dorvovik.callingtunesv2.data.responses.CtApiLibraryResponse
import gr.dorvovik.callingtunesv2.data.responses.CtConfigurationResponse
import java.util.Locale

class CallingTunesStore private constructor() {

    var token: String? = null
        private set
    var phoneContacts: ArrayList<PhoneContact>? = null
        private set
    private var msisdn: String? = null
    private var phonePlan: String? = null
    var hostApp: CtHostApp? = null
        private set

    var apiCallListener: CtApiCallListener? = null
        private set

    var requestContactListener: RequestContactListener? = null

    var locale: Locale? = null
        private set

    private var chosenFriendPhone: String? = null

    /**
     * The phone is stored even with no listener set; the listener receives it only if one is
     * registered.
     */
    fun chooseFriend(contactPhone: String?) {
        chosenFriendPhone = contactPhone
        requestContactListener?.onChooseFriend(chosenFriendPhone)
    }

    var userInfo: CtUserInfoModel? = null
        set(value) {
            // Every assignment posts an update event, even for null or unchanged values. The field
            // is set first so handlers read the new value. Sticky, as its handlers subscribe: a
            // screen stopped meanwhile gets it when it starts again.
            field = value
            EventBus.getDefault().postSticky(UserInfoUpdatedEvent())
        }
    /**
     * Posts like userInfo: a sticky event on every assignment, after the field is set.
     */
    var libraryResponse: CtApiLibraryResponse? = null
        set(value) {
            field = value
            EventBus.getDefault().postSticky(LibraryUpdatedEvent())
        }

    var wishList: ArrayList<CtApiTrackModel>? = null
        set(value) {
            field = value
            EventBus.getDefault().postSticky(WishListUpdatedEvent())
        }
    var configurationResponse: CtConfigurationResponse? = null
        set(value) {
            field = value

            // Hand the configuration values over to the app config
            AppConfig.setBasicPrice(configurationResponse?.getBasicPrice())
            AppConfig.setBasicDiscountedPrice(configurationResponse?.getBasicDiscountedPrice())
            AppConfig.setUnlimitedPrice(configurationResponse?.getUnlimitedPrice())
            AppConfig.setGiftDurationDays(configurationResponse?.getGiftDurationDays())
            AppConfig.setBasicDescriptionText(configurationResponse?.getBasicDescriptionText())
            AppConfig.setUnlimitedDescriptionText(configurationResponse?.getUnlimitedDescriptionText())
            AppConfig.setGiftNoPlanText(configurationResponse?.getGiftNoPlanText())

            // Unlike the other setters this event is not sticky, so only subscribers registered
            // now receive it. AppConfig is updated first so handlers see the new values, and a
            // null response passes null to every AppConfig setter.
            EventBus.getDefault().post(ConfigurationUpdatedEvent())
        }
    /**
     * A plain field that posts no event when changed.
     */
    var selectedTrack: CtApiTrackModel? = null

    companion object {
        private lateinit var instanceVar: CallingTunesStore

        /**
         * Created on first access; later calls return the same instance.
         */
        val instance: CallingTunesStore
            get() {
                if (!::instanceVar.isInitialized) {
                    instanceVar = CallingTunesStore()
                }
                return instanceVar
            }
    }

    /**
     * Overwrites all seven session fields on each launch, nulls included, and leaves values set
     * through the event-posting setters as they were.
     */
    fun config(
            token: String?,
            msisdn: String?,
            phonePlan: String?,
            hostApp: CtHostApp,
            ctApiCallListener: CtApiCallListener,
            phoneContacts: ArrayList<PhoneContact>?,
            currentLocale: Locale?
    ) {
        this.token = token
        this.msisdn = msisdn
        this.phonePlan = phonePlan
        this.hostApp = hostApp
        this.apiCallListener = ctApiCallListener
        this.phoneContacts = phoneContacts
        this.locale = currentLocale
    }
}
