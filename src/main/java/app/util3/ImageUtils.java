/*
 * Shrinks a photo file to at most 612 wide by 816 high, applies its EXIF rotation and saves the
 * result as a JPEG in an app-private folder, returning the new path or null on any failure.
 * scaleAndRotateImage first reads only the image bounds, picks a decode step with
 * calculateInSampleSize, decodes, draws the decoded bitmap scaled onto a canvas of the target
 * size, rotates it and writes it to a path from createImageOutputPath. Separate helpers encode a
 * whole file as Base64 text and delete the files directly inside a folder.
 */
package app.util3;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.util.Base64;

import gr.dorvovik.whatsup.DSQApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

// Class in charge of image manipulation, returns the path of the resized image, won't resize image if it's smaller than 612*816px
public class ImageUtils {

    /**
     * Picks the BitmapFactory sample step from the bounds already stored in options. Example: a
     * 3000x4000 picture with a 612x816 request gives rounded ratios of 5 and 5, so the step starts
     * at 5. The pixel count is 12,000,000 against a cap of 998,784, and 12,000,000 / 25 = 480,000
     * fits, so 5 is returned.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
                                             int reqHeight) {
        // Raw height and width of image
        final int picHeight = options.outHeight;
        final int picWidth = options.outWidth;
        int inSampleSize = 1;

        if (picHeight > reqHeight || picWidth > reqWidth) {
            // Use the smaller of the height and width ratios
            inSampleSize = Math.round((float)picHeight / (float)reqHeight);
            int widthRatio = Math.round((float)picWidth / (float)reqWidth);
            inSampleSize = inSampleSize < widthRatio ? inSampleSize : widthRatio;
        }

        // When the picture is no larger than the request, the step stays 1 and the loop never
        // runs, because the cap is twice the picture's own area.
        final float totalPixels = picWidth * picHeight;
        final float totalReqPixelsCap = reqWidth * reqHeight * 2;

        // Increase the sample size until the decoded pixels fit within twice the requested area
        while ((totalPixels / (inSampleSize * inSampleSize)) > totalReqPixelsCap) {
            inSampleSize++;
        }
        return inSampleSize;
    }

    /**
     * Returns null for a zero height, for out-of-memory during decode or canvas creation, for an
     * EXIF read error or for a write error; otherwise it returns the saved JPEG's path.
     */
    public static String scaleAndRotateImage(String path){
        // create a BitmapFactory.Options object
        BitmapFactory.Options options = new BitmapFactory.Options();
        // make the BitmapFactory ONLY read bounds
        options.inJustDecodeBounds=true;
        // at this point the Bitmap is null and the BitmapFactory ONLY edited the Options
        // set the bitmap to the path of the file
        BitmapFactory.decodeFile(path,options );

        //actual image dimensions
        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;
        //check if division is valid and divide by 0 returns error
        if(imageHeight == 0)
            return null;
        //ratio
        float ratio = (float) imageWidth/imageHeight;
        float outputHeight = imageHeight;
        float outputWidth = imageWidth;

        //maximum output dimensions, 612*816 pixels
        float targetHeight = 816;
        float targetWidth = 612;

        //resize the image only if it's bigger than the maximum dimensions
        if(outputHeight > targetHeight || outputWidth > targetWidth){
            //narrower than 3:4, fit to the maximum height
            if(ratio < 0.75f){
                outputWidth = (int) ((targetHeight / outputHeight) * outputWidth);
                outputHeight = targetHeight;
            }
            //wider than 3:4, fit to the maximum width
            else if(ratio > 0.75f){
                outputHeight = (int) ((targetWidth / outputWidth) * outputHeight);
                outputWidth = targetWidth;
            }
            else{
                outputHeight = targetHeight;
                outputWidth = targetWidth;
            }
        }

        // The step is computed against the final output size, so the decoded bitmap stays roughly
        // that size or larger and is then scaled down exactly on the canvas.
        options.inSampleSize = calculateInSampleSize(options, (int) outputWidth, (int) outputHeight);
        // set the inJustDecodeBounds to false again
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16 * 1024];
        Bitmap b = null;
        try{
            // Out of memory is reported through DSQApplication and ends the method with null, so
            // nothing is written.
            b = BitmapFactory.decodeFile(path, options);
        }catch (OutOfMemoryError e){
            e.printStackTrace();
            DSQApplication.reportCrash("Out Of Memory Exception", "bitmap Decode File", e.getMessage(), "");
            return null;
        }


        Bitmap bitmap = null;
        try{
            bitmap = Bitmap.createBitmap((int)outputWidth, (int)outputHeight, Bitmap.Config.ARGB_8888);
        }catch (OutOfMemoryError e){
            e.printStackTrace();
            DSQApplication.reportCrash("Out Of Memory Exception", "bitmap create Bitmap", e.getMessage(), "");
            return null;
        }

        // After the full decode, options.outWidth and outHeight hold the decoded bitmap's size.
        // These factors map it onto the output, so a 750x1000 decode drawn onto 612x816 gives
        // 0.816 on both axes.
        float scaleX = outputWidth/options.outWidth;
        float scaleY = outputHeight/options.outHeight;
        float pivotX = outputWidth/2;
        float pivotY = outputHeight/2;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(scaleX, scaleY, pivotX, pivotY);

        Canvas canvas = new Canvas(bitmap);

        canvas.setMatrix(scaleMatrix);
        // The decoded bitmap is drawn centred on the pivot, so scaling about that same centre
        // makes it fill the canvas from edge to edge.
        canvas.drawBitmap(b, pivotX - b.getWidth() / 2, pivotY - b.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

        //set image rotation
        try {
            // Orientation is read from the source file, because the decoded bitmap carries no EXIF
            // data. Any value other than the three rotations leaves the matrix as identity.
            ExifInterface ei = new ExifInterface(path);
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            new StringBuilder().append("Exif: ").append(orientation);

            Matrix matrix = new Matrix();

            if(orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
                new StringBuilder().append("Exif: ").append(orientation);
            }
            else if(orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
                new StringBuilder().append("Exif: ").append(orientation);
            }
            else if(orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
                new StringBuilder().append("Exif: ").append(orientation);
            }

            // A 90 or 270 degree rotation swaps the dimensions, so 612x459 becomes 459x612. With
            // identity, the bitmap keeps its size.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true); // rotating bitmap
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // The name is the current time in milliseconds, so two calls within the same millisecond
        // would produce the same path.
        String returnPath = createImageOutputPath();
        FileOutputStream fOut;
        try {
            fOut = new FileOutputStream(returnPath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return returnPath;
    }

    /**
     * Reads the whole file into memory in 8 KB chunks and encodes it with Base64.DEFAULT, which
     * wraps the output into lines. A missing file or any other exception returns null.
     */
    public static String encodeFileToBase64(String filepath){
        String imageString;
        try (InputStream inputStream = new FileInputStream(filepath)) {
            byte[] imageBytes;
            byte[] buffer = new byte[8192];
            int bytesRead;
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // A read error part way through is only logged, so encoding goes on with the bytes
            // collected up to that point.
            try {
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    output.write(buffer, 0, bytesRead);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            imageBytes = output.toByteArray();
            imageString = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
        return imageString;
    }

    /**
     * Deletes only the direct children of the folder. The folder itself is removed only when the
     * second listing finds it empty, so a non-empty subfolder keeps it in place.
     */
    public static void deleteDirectory(File dir){
        if (dir.isDirectory())
        {
            File[] files = dir.listFiles();
            for (File file : files) file.delete();
            if(dir.listFiles().length == 0) dir.delete();
        }
    }

    /**
     * Creates the StudentFormImages folder under the app's files directory if it does not exist
     * yet.
     */
    private static String createImageOutputPath(){
        File imagesDir = new File(DSQApplication.getAppContext().getFilesDir(), "StudentFormImages");
        if(!imagesDir.exists()) imagesDir.mkdirs();
        return imagesDir.getAbsolutePath() + "/" + String.valueOf(System.currentTimeMillis()) + ".jpg";
    }
}
