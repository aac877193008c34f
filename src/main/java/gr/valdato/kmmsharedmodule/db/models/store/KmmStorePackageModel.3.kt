/*
 * Holds a store package record whose every property can live either in a Kotlin backing field or
 * behind io_realm_kotlin_objectReference. Each getter and setter checks that reference first: when
 * it is null, values are read from and written to the backing field; when it is set, they go
 * through objectPointer or lower-level calls keyed by a property-name string. Most getters use
 * readValue with a `?: field` fallback, a group of String and Boolean getters read directly and
 * test for RLM_TYPE_NULL, and the two lists and awardModel each take their own path. Assigning the
 * reference does not copy earlier backing-field values into storage.
 */
package gr.valdato.kmmsharedmodule.db.models.store

import gr.valdato.kmmsharedmodule.base.communication.repositories.EntityModel
import gt.k1_2
import gt.m1_2
import gt.p1_2
import gt.s1_2
import gt.u1_2
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.internal.interop.d0_2
import io.realm.kotlin.internal.interop.k_2
import io.realm.kotlin.internal.interop.o0_2
import io.realm.kotlin.internal.interop.w_2
import io.realm.kotlin.internal.interop.x_2
import tt.d_2
import vt.f_2
import vt.g_2
import yx.j_2

/**
 * The class is open and extends EntityModel. All of its state is the property set below, and every
 * property follows the same two-branch storage rule. Adding a property therefore means writing
 * both the reference branch and the backing-field branch, with a key string and a class literal
 * that match on the getter and the setter.
 */
@j_2
open class KmmStorePackageModel : EntityModel(), g_2, p1_2  {
    /**
     * The key "id" is a literal separate from the Kotlin name, so renaming the property leaves the
     * stored key unchanged, and a typo in either copy of the literal reads or writes a different
     * key. The getter falls back to the backing field when there is no reference, and also when
     * readValue yields null. An attached object with a null stored id therefore still reports
     * whatever the field holds, which is null by default.
     */
    var id: String? = null
        get() = io_realm_kotlin_objectReference?.let {
            it.objectPointer.readValue("id", String::class)
        } ?: field
        set(value) {
            // When attached, the new value goes only to objectPointer and the backing field keeps
            // its earlier value. Example: set id = "x" while unattached, then attach and set id =
            // "y". Reads return "y", but if a later read comes back null the getter returns "x"
            // through the `?: field` fallback.
            io_realm_kotlin_objectReference?.let {
                it.objectPointer.writeValue("id", value, String::class)
            } ?: run {
                field = value
            }
        }

    /**
     * This reference is the switch for every accessor in the class: null means values sit in
     * backing fields, and non-null means they go through its objectPointer or its a() and H()
     * calls. Example: set packageName = "A", then assign a reference whose stored packageName is
     * "B". The getter returns "B", and if the stored value is null it returns "A".
     */
    var io_realm_kotlin_objectReference: s1_2<KmmStorePackageModel>? = null

    /**
     * Plain nullable String using the readValue pattern. Unattached and never set, it reads as
     * null.
     */
    var programId: String? = null
        get() = io_realm_kotlin_objectReference?.let {
            it.objectPointer.readValue("programId", String::class)
        } ?: field
        set(value) {
            io_realm_kotlin_objectReference?.let {
                it.objectPointer.writeValue("programId", value, String::class)
            } ?: run {
                field = value
            }
        }

    var packageName: String? = null
        get() = io_realm_kotlin_objectReference?.let {
            it.objectPointer.readValue("packageName", String::class)
        } ?: field
        set(value) {
            io_realm_kotlin_objectReference?.let {
                it.objectPointer.writeValue("packageName", value, String::class)
            } ?: run {
                field = value
            }
        }

    /**
     * Same readValue pattern as packageName. Attached reads never return null while the backing
     * field holds a non-null string, because a null read falls back to that field.
     */
    var packageDescription: String? = null
        get() = io_realm_kotlin_objectReference?.let {
            it.objectPointer.readValue("packageDescription", String::class)
        } ?: field
        set(value) {
            io_realm_kotlin_objectReference?.let {
                it.objectPointer.writeValue("packageDescription", value, String::class)
            } ?: run {
                field = value
            }
        }

    var packagePhotoPath: String? = null
        get() = io_realm_kotlin_objectReference?.let {
            it.objectPointer.readValue("packagePhotoPath", String::class)
        } ?: field
        set(value) {
            io_realm_kotlin_objectReference?.let {
                it.objectPointer.writeValue("packagePhotoPath", value, String::class)
            } ?: run {
                field = value
            }
        }

    var contextPhotoPath: String? = null
        get() = io_realm_kotlin_objectReference?.let {
            it.objectPointer.readValue("contextPhotoPath", String::class)
        } ?: field
        set(value) {
            io_realm_kotlin_objectReference?.let {
                it.objectPointer.writeValue("contextPhotoPath", value, String::class)
            } ?: run {
                field = value
            }
        }

    /**
     * Int::class is passed to both readValue and writeValue. The two class arguments must match
     * each other and the declared type, so changing this property's type means editing both
     * literals together.
     */
    var trialPeriodDays: Int? = null
        get() = io_realm_kotlin_objectReference?.let {
            it.objectPointer.readValue("trialPeriodDays", Int::class)
        } ?: field
        set(value) {
            io_realm_kotlin_objectReference?.let {
                it.objectPointer.writeValue("trialPeriodDays", value, Int::class)
            } ?: run {
                field = value
            }
        }

    var contentPriceString: String? = null
        get() = io_realm_kotlin_objectReference?.let {
            it.objectPointer.readValue("contentPriceString", String::class)
        } ?: field
        set(value) {
            io_realm_kotlin_objectReference?.let {
                it.objectPointer.writeValue("contentPriceString", value, String::class)
            } ?: run {
                field = value
            }
        }

    var albumPriceString: String? = null
        get() = io_realm_kotlin_objectReference?.let {
            it.objectPointer.readValue("albumPriceString", String::class)
        } ?: field
        set(value) {
            io_realm_kotlin_objectReference?.let {
                it.objectPointer.writeValue("albumPriceString", value, String::class)
            } ?: run {
                field = value
            }
        }

    /**
     * Double::class is used on both sides. contentPrice and contentPriceString are stored under
     * separate keys, and no code here derives one from the other, so setting one leaves the other
     * unchanged.
     */
    var contentPrice: Double? = null
        get() = io_realm_kotlin_objectReference?.let {
            it.objectPointer.readValue("contentPrice", Double::class)
        } ?: field
        set(value) {
            io_realm_kotlin_objectReference?.let {
                it.objectPointer.writeValue("contentPrice", value, Double::class)
            } ?: run {
                field = value
            }
        }

    var albumPrice: Double? = null
        get() = io_realm_kotlin_objectReference?.let {
            it.objectPointer.readValue("albumPrice", Double::class)
        } ?: field
        set(value) {
            io_realm_kotlin_objectReference?.let {
                it.objectPointer.writeValue("albumPrice", value, Double::class)
            } ?: run {
                field = value
            }
        }

    var bundleId: String? = null
        get() = io_realm_kotlin_objectReference?.let {
            it.objectPointer.readValue("bundleId", String::class)
        } ?: field
        set(value) {
            io_realm_kotlin_objectReference?.let {
                it.objectPointer.writeValue("bundleId", value, String::class)
            } ?: run {
                field = value
            }
        }

    /**
     * Nullable Int. With the `?: field` fallback, a caller sees null only when both the stored
     * value (if attached) and the backing field are null.
     */
    var storePackageType: Int? = null
        get() = io_realm_kotlin_objectReference?.let {
            it.objectPointer.readValue("storePackageType", Int::class)
        } ?: field
        set(value) {
            io_realm_kotlin_objectReference?.let {
                it.objectPointer.writeValue("storePackageType", value, Int::class)
            } ?: run {
                field = value
            }
        }

    /**
     * Each quota property below is an independent nullable Int with its own key. None of them is
     * checked against another or against a range here, so any Int, including zero or a negative
     * value, is written as given.
     */
    var quotaMax: Int? = null
        get() = io_realm_kotlin_objectReference?.let {
            it.objectPointer.readValue("quotaMax", Int::class)
        } ?: field
        set(value) {
            io_realm_kotlin_objectReference?.let {
                it.objectPointer.writeValue("quotaMax", value, Int::class)
            } ?: run {
                field = value
            }
        }

    var quotaPhotos: Int? = null
        get() = io_realm_kotlin_objectReference?.let {
            it.objectPointer.readValue("quotaPhotos", Int::class)
        } ?: field
        set(value) {
            io_realm_kotlin_objectReference?.let {
                it.objectPointer.writeValue("quotaPhotos", value, Int::class)
            } ?: run {
                field = value
            }
        }

    var quotaL3Photos: Int? = null
        get() = io_realm_kotlin_objectReference?.let {
            it.objectPointer.readValue("quotaL3Photos", Int::class)
        } ?: field
        set(value) {
            io_realm_kotlin_objectReference?.let {
                it.objectPointer.writeValue("quotaL3Photos", value, Int::class)
            } ?: run {
                field = value
            }
        }

    var quotaVideoTime: Int? = null
        get() = io_realm_kotlin_objectReference?.let {
            it.objectPointer.readValue("quotaVideoTime", Int::class)
        } ?: field
        set(value) {
            io_realm_kotlin_objectReference?.let {
                it.objectPointer.writeValue("quotaVideoTime", value, Int::class)
            } ?: run {
                field = value
            }
        }

    var quotaAppMinutes: Int? = null
        get() = io_realm_kotlin_objectReference?.let {
            it.objectPointer.readValue("quotaAppMinutes", Int::class)
        } ?: field
        set(value) {
            io_realm_kotlin_objectReference?.let {
                it.objectPointer.writeValue("quotaAppMinutes", value, Int::class)
            } ?: run {
                field = value
            }
        }

    /**
     * Nullable Boolean read through readValue. A null read while attached falls back to the
     * backing field, so this getter can return true or false even when storage holds null.
     */
    var isContextual: Boolean? = null
        get() = io_realm_kotlin_objectReference?.let {
            it.objectPointer.readValue("isContextual", Boolean::class)
        } ?: field
        set(value) {
            io_realm_kotlin_objectReference?.let {
                it.objectPointer.writeValue("isContextual", value, Boolean::class)
            } ?: run {
                field = value
            }
        }

    var programPlatformId: String? = null
        get() = io_realm_kotlin_objectReference?.let {
            it.objectPointer.readValue("programPlatformId", String::class)
        } ?: field
        set(value) {
            io_realm_kotlin_objectReference?.let {
                it.objectPointer.writeValue("programPlatformId", value, String::class)
            } ?: run {
                field = value
            }
        }

    /**
     * Same nullable Boolean pattern as isContextual. Callers treating null as false must do so
     * themselves, since the getter can return null.
     */
    var requires18: Boolean? = null
        get() = io_realm_kotlin_objectReference?.let {
            it.objectPointer.readValue("requires18", Boolean::class)
        } ?: field
        set(value) {
            io_realm_kotlin_objectReference?.let {
                it.objectPointer.writeValue("requires18", value, Boolean::class)
            } ?: run {
                field = value
            }
        }

    var ratingTopRight: String? = null
        get() = io_realm_kotlin_objectReference?.let {
            it.objectPointer.readValue("ratingTopRight", String::class)
        } ?: field
        set(value) {
            io_realm_kotlin_objectReference?.let {
                it.objectPointer.writeValue("ratingTopRight", value, String::class)
            } ?: run {
                field = value
            }
        }

    var ratingBottom: String? = null
        get() = io_realm_kotlin_objectReference?.let {
            it.objectPointer.readValue("ratingBottom", String::class)
        } ?: field
        set(value) {
            io_realm_kotlin_objectReference?.let {
                it.objectPointer.writeValue("ratingBottom", value, String::class)
            } ?: run {
                field = value
            }
        }

    /**
     * Unattached, the getter returns the list held in the backing field, which starts as a fresh
     * realmListOf(). Attached, every read calls m1_2.t again with the reference, the key looked up
     * through H, the element class and the chosen operator type; nothing is cached in the field.
     */
    var availableOnlyForUserLists: f_2<String> = realmListOf()
        get() {
            val objectReference = io_realm_kotlin_objectReference ?: return field
            val elementType = String::class
            // The branches below treat the null and non-null results of lt.d_2.a for the element
            // class differently.
            val companion: k1_2? = lt.d_2.a(elementType)
            // Chooses how the list elements are handled: Realm objects, embedded objects, RealmAny or primitives
            val operatorType = if (companion == null) {
                // With no companion, only vt.d_2 elements take REALM_ANY and any other class takes
                // PRIMITIVE. If String yields no companion, this list lands on PRIMITIVE.
                if (elementType == vt.d_2::class) gt.j_2.REALM_ANY else gt.j_2.PRIMITIVE
            } else {
                // With a companion, io_realm_kotlin_classKind decides: EMBEDDED gives
                // EMBEDDED_OBJECT, and every other kind gives REALM_OBJECT.
                if (companion.io_realm_kotlin_classKind == d_2.EMBEDDED) gt.j_2.EMBEDDED_OBJECT else gt.j_2.REALM_OBJECT
            }
            // The two false flags and the trailing 48 and null are the same here as in bundles.
            // Only the key and the element type differ between the two list getters.
            return m1_2.t(m1_2.a, objectReference, objectReference.H("availableOnlyForUserLists"), elementType,
                operatorType, false, false, 48, null)
        }
        set(value) {
            io_realm_kotlin_objectReference?.let {
                // Attached, the whole assigned list is passed to writeList under the key.
                // Unattached, the backing field keeps the very list object given, so later changes
                // to that object show up in the getter.
                it.objectPointer.writeList("availableOnlyForUserLists", value)
            } ?: run {
                field = value
            }
        }

    /**
     * Same shape as availableOnlyForUserLists but with KmmPackageBundleModel elements. The
     * companion lookup picks EMBEDDED_OBJECT or REALM_OBJECT for it, or PRIMITIVE if it yields
     * none.
     */
    var bundles: f_2<KmmPackageBundleModel> = realmListOf()
        get() {
            val objectReference = io_realm_kotlin_objectReference ?: return field
            val elementType = KmmPackageBundleModel::class
            val companion: k1_2? = lt.d_2.a(elementType)
            val operatorType = if (companion == null) {
                if (elementType == vt.d_2::class) gt.j_2.REALM_ANY else gt.j_2.PRIMITIVE
            } else {
                if (companion.io_realm_kotlin_classKind == d_2.EMBEDDED) gt.j_2.EMBEDDED_OBJECT else gt.j_2.REALM_OBJECT
            }
            return m1_2.t(m1_2.a, objectReference, objectReference.H("bundles"), elementType, operatorType,
                false, false, 48, null)
        }
        set(value) {
            io_realm_kotlin_objectReference?.let {
                // writeList receives the assigned list as a whole. Any earlier content under
                // "bundles" is handled by writeList, not by this setter.
                it.objectPointer.writeList("bundles", value)
            } ?: run {
                field = value
            }
        }

    /**
     * The only nullable property here that defaults to false rather than null. Because the getter
     * falls back to the field on a null read, an attached object whose stored activated is null
     * reports false unless the field was changed before attaching.
     */
    var activated: Boolean? = false
        get() = io_realm_kotlin_objectReference?.let {
            it.objectPointer.readValue("activated", Boolean::class)
        } ?: field
        set(value) {
            io_realm_kotlin_objectReference?.let {
                it.objectPointer.writeValue("activated", value, Boolean::class)
            } ?: run {
                field = value
            }
        }

    /**
     * This getter skips readValue and reads directly. Once attached there is no `?: field`
     * fallback, so a stored null reads as null even when the backing field holds a string. The
     * setter still uses writeValue, so reads and writes take different routes.
     */
    var bigImagePath: String? = null
        get() {
            val objectReference = io_realm_kotlin_objectReference ?: return field
            // objectReference.a() and the key returned by H("bigImagePath").i() are passed to
            // w_2.a.T. The result is held in value for both the null test and the conversion.
            val value = w_2.a.T(k_2.a, objectReference.a(), objectReference.H("bigImagePath").i())
            // A result whose l() equals RLM_TYPE_NULL.c() becomes null. Any other result goes
            // through d0_2.a(value).f().j() to give the String.
            return if (value.l() == o0_2.RLM_TYPE_NULL.c()) null else d0_2.a(value).f().j()
        }
        set(value) {
            io_realm_kotlin_objectReference?.let {
                it.objectPointer.writeValue("bigImagePath", value, String::class)
            } ?: run {
                field = value
            }
        }

    var premiumAppQuota: Int? = null
        get() = io_realm_kotlin_objectReference?.let {
            it.objectPointer.readValue("premiumAppQuota", Int::class)
        } ?: field
        set(value) {
            io_realm_kotlin_objectReference?.let {
                it.objectPointer.writeValue("premiumAppQuota", value, Int::class)
            } ?: run {
                field = value
            }
        }

    var bannerTitle: String? = null
        get() {
            val objectReference = io_realm_kotlin_objectReference ?: return field
            // Same direct read as bigImagePath, keyed "bannerTitle". The key string appears twice,
            // here and in the setter, and both must agree.
            val value = w_2.a.T(k_2.a, objectReference.a(), objectReference.H("bannerTitle").i())
            return if (value.l() == o0_2.RLM_TYPE_NULL.c()) null else d0_2.a(value).f().j()
        }
        set(value) {
            io_realm_kotlin_objectReference?.let {
                it.objectPointer.writeValue("bannerTitle", value, String::class)
            } ?: run {
                field = value
            }
        }

    /**
     * Unlike bannerTitle, this one uses readValue. An attached null therefore falls back to the
     * field here, but returns plain null for bannerTitle.
     */
    var bannerTitleShort: String? = null
        get() = io_realm_kotlin_objectReference?.let {
            it.objectPointer.readValue("bannerTitleShort", String::class)
        } ?: field
        set(value) {
            io_realm_kotlin_objectReference?.let {
                it.objectPointer.writeValue("bannerTitleShort", value, String::class)
            } ?: run {
                field = value
            }
        }

    var alreadyRegisteredDescription: String? = null
        get() {
            val objectReference = io_realm_kotlin_objectReference ?: return field
            // Direct read keyed "alreadyRegisteredDescription". On a stored null it returns null
            // without consulting the backing field.
            val value = w_2.a.T(k_2.a, objectReference.a(), objectReference.H("alreadyRegisteredDescription").i())
            return if (value.l() == o0_2.RLM_TYPE_NULL.c()) null else d0_2.a(value).f().j()
        }
        set(value) {
            io_realm_kotlin_objectReference?.let {
                it.objectPointer.writeValue("alreadyRegisteredDescription", value, String::class)
            } ?: run {
                field = value
            }
        }

    /**
     * readValue pattern with fallback, in contrast to the direct-read neighbours above and below.
     */
    var platformSpecificDescription: String? = null
        get() = io_realm_kotlin_objectReference?.let {
            it.objectPointer.readValue("platformSpecificDescription", String::class)
        } ?: field
        set(value) {
            io_realm_kotlin_objectReference?.let {
                it.objectPointer.writeValue("platformSpecificDescription", value, String::class)
            } ?: run {
                field = value
            }
        }

    var contextualOfferId: String? = null
        get() {
            val objectReference = io_realm_kotlin_objectReference ?: return field
            // Direct read keyed "contextualOfferId". A null result stays null once attached.
            val value = w_2.a.T(k_2.a, objectReference.a(), objectReference.H("contextualOfferId").i())
            return if (value.l() == o0_2.RLM_TYPE_NULL.c()) null else d0_2.a(value).f().j()
        }
        set(value) {
            io_realm_kotlin_objectReference?.let {
                it.objectPointer.writeValue("contextualOfferId", value, String::class)
            } ?: run {
                field = value
            }
        }

    var contextualExpirationDay: String? = null
        get() {
            val objectReference = io_realm_kotlin_objectReference ?: return field
            // Direct read keyed "contextualExpirationDay". The value is kept as a String and is
            // not parsed or checked here.
            val value = w_2.a.T(k_2.a, objectReference.a(), objectReference.H("contextualExpirationDay").i())
            return if (value.l() == o0_2.RLM_TYPE_NULL.c()) null else d0_2.a(value).f().j()
        }
        set(value) {
            io_realm_kotlin_objectReference?.let {
                it.objectPointer.writeValue("contextualExpirationDay", value, String::class)
            } ?: run {
                field = value
            }
        }

    var contextualOfferType: String? = null
        get() {
            val objectReference = io_realm_kotlin_objectReference ?: return field
            // Direct read keyed "contextualOfferType". It is a free-form String, with no set of
            // allowed values enforced in this class.
            val value = w_2.a.T(k_2.a, objectReference.a(), objectReference.H("contextualOfferType").i())
            return if (value.l() == o0_2.RLM_TYPE_NULL.c()) null else d0_2.a(value).f().j()
        }
        set(value) {
            io_realm_kotlin_objectReference?.let {
                it.objectPointer.writeValue("contextualOfferType", value, String::class)
            } ?: run {
                field = value
            }
        }

    var bannerCtaButtonTitle: String? = null
        get() {
            val objectReference = io_realm_kotlin_objectReference ?: return field
            // Direct read keyed "bannerCtaButtonTitle", with the same null test and j() conversion
            // as bigImagePath.
            val value = w_2.a.T(k_2.a, objectReference.a(), objectReference.H("bannerCtaButtonTitle").i())
            return if (value.l() == o0_2.RLM_TYPE_NULL.c()) null else d0_2.a(value).f().j()
        }
        set(value) {
            io_realm_kotlin_objectReference?.let {
                it.objectPointer.writeValue("bannerCtaButtonTitle", value, String::class)
            } ?: run {
                field = value
            }
        }

    var bannerImagePath: String? = null
        get() {
            val objectReference = io_realm_kotlin_objectReference ?: return field
            // Direct read keyed "bannerImagePath". It is independent of bigImagePath and of
            // bottomCardEffectImage.
            val value = w_2.a.T(k_2.a, objectReference.a(), objectReference.H("bannerImagePath").i())
            return if (value.l() == o0_2.RLM_TYPE_NULL.c()) null else d0_2.a(value).f().j()
        }
        set(value) {
            io_realm_kotlin_objectReference?.let {
                it.objectPointer.writeValue("bannerImagePath", value, String::class)
            } ?: run {
                field = value
            }
        }

    /**
     * Non-nullable Boolean read directly. Unattached, it returns the field, which is false by
     * default. Attached, the null branch yields null and the trailing !! turns that into a
     * NullPointerException, so the getter returns only when storage holds a value.
     */
    var bannerPrevails: Boolean = false
        get() {
            val objectReference = io_realm_kotlin_objectReference ?: return field
            val value = w_2.a.T(k_2.a, objectReference.a(), objectReference.H("bannerPrevails").i())
            // n() replaces j() at the end of the same d0_2.a(value).f() chain to produce the
            // Boolean.
            return (if (value.l() == o0_2.RLM_TYPE_NULL.c()) null else d0_2.a(value).f().n())!!
        }
        set(value) {
            io_realm_kotlin_objectReference?.let {
                it.objectPointer.writeValue("bannerPrevails", value, Boolean::class)
            } ?: run {
                field = value
            }
        }

    var contextualPageLoad: Boolean = false
        get() {
            val objectReference = io_realm_kotlin_objectReference ?: return field
            // Same non-null Boolean read as bannerPrevails, keyed "contextualPageLoad". A stored
            // null throws through !! instead of reading as false.
            val value = w_2.a.T(k_2.a, objectReference.a(), objectReference.H("contextualPageLoad").i())
            return (if (value.l() == o0_2.RLM_TYPE_NULL.c()) null else d0_2.a(value).f().n())!!
        }
        set(value) {
            io_realm_kotlin_objectReference?.let {
                it.objectPointer.writeValue("contextualPageLoad", value, Boolean::class)
            } ?: run {
                field = value
            }
        }

    var contextualShowWhatsNew: Boolean = false
        get() {
            val objectReference = io_realm_kotlin_objectReference ?: return field
            // Same !! read keyed "contextualShowWhatsNew". The default false applies only while
            // unattached.
            val value = w_2.a.T(k_2.a, objectReference.a(), objectReference.H("contextualShowWhatsNew").i())
            return (if (value.l() == o0_2.RLM_TYPE_NULL.c()) null else d0_2.a(value).f().n())!!
        }
        set(value) {
            io_realm_kotlin_objectReference?.let {
                it.objectPointer.writeValue("contextualShowWhatsNew", value, Boolean::class)
            } ?: run {
                field = value
            }
        }

    var contextualPackage: Boolean = false
        get() {
            val objectReference = io_realm_kotlin_objectReference ?: return field
            // Same !! read keyed "contextualPackage". This flag is separate from isContextual, and
            // neither is derived from the other here.
            val value = w_2.a.T(k_2.a, objectReference.a(), objectReference.H("contextualPackage").i())
            return (if (value.l() == o0_2.RLM_TYPE_NULL.c()) null else d0_2.a(value).f().n())!!
        }
        set(value) {
            io_realm_kotlin_objectReference?.let {
                it.objectPointer.writeValue("contextualPackage", value, Boolean::class)
            } ?: run {
                field = value
            }
        }

    var bannerPresented: Boolean = false
        get() {
            val objectReference = io_realm_kotlin_objectReference ?: return field
            // Same !! read keyed "bannerPresented". The setter passes Boolean::class, matching the
            // n() conversion used on read.
            val value = w_2.a.T(k_2.a, objectReference.a(), objectReference.H("bannerPresented").i())
            return (if (value.l() == o0_2.RLM_TYPE_NULL.c()) null else d0_2.a(value).f().n())!!
        }
        set(value) {
            io_realm_kotlin_objectReference?.let {
                it.objectPointer.writeValue("bannerPresented", value, Boolean::class)
            } ?: run {
                field = value
            }
        }

    /**
     * readValue pattern with Int::class. An attached null falls back to the backing field, null by
     * default.
     */
    var rewardMinutes: Int? = null
        get() = io_realm_kotlin_objectReference?.let {
            it.objectPointer.readValue("rewardMinutes", Int::class)
        } ?: field
        set(value) {
            io_realm_kotlin_objectReference?.let {
                it.objectPointer.writeValue("rewardMinutes", value, Int::class)
            } ?: run {
                field = value
            }
        }

    /**
     * Nullable String stored as given. rewardMinutesExpirationText is not computed from
     * rewardMinutes in this class.
     */
    var rewardMinutesExpirationText: String? = null
        get() = io_realm_kotlin_objectReference?.let {
            it.objectPointer.readValue("rewardMinutesExpirationText", String::class)
        } ?: field
        set(value) {
            io_realm_kotlin_objectReference?.let {
                it.objectPointer.writeValue("rewardMinutesExpirationText", value, String::class)
            } ?: run {
                field = value
            }
        }

    var rewardImagePath: String? = null
        get() = io_realm_kotlin_objectReference?.let {
            it.objectPointer.readValue("rewardImagePath", String::class)
        } ?: field
        set(value) {
            io_realm_kotlin_objectReference?.let {
                it.objectPointer.writeValue("rewardImagePath", value, String::class)
            } ?: run {
                field = value
            }
        }

    var rewardName: String? = null
        get() = io_realm_kotlin_objectReference?.let {
            it.objectPointer.readValue("rewardName", String::class)
        } ?: field
        set(value) {
            io_realm_kotlin_objectReference?.let {
                it.objectPointer.writeValue("rewardName", value, String::class)
            } ?: run {
                field = value
            }
        }

    var subtitle: String? = null
        get() = io_realm_kotlin_objectReference?.let {
            it.objectPointer.readValue("subtitle", String::class)
        } ?: field
        set(value) {
            io_realm_kotlin_objectReference?.let {
                it.objectPointer.writeValue("subtitle", value, String::class)
            } ?: run {
                field = value
            }
        }

    /**
     * Nullable Boolean with fallback. It is kept apart from awardModel, and setting one does not
     * touch the other.
     */
    var awarded: Boolean? = null
        get() = io_realm_kotlin_objectReference?.let {
            it.objectPointer.readValue("awarded", Boolean::class)
        } ?: field
        set(value) {
            io_realm_kotlin_objectReference?.let {
                it.objectPointer.writeValue("awarded", value, Boolean::class)
            } ?: run {
                field = value
            }
        }

    /**
     * periodValue and periodName are separate keys. Nothing here keeps them consistent, so either
     * can be null while the other is set.
     */
    var periodValue: Int? = null
        get() = io_realm_kotlin_objectReference?.let {
            it.objectPointer.readValue("periodValue", Int::class)
        } ?: field
        set(value) {
            io_realm_kotlin_objectReference?.let {
                it.objectPointer.writeValue("periodValue", value, Int::class)
            } ?: run {
                field = value
            }
        }

    var periodName: String? = null
        get() = io_realm_kotlin_objectReference?.let {
            it.objectPointer.readValue("periodName", String::class)
        } ?: field
        set(value) {
            io_realm_kotlin_objectReference?.let {
                it.objectPointer.writeValue("periodName", value, String::class)
            } ?: run {
                field = value
            }
        }

    /**
     * Single-object link read, with no readValue or `?: field` fallback once attached.
     * objectReference.i() is called before the key lookup, and w_2.a.T is then called twice with
     * the same arguments: once for the RLM_TYPE_NULL test and once for the conversion.
     */
    var awardModel: KmmAwardModel? = null
        get() {
            val objectReference = io_realm_kotlin_objectReference ?: return field
            objectReference.i()
            val propertyKey = objectReference.H("awardModel").i()
            return if (w_2.a.T(k_2.a, objectReference.a(), propertyKey).l() == o0_2.RLM_TYPE_NULL.c()) {
                null
            } else {
                // u1_2.h receives the value passed through x_2.a, the KmmAwardModel class,
                // objectReference.n() and objectReference.t(). The result is cast with `as`, which
                // throws ClassCastException if it is not a KmmAwardModel.
                u1_2.h(x_2.a(w_2.a.T(k_2.a, objectReference.a(), propertyKey)), KmmAwardModel::class,
                    objectReference.n(), objectReference.t()) as KmmAwardModel
            }
        }
        set(value) {
            io_realm_kotlin_objectReference?.let {
                // The setter passes KmmAwardModel::class to writeValue. Unattached, the field
                // keeps the given instance itself, and later changes to that instance show through
                // the getter.
                it.objectPointer.writeValue("awardModel", value, KmmAwardModel::class)
            } ?: run {
                field = value
            }
        }

    var isOnetimeOffer: Boolean? = null
        get() = io_realm_kotlin_objectReference?.let {
            it.objectPointer.readValue("isOnetimeOffer", Boolean::class)
        } ?: field
        set(value) {
            io_realm_kotlin_objectReference?.let {
                it.objectPointer.writeValue("isOnetimeOffer", value, Boolean::class)
            } ?: run {
                field = value
            }
        }

    /**
     * effectDuration and displayDuration are separate nullable Ints. No unit or range is enforced
     * here, so callers decide how to read them.
     */
    var effectDuration: Int? = null
        get() = io_realm_kotlin_objectReference?.let {
            it.objectPointer.readValue("effectDuration", Int::class)
        } ?: field
        set(value) {
            io_realm_kotlin_objectReference?.let {
                it.objectPointer.writeValue("effectDuration", value, Int::class)
            } ?: run {
                field = value
            }
        }

    var showConfetti: Boolean? = null
        get() = io_realm_kotlin_objectReference?.let {
            it.objectPointer.readValue("showConfetti", Boolean::class)
        } ?: field
        set(value) {
            io_realm_kotlin_objectReference?.let {
                it.objectPointer.writeValue("showConfetti", value, Boolean::class)
            } ?: run {
                field = value
            }
        }

    var displayDuration: Int? = null
        get() = io_realm_kotlin_objectReference?.let {
            it.objectPointer.readValue("displayDuration", Int::class)
        } ?: field
        set(value) {
            io_realm_kotlin_objectReference?.let {
                it.objectPointer.writeValue("displayDuration", value, Int::class)
            } ?: run {
                field = value
            }
        }

    /**
     * Nullable Int with fallback. Zero and negative values are stored as given.
     */
    var maxGoldAllowance: Int? = null
        get() = io_realm_kotlin_objectReference?.let {
            it.objectPointer.readValue("maxGoldAllowance", Int::class)
        } ?: field
        set(value) {
            io_realm_kotlin_objectReference?.let {
                it.objectPointer.writeValue("maxGoldAllowance", value, Int::class)
            } ?: run {
                field = value
            }
        }

    var topCardEffectImage: String? = null
        get() = io_realm_kotlin_objectReference?.let {
            it.objectPointer.readValue("topCardEffectImage", String::class)
        } ?: field
        set(value) {
            io_realm_kotlin_objectReference?.let {
                it.objectPointer.writeValue("topCardEffectImage", value, String::class)
            } ?: run {
                field = value
            }
        }

    /**
     * Nullable Int. Code that sorts by it must handle null, which appears when unattached and
     * unset, or when attached with a null stored value and a null field.
     */
    var sortOrder: Int? = null
        get() = io_realm_kotlin_objectReference?.let {
            it.objectPointer.readValue("sortOrder", Int::class)
        } ?: field
        set(value) {
            io_realm_kotlin_objectReference?.let {
                it.objectPointer.writeValue("sortOrder", value, Int::class)
            } ?: run {
                field = value
            }
        }

    /**
     * The last property uses the direct read like bannerImagePath. When attached, it returns null
     * on a stored null instead of falling back, while topCardEffectImage above uses readValue and
     * does fall back.
     */
    var bottomCardEffectImage: String? = null
        get() {
            val objectReference = io_realm_kotlin_objectReference ?: return field
            val value = w_2.a.T(k_2.a, objectReference.a(), objectReference.H("bottomCardEffectImage").i())
            return if (value.l() == o0_2.RLM_TYPE_NULL.c()) null else d0_2.a(value).f().j()
        }
        set(value) {
            io_realm_kotlin_objectReference?.let {
                it.objectPointer.writeValue("bottomCardEffectImage", value, String::class)
            } ?: run {
                field = value
            }
        }

}
