/*
 * Holds the data for one store package as plain fields, or writes each change into the object's
 * backing Realm storage. Every setter calls getIo_realm_kotlin_objectReference() first, and that
 * result alone decides which path the call takes. When a reference is present, the string and
 * boolean setters look up the column key by property name and refuse to write the primary-key
 * column. They then write a value built by a fresh l_2 instance and call its c() afterwards. The
 * two object setters link another model instead, copying it into the realm first when it has no
 * reference of its own. The countries setter replaces the contents of the managed list.
 */
package gr.valdato.kmmsharedmodule.db.models.store

import dt.m_2
import gr.valdato.kmmsharedmodule.base.communication.repositories.EntityModel
import gr.valdato.kmmsharedmodule.db.models.KmmTagModel
import gt.c2_2
import gt.k0_2
import gt.m1_2
import gt.p1_2
import gt.s1_2
import gt.u1_2
import io.realm.kotlin.internal.interop.l_2
import io.realm.kotlin.internal.interop.w_2
import tt.d_2
import vt.f_2
import vt.g_2
import yx.j_2

// Setters keep the value locally while the object is unmanaged and write through
// to the managed Realm object once one is attached.
@j_2
open class KmmStorePackageModel : EntityModel(), g_2, p1_2 {
    /**
     * Nothing shown here assigns this field. The setters read getIo_realm_kotlin_objectReference()
     * rather than the field, so whatever that getter returns is what counts as "attached".
     */
    private var io_realm_kotlin_objectReference: s1_2<KmmStorePackageModel>? = null
    /**
     * This field is lateinit, so reading it before setCountriesList has run on the unmanaged path
     * throws UninitializedPropertyAccessException. On the managed path the setter never assigns
     * it.
     */
    private lateinit var countriesList: f_2<KmmCountryModel>
    /**
     * The nullable string fields below are written only while no object reference exists; once one
     * does, the setters leave them untouched and write to the matching Realm column instead.
     */
    private var explanatoryDescription: String? = null
    private var details: String? = null
    private var desktopDeepLink: String? = null
    private var durationText: String? = null
    /**
     * The boolean flags start as false and, like the strings, hold the value only on the unmanaged
     * path.
     */
    private var isFlexyPackage: Boolean = false
    private var isFree: Boolean = false
    private var isCoupon: Boolean = false
    /**
     * Both object-valued fields keep the caller's instance as given when unmanaged; no copy or
     * realm check happens on that path.
     */
    private var extraOffer: KmmExtraOfferModel? = null
    private var gifUrl: String? = null
    private var eligibleForBalanceBoost: Boolean = false
    private var diyPreselectedProduct: String? = null
    private var detailTagModel: KmmTagModel? = null

    /**
     * The managed path replaces the whole stored list; elements are not merged with what was there
     * before.
     */
    fun setCountriesList(countriesList: f_2<KmmCountryModel>) {
        val objectReference = getIo_realm_kotlin_objectReference()
        if (objectReference == null) {
            this.countriesList = countriesList
        } else {
            val updatePolicy = m_2.ALL
            val cache = LinkedHashMap<vt.a_2, vt.a_2>()
            val elementClass = KmmCountryModel::class
            val companion = lt.d_2.a(elementClass)
            // The element kind decides how the list is bound. With no companion, the type falls
            // back to REALM_ANY for vt.d_2 and to PRIMITIVE otherwise. With a companion, an
            // EMBEDDED class kind gives EMBEDDED_OBJECT and any other kind gives REALM_OBJECT.
            val operatorType = if (companion == null) {
                if (elementClass == vt.d_2::class) gt.j_2.REALM_ANY else gt.j_2.PRIMITIVE
            } else {
                if (companion.io_realm_kotlin_classKind == d_2.EMBEDDED) gt.j_2.EMBEDDED_OBJECT else gt.j_2.REALM_OBJECT
            }
            // The managed list comes from the object's "countriesList" property, so the property
            // name must match the schema name exactly.
            val managedList = m1_2.a.t(objectReference, objectReference.H("countriesList"), elementClass, operatorType)
            // Skip the copy when the same managed list is assigned back to itself
            if (countriesList !is k0_2<*> || !w_2.a.I(managedList.K(), countriesList.K())) {
                // Clearing first matters because the next insert uses managedList.size as its
                // index. After clear() that index is 0, so a 3-element incoming list leaves
                // exactly 3 elements rather than appending to the old ones.
                managedList.clear()
                // All elements go in with update policy ALL and share one cache map, which is
                // created anew for each setter call.
                managedList.L().t(managedList.size, countriesList, updatePolicy, cache)
            }
        }
    }

    /**
     * Stores the coupon flag, either locally or into the "isCoupon" column, following the same
     * steps as the other boolean setters.
     */
    fun setCoupon(isCoupon: Boolean) {
        val objectReference = getIo_realm_kotlin_objectReference()
        if (objectReference == null) {
            this.isCoupon = isCoupon
        } else {
            val value: Any = isCoupon
            objectReference.i()
            val columnKey = objectReference.H("isCoupon").i()
            val classMetadata = objectReference.r()
            val primaryKeyProperty = classMetadata.f()
            val primaryKey = primaryKeyProperty?.i()
            // This guard stops a setter from overwriting the primary key. If the schema's
            // primary-key column were "isCoupon", the call would throw, and the message would join
            // objectReference.k() and the property name as "<k()>.isCoupon".
            if (primaryKey != null && columnKey == primaryKey) {
                val property = classMetadata.d(primaryKey)!!
                val name = property.name
                throw IllegalArgumentException("Cannot update primary key property '"
                        + objectReference.k() + "." + name + "'")
            }
            // A new l_2 instance is made for each write, and c() is called only after m1_2.a.y
            // returns.
            val allocator = l_2()
            when (value) {
                is String -> m1_2.a.y(objectReference, columnKey, allocator.d(value))
                is ByteArray -> m1_2.a.y(objectReference, columnKey, allocator.p(value))
                is Long -> m1_2.a.y(objectReference, columnKey, allocator.m(value))
                else -> m1_2.a.y(objectReference, columnKey, allocator.h(isCoupon))
            }
            // c() comes last, after the written value has been handed to m1_2.a.y.
            allocator.c()
        }
    }

    /**
     * Null and non-null values are written differently: null uses the value from allocator.i(),
     * and a string goes through allocator.d(value). The other nullable string setters below repeat
     * this exact sequence.
     */
    fun setDesktopDeepLink(desktopDeepLink: String?) {
        val objectReference = getIo_realm_kotlin_objectReference()
        if (objectReference == null) {
            this.desktopDeepLink = desktopDeepLink
        } else {
            objectReference.i()
            val columnKey = objectReference.H("desktopDeepLink").i()
            val classMetadata = objectReference.r()
            val primaryKeyProperty = classMetadata.f()
            val primaryKey = primaryKeyProperty?.i()
            if (primaryKey != null && columnKey == primaryKey) {
                val property = classMetadata.d(primaryKey)!!
                val name = property.name
                throw IllegalArgumentException("Cannot update primary key property '"
                        + objectReference.k() + "." + name + "'")
            }
            val allocator = l_2()
            // A null argument stores null in the column; no empty string is substituted.
            if (desktopDeepLink == null) {
                m1_2.a.y(objectReference, columnKey, allocator.i())
            } else {
                m1_2.a.y(objectReference, columnKey, allocator.d(desktopDeepLink))
            }
            allocator.c()
        }
    }

    /**
     * Links a tag model to this package. Unlike the scalar setters, it performs no primary-key
     * check before writing the link.
     */
    fun setDetailTagModel(detailTagModel: KmmTagModel?) {
        // managedValue starts as the argument and is replaced only when the argument must first be
        // copied into the realm, or set to null.
        var managedValue: vt.a_2? = detailTagModel
        val objectReference = getIo_realm_kotlin_objectReference()
        if (objectReference == null) {
            this.detailTagModel = detailTagModel
        } else {
            val updatePolicy = m_2.ALL
            val cache = LinkedHashMap<vt.a_2, vt.a_2>()
            objectReference.i()
            val columnKey = objectReference.H("detailTagModel").i()
            objectReference.i()
            val mediator = objectReference.n()
            val realmReference = objectReference.t()
            // There are three outcomes for a non-null argument. A managed object whose t() equals
            // this object's realm reference is linked as is; a managed object from any other
            // reference throws; an unmanaged object is copied in first.
            if (detailTagModel != null) {
                val valueReference = u1_2.d(detailTagModel)
                if (valueReference != null) {
                    // Equality is checked against this object's own realm reference. A model read
                    // through a different reference is rejected even if it holds the same data.
                    if (valueReference.t() != realmReference) {
                        throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                    }
                } else {
                    // Unmanaged objects are copied into the realm first
                    managedValue = c2_2.a(mediator, realmReference.w(), detailTagModel, updatePolicy, cache)
                }
            } else {
                managedValue = null
            }
            // The reference is taken again from managedValue, so a copied object links its new
            // managed form rather than the caller's unmanaged instance.
            val importedReference = if (managedValue != null) u1_2.d(managedValue) else null
            val allocator = l_2()
            // Passing a null reference through allocator.l writes an empty link, which clears any
            // tag linked before.
            m1_2.a.y(objectReference, columnKey, allocator.l(importedReference))
            allocator.c()
        }
    }

    /**
     * Writes the "details" text; null clears the column and any string is stored through
     * allocator.d.
     */
    fun setDetails(details: String?) {
        val objectReference = getIo_realm_kotlin_objectReference()
        if (objectReference == null) {
            this.details = details
        } else {
            objectReference.i()
            val columnKey = objectReference.H("details").i()
            val classMetadata = objectReference.r()
            val primaryKeyProperty = classMetadata.f()
            val primaryKey = primaryKeyProperty?.i()
            if (primaryKey != null && columnKey == primaryKey) {
                val property = classMetadata.d(primaryKey)!!
                val name = property.name
                throw IllegalArgumentException("Cannot update primary key property '"
                        + objectReference.k() + "." + name + "'")
            }
            val allocator = l_2()
            if (details == null) {
                m1_2.a.y(objectReference, columnKey, allocator.i())
            } else {
                m1_2.a.y(objectReference, columnKey, allocator.d(details))
            }
            allocator.c()
        }
    }

    /**
     * Writes the "diyPreselectedProduct" column with the same null handling and primary-key guard
     * as the other string setters.
     */
    fun setDiyPreselectedProduct(diyPreselectedProduct: String?) {
        val objectReference = getIo_realm_kotlin_objectReference()
        if (objectReference == null) {
            this.diyPreselectedProduct = diyPreselectedProduct
        } else {
            objectReference.i()
            val columnKey = objectReference.H("diyPreselectedProduct").i()
            val classMetadata = objectReference.r()
            val primaryKeyProperty = classMetadata.f()
            val primaryKey = primaryKeyProperty?.i()
            if (primaryKey != null && columnKey == primaryKey) {
                val property = classMetadata.d(primaryKey)!!
                val name = property.name
                throw IllegalArgumentException("Cannot update primary key property '"
                        + objectReference.k() + "." + name + "'")
            }
            val allocator = l_2()
            if (diyPreselectedProduct == null) {
                m1_2.a.y(objectReference, columnKey, allocator.i())
            } else {
                m1_2.a.y(objectReference, columnKey, allocator.d(diyPreselectedProduct))
            }
            allocator.c()
        }
    }

    /**
     * Writes "durationText"; the column is looked up by name on every call, not cached between
     * calls.
     */
    fun setDurationText(durationText: String?) {
        val objectReference = getIo_realm_kotlin_objectReference()
        if (objectReference == null) {
            this.durationText = durationText
        } else {
            objectReference.i()
            val columnKey = objectReference.H("durationText").i()
            val classMetadata = objectReference.r()
            val primaryKeyProperty = classMetadata.f()
            val primaryKey = primaryKeyProperty?.i()
            if (primaryKey != null && columnKey == primaryKey) {
                val property = classMetadata.d(primaryKey)!!
                val name = property.name
                throw IllegalArgumentException("Cannot update primary key property '"
                        + objectReference.k() + "." + name + "'")
            }
            val allocator = l_2()
            if (durationText == null) {
                m1_2.a.y(objectReference, columnKey, allocator.i())
            } else {
                m1_2.a.y(objectReference, columnKey, allocator.d(durationText))
            }
            allocator.c()
        }
    }

    /**
     * Writes the "eligibleForBalanceBoost" flag. The value is converted with allocator.h before
     * m1_2.a.y stores it in that column.
     */
    fun setEligibleForBalanceBoost(eligibleForBalanceBoost: Boolean) {
        val objectReference = getIo_realm_kotlin_objectReference()
        if (objectReference == null) {
            this.eligibleForBalanceBoost = eligibleForBalanceBoost
        } else {
            val value: Any = eligibleForBalanceBoost
            objectReference.i()
            val columnKey = objectReference.H("eligibleForBalanceBoost").i()
            val classMetadata = objectReference.r()
            val primaryKeyProperty = classMetadata.f()
            val primaryKey = primaryKeyProperty?.i()
            if (primaryKey != null && columnKey == primaryKey) {
                val property = classMetadata.d(primaryKey)!!
                val name = property.name
                throw IllegalArgumentException("Cannot update primary key property '"
                        + objectReference.k() + "." + name + "'")
            }
            val allocator = l_2()
            when (value) {
                is String -> m1_2.a.y(objectReference, columnKey, allocator.d(value))
                is ByteArray -> m1_2.a.y(objectReference, columnKey, allocator.p(value))
                is Long -> m1_2.a.y(objectReference, columnKey, allocator.m(value))
                else -> m1_2.a.y(objectReference, columnKey, allocator.h(eligibleForBalanceBoost))
            }
            allocator.c()
        }
    }

    /**
     * Writes "explanatoryDescription" with the same sequence: check the reference, find the column
     * key, guard the primary key, write, then call c().
     */
    fun setExplanatoryDescription(explanatoryDescription: String?) {
        val objectReference = getIo_realm_kotlin_objectReference()
        if (objectReference == null) {
            this.explanatoryDescription = explanatoryDescription
        } else {
            objectReference.i()
            val columnKey = objectReference.H("explanatoryDescription").i()
            val classMetadata = objectReference.r()
            val primaryKeyProperty = classMetadata.f()
            val primaryKey = primaryKeyProperty?.i()
            if (primaryKey != null && columnKey == primaryKey) {
                val property = classMetadata.d(primaryKey)!!
                val name = property.name
                throw IllegalArgumentException("Cannot update primary key property '"
                        + objectReference.k() + "." + name + "'")
            }
            val allocator = l_2()
            if (explanatoryDescription == null) {
                m1_2.a.y(objectReference, columnKey, allocator.i())
            } else {
                m1_2.a.y(objectReference, columnKey, allocator.d(explanatoryDescription))
            }
            allocator.c()
        }
    }

    /**
     * Links an extra offer in the same way setDetailTagModel links a tag. The argument is linked
     * directly if it is managed in this realm reference, copied in with policy ALL if it is
     * unmanaged, or cleared if it is null. A managed offer from another reference throws.
     */
    fun setExtraOffer(extraOffer: KmmExtraOfferModel?) {
        var managedValue: vt.a_2? = extraOffer
        val objectReference = getIo_realm_kotlin_objectReference()
        if (objectReference == null) {
            this.extraOffer = extraOffer
        } else {
            val updatePolicy = m_2.ALL
            val cache = LinkedHashMap<vt.a_2, vt.a_2>()
            objectReference.i()
            val columnKey = objectReference.H("extraOffer").i()
            objectReference.i()
            val mediator = objectReference.n()
            val realmReference = objectReference.t()
            if (extraOffer != null) {
                val valueReference = u1_2.d(extraOffer)
                if (valueReference != null) {
                    // The rule matches the tag setter: the offer must come from this object's
                    // realm reference, or the call throws before anything is written.
                    if (valueReference.t() != realmReference) {
                        throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                    }
                } else {
                    // Unmanaged objects are copied into the realm first
                    managedValue = c2_2.a(mediator, realmReference.w(), extraOffer, updatePolicy, cache)
                }
            } else {
                // Assigning null here makes importedReference null below, so the column's existing
                // link is cleared.
                managedValue = null
            }
            val importedReference = if (managedValue != null) u1_2.d(managedValue) else null
            val allocator = l_2()
            m1_2.a.y(objectReference, columnKey, allocator.l(importedReference))
            allocator.c()
        }
    }

    /**
     * Writes the "isFlexyPackage" flag, passing the Boolean to allocator.h.
     */
    fun setFlexyPackage(isFlexyPackage: Boolean) {
        val objectReference = getIo_realm_kotlin_objectReference()
        if (objectReference == null) {
            this.isFlexyPackage = isFlexyPackage
        } else {
            val value: Any = isFlexyPackage
            objectReference.i()
            val columnKey = objectReference.H("isFlexyPackage").i()
            val classMetadata = objectReference.r()
            val primaryKeyProperty = classMetadata.f()
            val primaryKey = primaryKeyProperty?.i()
            if (primaryKey != null && columnKey == primaryKey) {
                val property = classMetadata.d(primaryKey)!!
                val name = property.name
                throw IllegalArgumentException("Cannot update primary key property '"
                        + objectReference.k() + "." + name + "'")
            }
            val allocator = l_2()
            when (value) {
                is String -> m1_2.a.y(objectReference, columnKey, allocator.d(value))
                is ByteArray -> m1_2.a.y(objectReference, columnKey, allocator.p(value))
                is Long -> m1_2.a.y(objectReference, columnKey, allocator.m(value))
                else -> m1_2.a.y(objectReference, columnKey, allocator.h(isFlexyPackage))
            }
            allocator.c()
        }
    }

    /**
     * Writes the "isFree" flag into its column with the same primary-key guard as the other
     * boolean setters.
     */
    fun setFree(isFree: Boolean) {
        val objectReference = getIo_realm_kotlin_objectReference()
        if (objectReference == null) {
            this.isFree = isFree
        } else {
            val value: Any = isFree
            objectReference.i()
            val columnKey = objectReference.H("isFree").i()
            val classMetadata = objectReference.r()
            val primaryKeyProperty = classMetadata.f()
            val primaryKey = primaryKeyProperty?.i()
            if (primaryKey != null && columnKey == primaryKey) {
                val property = classMetadata.d(primaryKey)!!
                val name = property.name
                throw IllegalArgumentException("Cannot update primary key property '"
                        + objectReference.k() + "." + name + "'")
            }
            val allocator = l_2()
            when (value) {
                is String -> m1_2.a.y(objectReference, columnKey, allocator.d(value))
                is ByteArray -> m1_2.a.y(objectReference, columnKey, allocator.p(value))
                is Long -> m1_2.a.y(objectReference, columnKey, allocator.m(value))
                else -> m1_2.a.y(objectReference, columnKey, allocator.h(isFree))
            }
            allocator.c()
        }
    }

    /**
     * Writes "gifUrl"; the string is stored as given, with no URL check, and null clears the
     * column.
     */
    fun setGifUrl(gifUrl: String?) {
        val objectReference = getIo_realm_kotlin_objectReference()
        if (objectReference == null) {
            this.gifUrl = gifUrl
        } else {
            objectReference.i()
            val columnKey = objectReference.H("gifUrl").i()
            val classMetadata = objectReference.r()
            val primaryKeyProperty = classMetadata.f()
            val primaryKey = primaryKeyProperty?.i()
            if (primaryKey != null && columnKey == primaryKey) {
                val property = classMetadata.d(primaryKey)!!
                val name = property.name
                throw IllegalArgumentException("Cannot update primary key property '"
                        + objectReference.k() + "." + name + "'")
            }
            val allocator = l_2()
            if (gifUrl == null) {
                m1_2.a.y(objectReference, columnKey, allocator.i())
            } else {
                m1_2.a.y(objectReference, columnKey, allocator.d(gifUrl))
            }
            allocator.c()
        }
    }
}
