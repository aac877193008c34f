/*
 * Checks that QrEncoder output decodes back to its input. It encodes a coupon code to a bitmap,
 * copies the pixels into an int array and decodes them with ZXing's QRCodeReader.
 */
package rewards

import app.qr.QrEncoder
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** J39: the QR code the coupon sheet shows carries the coupon's code. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class CouponQrTest {
    @Test
    fun theCouponQrBitmapReadsBackAsTheCouponCode() {
        val bitmap = QrEncoder.encode("BOX20RL-7731").toBitmap()
        val pixels = IntArray(bitmap.width * bitmap.height)
        // A stride equal to the width fills the array row by row, which is the layout
        // RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)

        val read = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))))

        assertEquals("BOX20RL-7731", read.text)
    }
}
