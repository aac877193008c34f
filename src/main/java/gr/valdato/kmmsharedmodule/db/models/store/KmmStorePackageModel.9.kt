/*
 * Holds a store package's fields in plain local properties until a Realm object reference is
 * attached, after which every setter routes the value to that reference instead. Each setter
 * checks getIo_realm_kotlin_objectReference() first, so which path runs depends on whether
 * setIo_realm_kotlin_objectReference was called with a non-null value. Scalar setters find the
 * column by its property-name string, reject writes to the schema's primary-key column, wrap the
 * value in a new l_2, pass it to m1_2.y and then call c() on it. List setters get a managed list
 * for the property and replace its contents, unless the incoming list is that same list.
 */
package gr.valdato.kmmsharedmodule.db.models.store

import dt.m_2
import gr.valdato.kmmsharedmodule.base.communication.repositories.EntityModel
import gt.k0_2
import gt.k1_2
import gt.m1_2
import gt.p1_2
import gt.s1_2
import io.realm.kotlin.internal.interop.l_2
import io.realm.kotlin.internal.interop.w_2
import tt.d_2
import vt.f_2
import vt.g_2
import yx.j_2

// Realm-backed property setters (strings, booleans and lists): they write through to the
// managed object when one is attached, otherwise to the local field.
@j_2
open class KmmStorePackageModel() : EntityModel(), g_2, p1_2 {
    /**
     * Null means the object is unmanaged and setters only change the fields below. It is assigned
     * only by setIo_realm_kotlin_objectReference. Setters read it through
     * getIo_realm_kotlin_objectReference() rather than directly.
     */
    private var io_realm_kotlin_objectReference: s1_2<KmmStorePackageModel>? = null
    /**
     * The three list fields are lateinit, so reading one before its setter ran on the unmanaged
     * path throws UninitializedPropertyAccessException. On the managed path their setters return
     * without assigning these fields.
     */
    private lateinit var notAvailableOnlyForUserLists: f_2<String>
    private lateinit var onlyForRatePlan: f_2<String>
    private lateinit var listDetails: f_2<KmmListDetails>
    /**
     * These nullable strings start as null and change only while no object reference is attached.
     * Managed writes leave them untouched, so they can differ from the stored values.
     */
    private var imagePath: String? = null
    private var longDescription: String? = null
    private var htmlDescription: String? = null
    private var groupItemImagePath: String? = null
    /**
     * Both flags default to false. Like the strings, they are assigned only on the unmanaged path.
     */
    private var hasActivationDelay: Boolean = false
    private var hotOffer: Boolean = false
    private var lastPurchase: String? = null
    private var mediumStateTitle: String? = null
    private var mediumStateDescription: String? = null
    private var groupOfferHeaderIcon: String? = null

    /**
     * This is the template shared by the nullable-string setters. It stores locally when
     * unmanaged. Otherwise it resolves the column key for "groupItemImagePath" and compares it
     * with the schema's primary-key column. It then builds an l_2 holding either the null form or
     * the string and passes it to y with the reference and key. Finally it calls c() on that l_2.
     */
    fun setGroupItemImagePath(groupItemImagePath: String?) {
        val `type$io_realm_kotlin_objectReference` = getIo_realm_kotlin_objectReference()
        if (`type$io_realm_kotlin_objectReference` == null) {
            this.groupItemImagePath = groupItemImagePath
        } else {
            val managedDirectAccessor: m1_2 = m1_2
            `type$io_realm_kotlin_objectReference`.i()
            // The column is found by a literal name string, so renaming the Kotlin property
            // without changing this string makes the lookup target a different name than the
            // field.
            val `columnKey$io_realm_kotlin_objectReference` = `type$io_realm_kotlin_objectReference`.H("groupItemImagePath").i()
            val `schema$io_realm_kotlin_objectReference`: nt.d_2 = `type$io_realm_kotlin_objectReference`.r()
            val pkProperty: nt.f_2? = `schema$io_realm_kotlin_objectReference`.f()
            val pk_key = pkProperty?.i()
            // This only throws when the schema has a primary key and it is this very column. A
            // schema with no primary key gives a null pkProperty, so pk_key is null and the write
            // proceeds. The message reads like "Cannot update primary key property 'Type.pkName'",
            // with the type name from k().
            if (pk_key != null && `columnKey$io_realm_kotlin_objectReference` == pk_key) {
                val pkName: String = `schema$io_realm_kotlin_objectReference`.d(pk_key)!!.name
                throw IllegalArgumentException("Cannot update primary key property \'${`type$io_realm_kotlin_objectReference`.k()}.${pkName}\'")
            }
            // A fresh l_2 is made on every call. c() is called on it after y in both branches.
            val realmValueArg = l_2()
            // A null argument is encoded with i() and a non-null one with d(arg), so clearing the
            // value takes the first branch.
            if (groupItemImagePath == null) {
                managedDirectAccessor.y(`type$io_realm_kotlin_objectReference`, `columnKey$io_realm_kotlin_objectReference`, realmValueArg.i())
            } else {
                val arg = groupItemImagePath
                managedDirectAccessor.y(`type$io_realm_kotlin_objectReference`, `columnKey$io_realm_kotlin_objectReference`, realmValueArg.d(arg))
            }

            realmValueArg.c()
        }
    }

    /**
     * Same flow as setGroupItemImagePath, keyed by the column name "groupOfferHeaderIcon".
     */
    fun setGroupOfferHeaderIcon(groupOfferHeaderIcon: String?) {
        val `type$io_realm_kotlin_objectReference` = getIo_realm_kotlin_objectReference()
        if (`type$io_realm_kotlin_objectReference` == null) {
            this.groupOfferHeaderIcon = groupOfferHeaderIcon
        } else {
            val managedDirectAccessor: m1_2 = m1_2
            `type$io_realm_kotlin_objectReference`.i()
            val `columnKey$io_realm_kotlin_objectReference` = `type$io_realm_kotlin_objectReference`.H("groupOfferHeaderIcon").i()
            val `schema$io_realm_kotlin_objectReference`: nt.d_2 = `type$io_realm_kotlin_objectReference`.r()
            val pkProperty: nt.f_2? = `schema$io_realm_kotlin_objectReference`.f()
            val pk_key = pkProperty?.i()
            if (pk_key != null && `columnKey$io_realm_kotlin_objectReference` == pk_key) {
                val pkName: String = `schema$io_realm_kotlin_objectReference`.d(pk_key)!!.name
                throw IllegalArgumentException("Cannot update primary key property \'${`type$io_realm_kotlin_objectReference`.k()}.${pkName}\'")
            }
            val realmValueArg = l_2()
            if (groupOfferHeaderIcon == null) {
                managedDirectAccessor.y(`type$io_realm_kotlin_objectReference`, `columnKey$io_realm_kotlin_objectReference`, realmValueArg.i())
            } else {
                val arg = groupOfferHeaderIcon
                managedDirectAccessor.y(`type$io_realm_kotlin_objectReference`, `columnKey$io_realm_kotlin_objectReference`, realmValueArg.d(arg))
            }

            realmValueArg.c()
        }
    }

    /**
     * The Boolean setters follow the scalar template, but they choose the encoding with a type
     * switch on the boxed value instead of a null check.
     */
    fun setHasActivationDelay(hasActivationDelay: Boolean) {
        val `type$io_realm_kotlin_objectReference` = getIo_realm_kotlin_objectReference()
        if (`type$io_realm_kotlin_objectReference` == null) {
            this.hasActivationDelay = hasActivationDelay
        } else {
            val managedDirectAccessor: m1_2 = m1_2
            // The Boolean is boxed to Any so the when below can test it. A Boolean matches none of
            // String, ByteArray or Long, so it reaches the else branch and is encoded with
            // h(hasActivationDelay).
            val `value$io_realm_kotlin_objectReference`: Any = hasActivationDelay
            `type$io_realm_kotlin_objectReference`.i()
            val `columnKey$io_realm_kotlin_objectReference` = `type$io_realm_kotlin_objectReference`.H("hasActivationDelay").i()
            val `schema$io_realm_kotlin_objectReference`: nt.d_2 = `type$io_realm_kotlin_objectReference`.r()
            val pkProperty: nt.f_2? = `schema$io_realm_kotlin_objectReference`.f()
            val pk_key = pkProperty?.i()
            if (pk_key != null && `columnKey$io_realm_kotlin_objectReference` == pk_key) {
                val pkName: String = `schema$io_realm_kotlin_objectReference`.d(pk_key)!!.name
                throw IllegalArgumentException("Cannot update primary key property \'${`type$io_realm_kotlin_objectReference`.k()}.${pkName}\'")
            }
            val realmValueArg = l_2()
            when (`value$io_realm_kotlin_objectReference`) {
                is kotlin.String -> {
                    managedDirectAccessor.y(`type$io_realm_kotlin_objectReference`,
                             `columnKey$io_realm_kotlin_objectReference`,
                            realmValueArg.d(`value$io_realm_kotlin_objectReference`))
                }
                is kotlin.ByteArray -> {
                    managedDirectAccessor.y(`type$io_realm_kotlin_objectReference`,
                             `columnKey$io_realm_kotlin_objectReference`,
                            realmValueArg.p(`value$io_realm_kotlin_objectReference`))
                }
                is kotlin.Long -> {
                    managedDirectAccessor.y(`type$io_realm_kotlin_objectReference`,
                             `columnKey$io_realm_kotlin_objectReference`,
                            realmValueArg.m(`value$io_realm_kotlin_objectReference`))
                }
                else -> {
                    managedDirectAccessor.y(`type$io_realm_kotlin_objectReference`,
                             `columnKey$io_realm_kotlin_objectReference`,
                            realmValueArg.h(hasActivationDelay))
                }
            }

            realmValueArg.c()
        }
    }

    /**
     * Same flow as setHasActivationDelay, for the "hotOffer" column. A Boolean value ends in the
     * else branch with h(hotOffer).
     */
    fun setHotOffer(hotOffer: Boolean) {
        val `type$io_realm_kotlin_objectReference` = getIo_realm_kotlin_objectReference()
        if (`type$io_realm_kotlin_objectReference` == null) {
            this.hotOffer = hotOffer
        } else {
            val managedDirectAccessor: m1_2 = m1_2
            val `value$io_realm_kotlin_objectReference`: Any = hotOffer
            `type$io_realm_kotlin_objectReference`.i()
            val `columnKey$io_realm_kotlin_objectReference` = `type$io_realm_kotlin_objectReference`.H("hotOffer").i()
            val `schema$io_realm_kotlin_objectReference`: nt.d_2 = `type$io_realm_kotlin_objectReference`.r()
            val pkProperty: nt.f_2? = `schema$io_realm_kotlin_objectReference`.f()
            val pk_key = pkProperty?.i()
            if (pk_key != null && `columnKey$io_realm_kotlin_objectReference` == pk_key) {
                val pkName: String = `schema$io_realm_kotlin_objectReference`.d(pk_key)!!.name
                throw IllegalArgumentException("Cannot update primary key property \'${`type$io_realm_kotlin_objectReference`.k()}.${pkName}\'")
            }
            val realmValueArg = l_2()
            when (`value$io_realm_kotlin_objectReference`) {
                is kotlin.String -> {
                    managedDirectAccessor.y(`type$io_realm_kotlin_objectReference`,
                             `columnKey$io_realm_kotlin_objectReference`,
                            realmValueArg.d(`value$io_realm_kotlin_objectReference`))
                }
                is kotlin.ByteArray -> {
                    managedDirectAccessor.y(`type$io_realm_kotlin_objectReference`,
                             `columnKey$io_realm_kotlin_objectReference`,
                            realmValueArg.p(`value$io_realm_kotlin_objectReference`))
                }
                is kotlin.Long -> {
                    managedDirectAccessor.y(`type$io_realm_kotlin_objectReference`,
                             `columnKey$io_realm_kotlin_objectReference`,
                            realmValueArg.m(`value$io_realm_kotlin_objectReference`))
                }
                else -> {
                    managedDirectAccessor.y(`type$io_realm_kotlin_objectReference`,
                             `columnKey$io_realm_kotlin_objectReference`,
                            realmValueArg.h(hotOffer))
                }
            }

            realmValueArg.c()
        }
    }

    /**
     * Nullable-string template keyed by "htmlDescription"; null goes through i(), text through d.
     */
    fun setHtmlDescription(htmlDescription: String?) {
        val `type$io_realm_kotlin_objectReference` = getIo_realm_kotlin_objectReference()
        if (`type$io_realm_kotlin_objectReference` == null) {
            this.htmlDescription = htmlDescription
        } else {
            val managedDirectAccessor: m1_2 = m1_2
            `type$io_realm_kotlin_objectReference`.i()
            val `columnKey$io_realm_kotlin_objectReference` = `type$io_realm_kotlin_objectReference`.H("htmlDescription").i()
            val `schema$io_realm_kotlin_objectReference`: nt.d_2 = `type$io_realm_kotlin_objectReference`.r()
            val pkProperty: nt.f_2? = `schema$io_realm_kotlin_objectReference`.f()
            val pk_key = pkProperty?.i()
            if (pk_key != null && `columnKey$io_realm_kotlin_objectReference` == pk_key) {
                val pkName: String = `schema$io_realm_kotlin_objectReference`.d(pk_key)!!.name
                throw IllegalArgumentException("Cannot update primary key property \'${`type$io_realm_kotlin_objectReference`.k()}.${pkName}\'")
            }
            val realmValueArg = l_2()
            if (htmlDescription == null) {
                managedDirectAccessor.y(`type$io_realm_kotlin_objectReference`, `columnKey$io_realm_kotlin_objectReference`, realmValueArg.i())
            } else {
                val arg = htmlDescription
                managedDirectAccessor.y(`type$io_realm_kotlin_objectReference`, `columnKey$io_realm_kotlin_objectReference`, realmValueArg.d(arg))
            }

            realmValueArg.c()
        }
    }

    /**
     * Nullable-string template keyed by "imagePath".
     */
    fun setImagePath(imagePath: String?) {
        val `type$io_realm_kotlin_objectReference` = getIo_realm_kotlin_objectReference()
        if (`type$io_realm_kotlin_objectReference` == null) {
            this.imagePath = imagePath
        } else {
            val managedDirectAccessor: m1_2 = m1_2
            `type$io_realm_kotlin_objectReference`.i()
            val `columnKey$io_realm_kotlin_objectReference` = `type$io_realm_kotlin_objectReference`.H("imagePath").i()
            val `schema$io_realm_kotlin_objectReference`: nt.d_2 = `type$io_realm_kotlin_objectReference`.r()
            val pkProperty: nt.f_2? = `schema$io_realm_kotlin_objectReference`.f()
            val pk_key = pkProperty?.i()
            if (pk_key != null && `columnKey$io_realm_kotlin_objectReference` == pk_key) {
                val pkName: String = `schema$io_realm_kotlin_objectReference`.d(pk_key)!!.name
                throw IllegalArgumentException("Cannot update primary key property \'${`type$io_realm_kotlin_objectReference`.k()}.${pkName}\'")
            }
            val realmValueArg = l_2()
            if (imagePath == null) {
                managedDirectAccessor.y(`type$io_realm_kotlin_objectReference`, `columnKey$io_realm_kotlin_objectReference`, realmValueArg.i())
            } else {
                val arg = imagePath
                managedDirectAccessor.y(`type$io_realm_kotlin_objectReference`, `columnKey$io_realm_kotlin_objectReference`, realmValueArg.d(arg))
            }

            realmValueArg.c()
        }
    }

    /**
     * No checks are made here. Passing a non-null reference switches every setter to the managed
     * path. Passing null switches them back to the local fields, which still hold whatever was
     * last set while unmanaged.
     */
    override fun setIo_realm_kotlin_objectReference(io_realm_kotlin_objectReference: s1_2<KmmStorePackageModel>?) {
        this.io_realm_kotlin_objectReference = io_realm_kotlin_objectReference
    }

    /**
     * Nullable-string template keyed by "lastPurchase".
     */
    fun setLastPurchase(lastPurchase: String?) {
        val `type$io_realm_kotlin_objectReference` = getIo_realm_kotlin_objectReference()
        if (`type$io_realm_kotlin_objectReference` == null) {
            this.lastPurchase = lastPurchase
        } else {
            val managedDirectAccessor: m1_2 = m1_2
            `type$io_realm_kotlin_objectReference`.i()
            val `columnKey$io_realm_kotlin_objectReference` = `type$io_realm_kotlin_objectReference`.H("lastPurchase").i()
            val `schema$io_realm_kotlin_objectReference`: nt.d_2 = `type$io_realm_kotlin_objectReference`.r()
            val pkProperty: nt.f_2? = `schema$io_realm_kotlin_objectReference`.f()
            val pk_key = pkProperty?.i()
            if (pk_key != null && `columnKey$io_realm_kotlin_objectReference` == pk_key) {
                val pkName: String = `schema$io_realm_kotlin_objectReference`.d(pk_key)!!.name
                throw IllegalArgumentException("Cannot update primary key property \'${`type$io_realm_kotlin_objectReference`.k()}.${pkName}\'")
            }
            val realmValueArg = l_2()
            if (lastPurchase == null) {
                managedDirectAccessor.y(`type$io_realm_kotlin_objectReference`, `columnKey$io_realm_kotlin_objectReference`, realmValueArg.i())
            } else {
                val arg = lastPurchase
                managedDirectAccessor.y(`type$io_realm_kotlin_objectReference`, `columnKey$io_realm_kotlin_objectReference`, realmValueArg.d(arg))
            }

            realmValueArg.c()
        }
    }

    /**
     * When unmanaged, the given list object itself is kept and the method returns early. When
     * managed, this setter does no primary-key check and makes no l_2. It works on the managed
     * list resolved for "listDetails" instead.
     */
    fun setListDetails(listDetails: f_2<KmmListDetails>) {
        val `type$io_realm_kotlin_objectReference` = getIo_realm_kotlin_objectReference()
        if (`type$io_realm_kotlin_objectReference` == null) {
            this.listDetails = listDetails
            return
        }

        val managedDirectAccessor: m1_2 = m1_2
        // ALL is the update policy handed to the insertion call below, together with the cache.
        val `updatePolicy`: m_2 = m_2.ALL
        // A new empty map is created per call. It is shared only across the elements inserted in
        // this single assignment.
        val `cache`: MutableMap<vt.a_2, vt.a_2> = mutableMapOf()
        val elementClass = KmmListDetails::class
        // A null result means the element class has no companion here, which sends the choice
        // below to REALM_ANY or PRIMITIVE. A non-null one decides between EMBEDDED_OBJECT and
        // REALM_OBJECT by its class kind.
        val objectCompanion: k1_2? = lt.d_2.a(elementClass)
        // Element kind of the list: Realm objects by their class kind, everything else as value types
        val type: gt.j_2 =
            if (objectCompanion == null) {
                if (elementClass == vt.d_2::class) {
                    gt.j_2.REALM_ANY
                } else {
                    gt.j_2.PRIMITIVE
                }
            } else {
                if (objectCompanion.io_realm_kotlin_classKind == d_2.EMBEDDED) {
                    gt.j_2.EMBEDDED_OBJECT
                } else {
                    gt.j_2.REALM_OBJECT
                }
            }
        // t receives the reference, the property looked up by the name "listDetails", the element
        // class and the kind chosen above, and yields the list whose contents are replaced below.
        val list = managedDirectAccessor.t(`type$io_realm_kotlin_objectReference`, `type$io_realm_kotlin_objectReference`.H("listDetails"), elementClass, type)
        // The contents are skipped only when the incoming list is a k0_2 whose K() compares equal
        // to the managed list's K() through w_2.I. Any other list, including a plain in-memory
        // one, is copied in. Without this check, clearing a list that is also the source would
        // leave nothing to copy.
        if (listDetails is k0_2<*> && w_2.I(list.K(), listDetails.K())) {
            // Do nothing when assigning itself
        } else {
            // The list is cleared before inserting, so list.size passed as the position is 0. For
            // example, a stored [a, b, c] given [x, y] is cleared to size 0 and then receives x
            // and y starting at 0.
            list.clear()
            list.L().t(list.size, listDetails, `updatePolicy`, `cache`)
        }
    }

    /**
     * Nullable-string template keyed by "longDescription".
     */
    fun setLongDescription(longDescription: String?) {
        val `type$io_realm_kotlin_objectReference` = getIo_realm_kotlin_objectReference()
        if (`type$io_realm_kotlin_objectReference` == null) {
            this.longDescription = longDescription
        } else {
            val managedDirectAccessor: m1_2 = m1_2
            `type$io_realm_kotlin_objectReference`.i()
            val `columnKey$io_realm_kotlin_objectReference` = `type$io_realm_kotlin_objectReference`.H("longDescription").i()
            val `schema$io_realm_kotlin_objectReference`: nt.d_2 = `type$io_realm_kotlin_objectReference`.r()
            val pkProperty: nt.f_2? = `schema$io_realm_kotlin_objectReference`.f()
            val pk_key = pkProperty?.i()
            if (pk_key != null && `columnKey$io_realm_kotlin_objectReference` == pk_key) {
                val pkName: String = `schema$io_realm_kotlin_objectReference`.d(pk_key)!!.name
                throw IllegalArgumentException("Cannot update primary key property \'${`type$io_realm_kotlin_objectReference`.k()}.${pkName}\'")
            }
            val realmValueArg = l_2()
            if (longDescription == null) {
                managedDirectAccessor.y(`type$io_realm_kotlin_objectReference`, `columnKey$io_realm_kotlin_objectReference`, realmValueArg.i())
            } else {
                val arg = longDescription
                managedDirectAccessor.y(`type$io_realm_kotlin_objectReference`, `columnKey$io_realm_kotlin_objectReference`, realmValueArg.d(arg))
            }

            realmValueArg.c()
        }
    }

    /**
     * Nullable-string template keyed by "mediumStateDescription".
     */
    fun setMediumStateDescription(mediumStateDescription: String?) {
        val `type$io_realm_kotlin_objectReference` = getIo_realm_kotlin_objectReference()
        if (`type$io_realm_kotlin_objectReference` == null) {
            this.mediumStateDescription = mediumStateDescription
        } else {
            val managedDirectAccessor: m1_2 = m1_2
            `type$io_realm_kotlin_objectReference`.i()
            val `columnKey$io_realm_kotlin_objectReference` = `type$io_realm_kotlin_objectReference`.H("mediumStateDescription").i()
            val `schema$io_realm_kotlin_objectReference`: nt.d_2 = `type$io_realm_kotlin_objectReference`.r()
            val pkProperty: nt.f_2? = `schema$io_realm_kotlin_objectReference`.f()
            val pk_key = pkProperty?.i()
            if (pk_key != null && `columnKey$io_realm_kotlin_objectReference` == pk_key) {
                val pkName: String = `schema$io_realm_kotlin_objectReference`.d(pk_key)!!.name
                throw IllegalArgumentException("Cannot update primary key property \'${`type$io_realm_kotlin_objectReference`.k()}.${pkName}\'")
            }
            val realmValueArg = l_2()
            if (mediumStateDescription == null) {
                managedDirectAccessor.y(`type$io_realm_kotlin_objectReference`, `columnKey$io_realm_kotlin_objectReference`, realmValueArg.i())
            } else {
                val arg = mediumStateDescription
                managedDirectAccessor.y(`type$io_realm_kotlin_objectReference`, `columnKey$io_realm_kotlin_objectReference`, realmValueArg.d(arg))
            }

            realmValueArg.c()
        }
    }

    /**
     * Nullable-string template keyed by "mediumStateTitle".
     */
    fun setMediumStateTitle(mediumStateTitle: String?) {
        val `type$io_realm_kotlin_objectReference` = getIo_realm_kotlin_objectReference()
        if (`type$io_realm_kotlin_objectReference` == null) {
            this.mediumStateTitle = mediumStateTitle
        } else {
            val managedDirectAccessor: m1_2 = m1_2
            `type$io_realm_kotlin_objectReference`.i()
            val `columnKey$io_realm_kotlin_objectReference` = `type$io_realm_kotlin_objectReference`.H("mediumStateTitle").i()
            val `schema$io_realm_kotlin_objectReference`: nt.d_2 = `type$io_realm_kotlin_objectReference`.r()
            val pkProperty: nt.f_2? = `schema$io_realm_kotlin_objectReference`.f()
            val pk_key = pkProperty?.i()
            if (pk_key != null && `columnKey$io_realm_kotlin_objectReference` == pk_key) {
                val pkName: String = `schema$io_realm_kotlin_objectReference`.d(pk_key)!!.name
                throw IllegalArgumentException("Cannot update primary key property \'${`type$io_realm_kotlin_objectReference`.k()}.${pkName}\'")
            }
            val realmValueArg = l_2()
            if (mediumStateTitle == null) {
                managedDirectAccessor.y(`type$io_realm_kotlin_objectReference`, `columnKey$io_realm_kotlin_objectReference`, realmValueArg.i())
            } else {
                val arg = mediumStateTitle
                managedDirectAccessor.y(`type$io_realm_kotlin_objectReference`, `columnKey$io_realm_kotlin_objectReference`, realmValueArg.d(arg))
            }

            realmValueArg.c()
        }
    }

    /**
     * Same replace-contents flow as setListDetails, but the element class is String and the
     * managed list comes from the "notAvailableOnlyForUserLists" property. When unmanaged, the
     * given list is stored and the method returns.
     */
    fun setNotAvailableOnlyForUserLists(notAvailableOnlyForUserLists: f_2<String>) {
        val `type$io_realm_kotlin_objectReference` = getIo_realm_kotlin_objectReference()
        if (`type$io_realm_kotlin_objectReference` == null) {
            this.notAvailableOnlyForUserLists = notAvailableOnlyForUserLists
            return
        }

        val managedDirectAccessor: m1_2 = m1_2
        val `updatePolicy`: m_2 = m_2.ALL
        val `cache`: MutableMap<vt.a_2, vt.a_2> = mutableMapOf()
        val elementClass = kotlin.String::class
        // For String, the kind below depends on this lookup. If it returns null and String is not
        // vt.d_2, the list is treated as PRIMITIVE.
        val objectCompanion: k1_2? = lt.d_2.a(elementClass)
        // Element kind of the list: Realm objects by their class kind, everything else as value types
        val type: gt.j_2 =
            if (objectCompanion == null) {
                if (elementClass == vt.d_2::class) {
                    gt.j_2.REALM_ANY
                } else {
                    gt.j_2.PRIMITIVE
                }
            } else {
                if (objectCompanion.io_realm_kotlin_classKind == d_2.EMBEDDED) {
                    gt.j_2.EMBEDDED_OBJECT
                } else {
                    gt.j_2.REALM_OBJECT
                }
            }
        // The property name string must match the schema's list column, just as with the scalar
        // lookups.
        val list = managedDirectAccessor.t(`type$io_realm_kotlin_objectReference`, `type$io_realm_kotlin_objectReference`.H("notAvailableOnlyForUserLists"), elementClass, type)
        if (notAvailableOnlyForUserLists is k0_2<*> && w_2.I(list.K(), notAvailableOnlyForUserLists.K())) {
            // Do nothing when assigning itself
        } else {
            list.clear()
            list.L().t(list.size, notAvailableOnlyForUserLists, `updatePolicy`, `cache`)
        }
    }

    /**
     * Identical to setNotAvailableOnlyForUserLists except for the field and the "onlyForRatePlan"
     * property name. It also uses a String element class, the ALL policy and a per-call cache.
     */
    fun setOnlyForRatePlan(onlyForRatePlan: f_2<String>) {
        val `type$io_realm_kotlin_objectReference` = getIo_realm_kotlin_objectReference()
        if (`type$io_realm_kotlin_objectReference` == null) {
            this.onlyForRatePlan = onlyForRatePlan
            return
        }

        val managedDirectAccessor: m1_2 = m1_2
        val `updatePolicy`: m_2 = m_2.ALL
        val `cache`: MutableMap<vt.a_2, vt.a_2> = mutableMapOf()
        val elementClass = kotlin.String::class
        val objectCompanion: k1_2? = lt.d_2.a(elementClass)
        // Element kind of the list: Realm objects by their class kind, everything else as value types
        val type: gt.j_2 =
            if (objectCompanion == null) {
                if (elementClass == vt.d_2::class) {
                    gt.j_2.REALM_ANY
                } else {
                    gt.j_2.PRIMITIVE
                }
            } else {
                if (objectCompanion.io_realm_kotlin_classKind == d_2.EMBEDDED) {
                    gt.j_2.EMBEDDED_OBJECT
                } else {
                    gt.j_2.REALM_OBJECT
                }
            }
        val list = managedDirectAccessor.t(`type$io_realm_kotlin_objectReference`, `type$io_realm_kotlin_objectReference`.H("onlyForRatePlan"), elementClass, type)
        // Same self-assignment test. Any other list clears the managed one and inserts the new
        // strings starting at position 0.
        if (onlyForRatePlan is k0_2<*> && w_2.I(list.K(), onlyForRatePlan.K())) {
            // Do nothing when assigning itself
        } else {
            list.clear()
            list.L().t(list.size, onlyForRatePlan, `updatePolicy`, `cache`)
        }
    }

}
