/*
 * Holds a store package's text fields, a purchase count and a nested images object, each readable
 * either from a plain Kotlin backing field or from a stored object reached through
 * io_realm_kotlin_objectReference. Every getter first calls getIo_realm_kotlin_objectReference();
 * when it returns null the backing field is returned, otherwise the property's key is looked up by
 * its string name and the stored value is fetched and converted. Text getters and the count getter
 * map a stored value whose type equals RLM_TYPE_NULL to Kotlin null before converting, and
 * topUpImages turns a non-null stored value into a KmmTopUpImagesModel. No setter is overridden,
 * so writes only ever touch the backing fields, and the object reference is the one piece of state
 * every getter shares.
 */
package gr.valdato.kmmsharedmodule.db.models.store

import gr.valdato.kmmsharedmodule.base.communication.repositories.EntityModel
import gt.m1_2
import gt.p1_2
import gt.s1_2
import gt.u1_2

import io.realm.kotlin.internal.interop.d0_2
import io.realm.kotlin.internal.interop.k_2
import io.realm.kotlin.internal.interop.o0_2
import io.realm.kotlin.internal.interop.w_2
import io.realm.kotlin.internal.interop.x_2

import vt.g_2
import yx.j_2

// Each getter reads the local field while unmanaged, otherwise the value stored in the realm object.
@j_2
open class KmmStorePackageModel() : EntityModel(), g_2, p1_2 {
    /**
     * Starts null and nothing in this file assigns it, so an instance built with the no-argument
     * constructor answers every getter from its backing fields until code elsewhere sets this
     * reference; getIo_realm_kotlin_objectReference is its only reader here.
     */
    private var io_realm_kotlin_objectReference: s1_2<KmmStorePackageModel>? = null

    /**
     * The default setter stays in place, so assigning shortDescription on an instance that has a
     * reference updates only the backing field, and the getter below keeps returning the stored
     * value instead.
     */
    var shortDescription: String? = null
        get() {
            val io_realm_kotlin_objectReference = getIo_realm_kotlin_objectReference()
            // Example: after KmmStorePackageModel().shortDescription = "Intro", reading it returns
            // "Intro" through this branch, because the reference is still null.
            return if (io_realm_kotlin_objectReference == null) {
                field
            } else {
                m1_2.a
                val allocator = k_2.a
                // The key comes from H("shortDescription").i(), so the string literal is the only
                // thing tying this getter to a stored property; renaming the Kotlin property
                // without changing the literal keeps the lookup on the old name.
                val realmValue = w_2.a.T(
                    allocator,
                    io_realm_kotlin_objectReference.a(),
                    io_realm_kotlin_objectReference.H("shortDescription").i()
                )
                // A result whose l() equals RLM_TYPE_NULL.c() becomes Kotlin null here, so the
                // d0_2 conversion chain below only ever receives a value of some other type.
                val storedValue = when (realmValue.l() == o0_2.RLM_TYPE_NULL.c()) {
                    true -> null
                    false -> realmValue
                }
                // j() is the step that yields the String; the Int getter further down uses g() at
                // the same spot instead.
                if (storedValue != null) d0_2.a(storedValue).f().j() else null
            }
        }

    /**
     * Same read path as shortDescription, differing only in the literal "tags" passed to H; once a
     * reference exists, a null-typed stored value returns null rather than falling back to the
     * backing field.
     */
    var tags: String? = null
        get() {
            val io_realm_kotlin_objectReference = getIo_realm_kotlin_objectReference()
            return if (io_realm_kotlin_objectReference == null) {
                field
            } else {
                m1_2.a
                val allocator = k_2.a
                val realmValue = w_2.a.T(
                    allocator,
                    io_realm_kotlin_objectReference.a(),
                    io_realm_kotlin_objectReference.H("tags").i()
                )
                val storedValue = when (realmValue.l() == o0_2.RLM_TYPE_NULL.c()) {
                    true -> null
                    false -> realmValue
                }
                if (storedValue != null) d0_2.a(storedValue).f().j() else null
            }
        }

    /**
     * unregistrationDescription reads its own key, so whether it has a value depends only on the
     * stored object, not on any other field of this class.
     */
    var unregistrationDescription: String? = null
        get() {
            val io_realm_kotlin_objectReference = getIo_realm_kotlin_objectReference()
            return if (io_realm_kotlin_objectReference == null) {
                field
            } else {
                m1_2.a
                val allocator = k_2.a
                val realmValue = w_2.a.T(
                    allocator,
                    io_realm_kotlin_objectReference.a(),
                    io_realm_kotlin_objectReference.H("unregistrationDescription").i()
                )
                val storedValue = when (realmValue.l() == o0_2.RLM_TYPE_NULL.c()) {
                    true -> null
                    false -> realmValue
                }
                if (storedValue != null) d0_2.a(storedValue).f().j() else null
            }
        }

    /**
     * smallBannerCtaTitle is tied to no other field in this class; it is read alone by its literal
     * key.
     */
    var smallBannerCtaTitle: String? = null
        get() {
            val io_realm_kotlin_objectReference = getIo_realm_kotlin_objectReference()
            return if (io_realm_kotlin_objectReference == null) {
                field
            } else {
                m1_2.a
                val allocator = k_2.a
                val realmValue = w_2.a.T(
                    allocator,
                    io_realm_kotlin_objectReference.a(),
                    io_realm_kotlin_objectReference.H("smallBannerCtaTitle").i()
                )
                val storedValue = when (realmValue.l() == o0_2.RLM_TYPE_NULL.c()) {
                    true -> null
                    false -> realmValue
                }
                if (storedValue != null) d0_2.a(storedValue).f().j() else null
            }
        }

    /**
     * The 0 initialiser only matters while unmanaged; once a reference exists the value comes from
     * the stored property and this default is never consulted.
     */
    var timesPurchased: Int = 0
        get() {
            val io_realm_kotlin_objectReference = getIo_realm_kotlin_objectReference()
            return if (io_realm_kotlin_objectReference == null) {
                field
            } else {
                m1_2.a
                val allocator = k_2.a
                val realmValue = w_2.a.T(
                    allocator,
                    io_realm_kotlin_objectReference.a(),
                    io_realm_kotlin_objectReference.H("timesPurchased").i()
                )
                val storedValue = when (realmValue.l() == o0_2.RLM_TYPE_NULL.c()) {
                    true -> null
                    false -> realmValue
                }
                // toInt() on a Long keeps only the low 32 bits, so a stored 4294967297 (2^32 + 1)
                // would read back as 1.
                val longValue = if (storedValue != null) d0_2.a(storedValue).f().g() else null
                // When the stored value has type RLM_TYPE_NULL, longValue is null and the cast to
                // Int throws instead of returning 0, so reading a managed object needs the stored
                // count to be non-null.
                longValue?.toInt() as Int
            }
        }

    /**
     * Unlike the text fields this getter returns an object: while unmanaged it is whatever was
     * assigned, and when managed it is the result of u1_2.h cast to KmmTopUpImagesModel.
     */
    var topUpImages: KmmTopUpImagesModel? = null
        get() {
            val io_realm_kotlin_objectReference = getIo_realm_kotlin_objectReference()
            return if (io_realm_kotlin_objectReference == null) {
                field
            } else {
                m1_2.a
                io_realm_kotlin_objectReference.i()
                // The key is looked up once and reused for both T calls below, so both reads
                // address the same property.
                val propertyKey = io_realm_kotlin_objectReference.H("topUpImages").i()

                val allocator = k_2.a
                val interop = w_2.a
                // This first T call serves only the null test; a stored value typed RLM_TYPE_NULL
                // returns null without calling u1_2.h.
                if (interop.T(allocator, io_realm_kotlin_objectReference.a(), propertyKey).l() == o0_2.RLM_TYPE_NULL.c()) {
                    null
                } else {
                    // T is called a second time rather than reusing the first result, and x_2.a of
                    // it is handed to u1_2.h with KmmTopUpImagesModel::class and the reference's
                    // n() and t(); the as cast throws if h returns null or another type.
                    u1_2.h(
                        x_2.a(interop.T(allocator, io_realm_kotlin_objectReference.a(), propertyKey)),
                        KmmTopUpImagesModel::class,
                        io_realm_kotlin_objectReference.n(),
                        io_realm_kotlin_objectReference.t()
                    ) as KmmTopUpImagesModel
                }
            }
        }

    /**
     * tagText, tagTextColor and tagBackgroundColor each use their own literal with the same null
     * mapping; a colour string is returned exactly as stored, with no parsing here.
     */
    var tagText: String? = null
        get() {
            val io_realm_kotlin_objectReference = getIo_realm_kotlin_objectReference()
            return if (io_realm_kotlin_objectReference == null) {
                field
            } else {
                m1_2.a
                val allocator = k_2.a
                val realmValue = w_2.a.T(
                    allocator,
                    io_realm_kotlin_objectReference.a(),
                    io_realm_kotlin_objectReference.H("tagText").i()
                )
                val storedValue = when (realmValue.l() == o0_2.RLM_TYPE_NULL.c()) {
                    true -> null
                    false -> realmValue
                }
                if (storedValue != null) d0_2.a(storedValue).f().j() else null
            }
        }
    var tagTextColor: String? = null
        get() {
            val io_realm_kotlin_objectReference = getIo_realm_kotlin_objectReference()
            return if (io_realm_kotlin_objectReference == null) {
                field
            } else {
                m1_2.a
                val allocator = k_2.a
                val realmValue = w_2.a.T(
                    allocator,
                    io_realm_kotlin_objectReference.a(),
                    io_realm_kotlin_objectReference.H("tagTextColor").i()
                )
                val storedValue = when (realmValue.l() == o0_2.RLM_TYPE_NULL.c()) {
                    true -> null
                    false -> realmValue
                }
                if (storedValue != null) d0_2.a(storedValue).f().j() else null
            }
        }
    var tagBackgroundColor: String? = null
        get() {
            val io_realm_kotlin_objectReference = getIo_realm_kotlin_objectReference()
            return if (io_realm_kotlin_objectReference == null) {
                field
            } else {
                m1_2.a
                val allocator = k_2.a
                val realmValue = w_2.a.T(
                    allocator,
                    io_realm_kotlin_objectReference.a(),
                    io_realm_kotlin_objectReference.H("tagBackgroundColor").i()
                )
                val storedValue = when (realmValue.l() == o0_2.RLM_TYPE_NULL.c()) {
                    true -> null
                    false -> realmValue
                }
                if (storedValue != null) d0_2.a(storedValue).f().j() else null
            }
        }
    /**
     * videoUrl and videoCta are read independently, so one can be null while the other holds text;
     * nothing here checks that they come as a pair.
     */
    var videoUrl: String? = null
        get() {
            val io_realm_kotlin_objectReference = getIo_realm_kotlin_objectReference()
            return if (io_realm_kotlin_objectReference == null) {
                field
            } else {
                m1_2.a
                val allocator = k_2.a
                val realmValue = w_2.a.T(
                    allocator,
                    io_realm_kotlin_objectReference.a(),
                    io_realm_kotlin_objectReference.H("videoUrl").i()
                )
                val storedValue = when (realmValue.l() == o0_2.RLM_TYPE_NULL.c()) {
                    true -> null
                    false -> realmValue
                }
                if (storedValue != null) d0_2.a(storedValue).f().j() else null
            }
        }
    var videoCta: String? = null
        get() {
            val io_realm_kotlin_objectReference = getIo_realm_kotlin_objectReference()
            return if (io_realm_kotlin_objectReference == null) {
                field
            } else {
                m1_2.a
                val allocator = k_2.a
                val realmValue = w_2.a.T(
                    allocator,
                    io_realm_kotlin_objectReference.a(),
                    io_realm_kotlin_objectReference.H("videoCta").i()
                )
                val storedValue = when (realmValue.l() == o0_2.RLM_TYPE_NULL.c()) {
                    true -> null
                    false -> realmValue
                }
                if (storedValue != null) d0_2.a(storedValue).f().j() else null
            }
        }
    /**
     * The three topUpPromo getters each address their own key, so a promo with a stored image but
     * a null title reads back as a String and a null.
     */
    var topUpPromoImage: String? = null
        get() {
            val io_realm_kotlin_objectReference = getIo_realm_kotlin_objectReference()
            return if (io_realm_kotlin_objectReference == null) {
                field
            } else {
                m1_2.a
                val allocator = k_2.a
                val realmValue = w_2.a.T(
                    allocator,
                    io_realm_kotlin_objectReference.a(),
                    io_realm_kotlin_objectReference.H("topUpPromoImage").i()
                )
                val storedValue = when (realmValue.l() == o0_2.RLM_TYPE_NULL.c()) {
                    true -> null
                    false -> realmValue
                }
                if (storedValue != null) d0_2.a(storedValue).f().j() else null
            }
        }
    var topUpPromoTitle: String? = null
        get() {
            val io_realm_kotlin_objectReference = getIo_realm_kotlin_objectReference()
            return if (io_realm_kotlin_objectReference == null) {
                field
            } else {
                m1_2.a
                val allocator = k_2.a
                val realmValue = w_2.a.T(
                    allocator,
                    io_realm_kotlin_objectReference.a(),
                    io_realm_kotlin_objectReference.H("topUpPromoTitle").i()
                )
                val storedValue = when (realmValue.l() == o0_2.RLM_TYPE_NULL.c()) {
                    true -> null
                    false -> realmValue
                }
                if (storedValue != null) d0_2.a(storedValue).f().j() else null
            }
        }
    var topUpPromoDescription: String? = null
        get() {
            val io_realm_kotlin_objectReference = getIo_realm_kotlin_objectReference()
            return if (io_realm_kotlin_objectReference == null) {
                field
            } else {
                m1_2.a
                val allocator = k_2.a
                val realmValue = w_2.a.T(
                    allocator,
                    io_realm_kotlin_objectReference.a(),
                    io_realm_kotlin_objectReference.H("topUpPromoDescription").i()
                )
                val storedValue = when (realmValue.l() == o0_2.RLM_TYPE_NULL.c()) {
                    true -> null
                    false -> realmValue
                }
                if (storedValue != null) d0_2.a(storedValue).f().j() else null
            }
        }

    /**
     * Overrides an inherited member and returns the private field unchanged; every getter in this
     * class calls this rather than reading the field, so changing it here changes the source of
     * all of them.
     */
    override fun getIo_realm_kotlin_objectReference(): s1_2<KmmStorePackageModel>? {
        return this.io_realm_kotlin_objectReference
    }

    /**
     * Declared after the reference accessor but read the same way: a non-null reference means the
     * backing field is ignored, even if it was assigned after the reference was set.
     */
    var type: String? = null
        get() {
            val io_realm_kotlin_objectReference = getIo_realm_kotlin_objectReference()
            return if (io_realm_kotlin_objectReference == null) {
                field
            } else {
                m1_2.a
                val allocator = k_2.a
                val realmValue = w_2.a.T(
                    allocator,
                    io_realm_kotlin_objectReference.a(),
                    io_realm_kotlin_objectReference.H("type").i()
                )
                val storedValue = when (realmValue.l() == o0_2.RLM_TYPE_NULL.c()) {
                    true -> null
                    false -> realmValue
                }
                if (storedValue != null) d0_2.a(storedValue).f().j() else null
            }
        }

    /**
     * title follows the text path; on an unmanaged instance with nothing assigned it returns the
     * initial null.
     */
    var title: String? = null
        get() {
            val io_realm_kotlin_objectReference = getIo_realm_kotlin_objectReference()
            return if (io_realm_kotlin_objectReference == null) {
                field
            } else {
                m1_2.a
                val allocator = k_2.a
                val realmValue = w_2.a.T(
                    allocator,
                    io_realm_kotlin_objectReference.a(),
                    io_realm_kotlin_objectReference.H("title").i()
                )
                val storedValue = when (realmValue.l() == o0_2.RLM_TYPE_NULL.c()) {
                    true -> null
                    false -> realmValue
                }
                if (storedValue != null) d0_2.a(storedValue).f().j() else null
            }
        }

    /**
     * The literal "squareImagePath" is passed to H as is, and the String from j() is returned
     * without any check that it forms a valid path.
     */
    var squareImagePath: String? = null
        get() {
            val io_realm_kotlin_objectReference = getIo_realm_kotlin_objectReference()
            return if (io_realm_kotlin_objectReference == null) {
                field
            } else {
                m1_2.a
                val allocator = k_2.a
                val realmValue = w_2.a.T(
                    allocator,
                    io_realm_kotlin_objectReference.a(),
                    io_realm_kotlin_objectReference.H("squareImagePath").i()
                )
                val storedValue = when (realmValue.l() == o0_2.RLM_TYPE_NULL.c()) {
                    true -> null
                    false -> realmValue
                }
                if (storedValue != null) d0_2.a(storedValue).f().j() else null
            }
        }
}
