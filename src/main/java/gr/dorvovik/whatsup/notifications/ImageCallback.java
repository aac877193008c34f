package gr.dorvovik.whatsup.notifications;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Receives the promo image of a push message: shows the notification with the image once it is
 * loaded, or the plain notification when it can't be loaded.
 */
class ImageCallback implements Target {

    private final PromoResponseCallback callback;

    ImageCallback(PromoResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        AppFirebaseMessangingService.invokeShowNotificationWithImage(callback.outerService, callback.title, bitmap);
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        AppFirebaseMessangingService.invokeShowSimpleNotification(callback.outerService, callback.title);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
