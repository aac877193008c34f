package gr.valdato.kmmsharedmodule.db.models.store

import gr.valdato.kmmsharedmodule.base.communication.repositories.EntityModel
import vt.f_2
import vt.g_2
import yx.j_2

@j_2
public open class KmmStorePackageModel() : EntityModel(), g_2 {

    /**
     * Must be assigned before its first read; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    public lateinit var bundles: f_2<KmmPackageBundleModel>

    public var bigImagePath: String? = null

    public var bannerTitle: String? = null

    public var contextualOfferId: String? = null

    public var contextualExpirationDay: String? = null

    public var contextualOfferType: String? = null

    public var contextualWhatsNewText: String? = null

    public var bannerPrevails: Boolean = false

    public var contextualPageLoad: Boolean = false

    public var contextualShowWhatsNew: Boolean = false

    public var contextualPackage: Boolean = false

    public var bannerPresented: Boolean = false

    public var bottomCardEffectImage: String? = null
}
