package mj;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;
import com.google.zxing.qrcode.encoder.QRCode;

import java.util.Map;

public final class a_2 implements Writer {

    // Scales the encoded matrix up to the requested size and centres it, with the quiet zone as padding.
    private static BitMatrix b(QRCode code, int width, int height, int quietZone) {
        // Reaching this branch means the encoder produced no matrix, which is treated as an
        // illegal state rather than a bad argument.
        ByteMatrix input = code.getMatrix();
        if (input == null) {
            throw new IllegalStateException();
        } else {
            int inputWidth = input.getWidth();
            int inputHeight = input.getHeight();
            int doubledQuietZone = quietZone * 2;
            int qrWidth = inputWidth + doubledQuietZone;
            int qrHeight = inputHeight + doubledQuietZone;
            // The output is never smaller than the matrix plus its quiet zone on both sides, so
            // the scale below is always at least 1.
            int outputWidth = Math.max(width, qrWidth);
            int outputHeight = Math.max(height, qrHeight);
            // This is a whole-number scale shared by both axes so modules stay square. For
            // example, a 21-wide matrix with quiet zone 4 gives qrWidth 29, and a 200 request
            // gives 200 / 29 = 6.
            int multiple = Math.min(outputWidth / qrWidth, outputHeight / qrHeight);
            // Padding covers the quiet zone plus any leftover from rounding the scale down. With
            // the numbers above it is (200 - 21 * 6) / 2 = 37.
            int leftPadding = (outputWidth - inputWidth * multiple) / 2;
            int outputY = (outputHeight - inputHeight * multiple) / 2;
            BitMatrix output = new BitMatrix(outputWidth, outputHeight);

            for (int inputY = 0; inputY < inputHeight; ++inputY) {
                int inputX = 0;
                for (int outputX = leftPadding; inputX < inputWidth; outputX += multiple) {
                    // Only cells whose value is exactly 1 are drawn. Every other value leaves the
                    // output blank.
                    if (input.get(inputX, inputY) == 1) {
                        output.setRegion(outputX, outputY, multiple, multiple);
                    }
                    ++inputX;
                }
                outputY += multiple;
            }

            return output;
        }
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        return encode(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException {
        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        } else if (format != BarcodeFormat.QR_CODE) {
            throw new IllegalArgumentException("Can only encode QR_CODE, but got " + format);
        } else if (width >= 0 && height >= 0) {
            ErrorCorrectionLevel errorCorrectionLevel = ErrorCorrectionLevel.L;
            int quietZone = 4;
            if (hints != null) {
                EncodeHintType hint = EncodeHintType.ERROR_CORRECTION;
                if (hints.containsKey(hint)) {
                    // The hint is matched by its text name, and an unknown name makes valueOf
                    // throw IllegalArgumentException.
                    errorCorrectionLevel = ErrorCorrectionLevel.valueOf(hints.get(hint).toString());
                }

                hint = EncodeHintType.MARGIN;
                int margin = quietZone;
                if (hints.containsKey(hint)) {
                    // A margin that is not numeric throws NumberFormatException.
                    margin = Integer.parseInt(hints.get(hint).toString());
                }

                quietZone = margin;
            }

            return b(Encoder.encode(contents, errorCorrectionLevel, hints), width, height, quietZone);
        } else {
            throw new IllegalArgumentException("Requested dimensions are too small: " + width + 'x' + height);
        }
    }
}
