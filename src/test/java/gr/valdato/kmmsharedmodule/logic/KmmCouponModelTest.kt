/*
 * Checks how an API coupon becomes display fields: title, discount text, expiry or use date,
 * active flag and logo path. setUp fixes the default time zone to UTC so formatted times match the
 * literals. It also gives the string utilities an application context for resource strings and
 * registers coupon config values, whose environment name appears as a folder in the image path.
 * restoreZone puts the JVM's own zone back after each test.
 */
package gr.valdato.kmmsharedmodule.logic

import gr.valdato.kmmsharedmodule.base.ConfigValues
import gr.valdato.kmmsharedmodule.base.CouponConfigProvider
import gr.valdato.kmmsharedmodule.base.KmmStringUtils
import gr.valdato.kmmsharedmodule.communication.domainResponses.ApiCouponModel
import gr.valdato.kmmsharedmodule.communication.domainResponses.ApiImageModel
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.CouponModel
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.ShopModel
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.enums.CouponEnum
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.hasReachedTheMonthlyLimit
import gr.valdato.kmmsharedmodule.logic.experiences.couponsHistory.models.KmmCouponModel
import gr.valdato.kmmsharedmodule.communication.domainResponses.ApiCouponErrorModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import java.util.TimeZone
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class KmmCouponModelTest {
    private val shop = ShopModel(logoImage = ApiImageModel(path = "img/", name = "logo"))
    private val apiCoupon = ApiCouponModel(code = "BOX10", shop = shop, expiresAt = "2030-01-31T10:15:00.000Z")

    /**
     * Read when the test instance is built, before setUp switches to UTC, so this holds the zone
     * to restore.
     */
    private val zone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    @Before
    fun setUp() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        KmmStringUtils.setAppContext(RuntimeEnvironment.getApplication())
        CouponConfigProvider.register(object : ConfigValues {
            override fun getBaseUrl() = ""
            override fun getClientId() = ""
            override fun getClientSecret() = ""
            override fun getEnvironmentName() = "xhdpi/"
            override fun getApiKey() = ""
        })
    }

    @Test
    fun anActiveBoxCouponShowsItsCodeDiscountExpiryAndTheDensityImage() {
        val coupon = KmmCouponModel(CouponModel(apiCoupon, CouponEnum.ACTIVE, "10% off"))
        assertTrue(coupon.isActive)
        assertEquals("BOX10", coupon.title)
        assertEquals("10% off", coupon.description?.descriptionText)
        // At UTC, 2030-01-31T10:15:00.000Z formats as 31/01/2030 10:15. Under any other default
        // zone the hour, or even the day, would shift.
        assertEquals("Expires on 31/01/2030 10:15", coupon.expiration?.descriptionText)
        // The path is 'img/' plus the environment name 'xhdpi/' plus the name 'logo' plus '.png'.
        assertEquals("img/xhdpi/logo.png", coupon.imagePath)
    }

    @Test
    fun aRedeemedCouponIsInactiveAndShowsTheDateItWasUsed() {
        // The fourth argument is the redemption time. A REDEEMED coupon shows that date, without
        // the time, in place of the expiry.
        val coupon = KmmCouponModel(CouponModel(apiCoupon, CouponEnum.REDEEMED, "10% off", "2029-12-01T08:00:00.000Z"))
        assertFalse(coupon.isActive)
        assertEquals("Used", coupon.expiration?.descriptionTitle)
        assertEquals("Used on 01/12/2029", coupon.expiration?.descriptionText)
    }

    @Test
    fun onlyTheMonthlyLimitErrorMarksTheLimitReached() {
        // copy keeps the code, shop and expiry and replaces only the errors, so the error code
        // alone decides the result.
        assertTrue(CouponModel(apiCoupon.copy(errors = listOf(ApiCouponErrorModel("LIMIT0012")))).hasReachedTheMonthlyLimit())
        assertFalse(CouponModel(apiCoupon.copy(errors = listOf(ApiCouponErrorModel("OTHER")))).hasReachedTheMonthlyLimit())
    }
}
