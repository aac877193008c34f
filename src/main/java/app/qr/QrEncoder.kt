package app.qr

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter

/** Turns a coupon code into the QR code the coupon sheet shows (ZXing's QR writer, default margin). */
object QrEncoder {
    private const val SIZE = 512

    fun encode(contents: String): QrCode = QrCode(QRCodeWriter().encode(contents, BarcodeFormat.QR_CODE, SIZE, SIZE))
}

/** An encoded QR code; toBitmap draws its dark modules black on white. */
class QrCode(val matrix: BitMatrix) {
    fun toBitmap(): Bitmap {
        val pixels = IntArray(matrix.width * matrix.height) { i ->
            if (matrix.get(i % matrix.width, i / matrix.width)) Color.BLACK else Color.WHITE
        }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }
}
