/*
 * Robolectric tests of CouponsHistoryUtils for two categories: Box coupons built from a history
 * response plus a discount mapping, and deal codes read from config. setUp gives KmmStringUtils
 * the application context and registers a ConfigValues. That ConfigValues returns the mutable
 * dealCodes and savings fields as client secret and API key, so a test changes the config by
 * assigning those fields before it loads a category. Coupon dates are UTC timestamps offset from
 * the current time, so expiry order and expired status hold on any day the tests run.
 */
package rewards

import gr.valdato.kmmsharedmodule.base.ConfigValues
import gr.valdato.kmmsharedmodule.base.CouponConfigProvider
import gr.valdato.kmmsharedmodule.base.KmmStringUtils
import gr.valdato.kmmsharedmodule.communication.domainResponses.ApiCouponDiscountModel
import gr.valdato.kmmsharedmodule.communication.domainResponses.ApiCouponModel
import gr.valdato.kmmsharedmodule.communication.domainResponses.ApiCouponRedemptionModel
import gr.valdato.kmmsharedmodule.communication.domainResponses.KmmBoxHistoryConfigurationResponse
import gr.valdato.kmmsharedmodule.communication.domainResponses.KmmBoxHistoryPayload
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.BoxDiscountMappingModel
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.BoxExclusiveConfigurationModel
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.ShopModel
import gr.valdato.kmmsharedmodule.logic.experiences.couponsHistory.CouponsHistoryUtils
import gr.valdato.kmmsharedmodule.logic.experiences.couponsHistory.models.KmmCouponHistoryCategoryModel
import gr.valdato.kmmsharedmodule.logic.experiences.couponsHistory.models.KmmCouponIconType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import resources.ImageResources

/** J39: the coupon history categories as the coupons history screen reads them. */
@RunWith(RobolectricTestRunner::class)
class CouponsHistoryTest {
    /**
     * Read back as the client secret; the deal-codes test stores a JSON array of coupons here.
     */
    private var dealCodes = ""
    /**
     * Read back as the API key; the deal-codes test expects a footer only when this is non-empty.
     */
    private var savings = ""

    @Before
    fun setUp() {
        KmmStringUtils.setAppContext(RuntimeEnvironment.getApplication())
        CouponConfigProvider.register(object : ConfigValues {
            override fun getBaseUrl() = ""
            override fun getClientId() = ""
            override fun getClientSecret() = dealCodes
            override fun getEnvironmentName() = "xhdpi/"
            override fun getApiKey() = savings
        })
    }

    /**
     * Produces timestamps with milliseconds and a literal Z; setting UTC makes that Z true.
     */
    private val iso = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
    /**
     * The L makes the product a Long: 30 days is 2,592,000,000 ms, more than Int can hold, so
     * inDays(-30) would overflow as an Int.
     */
    private fun inDays(days: Int) = iso.format(Date(System.currentTimeMillis() + days * 86_400_000L))

    /**
     * Each test coupon is created 30 days ago and carries one PERCENT 20.0 discount; each entry in
     * redeemedDaysAgo becomes one redemption dated that many days back.
     */
    private fun coupon(code: String, expiresInDays: Int, redeemedDaysAgo: List<Int> = emptyList()) = ApiCouponModel(
        code = code, shop = ShopModel(), expiresAt = inDays(expiresInDays), createdAt = inDays(-30),
        redemptions = redeemedDaysAgo.map { ApiCouponRedemptionModel(inDays(-it)) },
        discount = listOf(ApiCouponDiscountModel("PERCENT", 20.0))
    )

    @Test
    fun boxCouponsListActiveOnesExpiringFirstThenRedemptionsAndExpiredOnes() {
        val history = KmmBoxHistoryConfigurationResponse(
            KmmBoxHistoryPayload(
                activeCoupons = listOf(coupon("LATER", 10), coupon("SOON", 2)),
                history = listOf(coupon("EXPIRED", -1), coupon("PENDING", 1), coupon("USED", -5, listOf(6, 8)))
            )
        )
        // The description check on the first coupon expects this mapping to be applied to the
        // PERCENT 20.0 discount.
        val config = BoxExclusiveConfigurationModel(listOf(BoxDiscountMappingModel("PERCENT_20", "20% off")))

        val category = CouponsHistoryUtils.initHistoryAndActiveCouponsState(KmmCouponHistoryCategoryModel(), history, config)

        // Active coupons come first and are ordered by expiry: SOON in 2 days goes before LATER in
        // 10.
        assertEquals(listOf("SOON", "LATER"), category.couponsList.take(2).map { it.title })
        // an unredeemed history coupon shows only once expired; each redemption is listed
        assertEquals(listOf("EXPIRED", "USED", "USED"), category.couponsList.drop(2).map { it.title.orEmpty() }.sorted())
        assertEquals("20% off", category.couponsList.first().description?.descriptionText)
        assertEquals("Box coupons", category.listTitle)
        // A category with coupons carries no empty state.
        assertNull(category.emptyState)
    }

    @Test
    fun noBoxCouponsShowsTheEmptyState() {
        // A null response and a null config must still give a category, with the Box empty state
        // filled in.
        val category = CouponsHistoryUtils.initHistoryAndActiveCouponsState(KmmCouponHistoryCategoryModel(), null, null)

        assertEquals("No Box coupons yet", category.emptyState?.title)
        assertEquals("Box coupons you get show here.", category.emptyState?.description)
        assertEquals(ImageResources.emptyStateImage, category.emptyState?.imageResource)
    }

    @Test
    fun dealCodesAreCopyableAndTheFooterShowsTheSavingsOnlyWhenThereAreAny() {
        // One entry whose description text is the code; the test expects a single copyable item
        // titled Deal code.
        dealCodes = """[{"description":{"descriptionText":"CODE123"}}]"""
        // A comma decimal, expected to show unchanged in the footer followed by the euro sign.
        savings = "12,50"
        val withSavings = CouponsHistoryUtils.loadDealsForYouCategory(KmmCouponHistoryCategoryModel())
        assertEquals("You saved 12,50 €", withSavings.footerSecondaryButtonText)
        assertEquals(KmmCouponIconType.COPY, withSavings.couponsList.single().iconType)
        assertEquals("Deal code", withSavings.couponsList.single().title)

        // Text that is not JSON, together with empty savings, must give no footer text and the
        // deal-codes empty state instead of an error.
        dealCodes = "not json"
        savings = ""
        val none = CouponsHistoryUtils.loadDealsForYouCategory(KmmCouponHistoryCategoryModel())
        assertNull(none.footerSecondaryButtonText)
        assertEquals("No codes yet", none.emptyState?.title)
    }
}
