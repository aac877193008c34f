// Stand-in for the old support library's ViewCompat (com.android.support), because the SwipeLayout
// aar (daimajia 1.2.0) was built against it and the support library ships only from Google's Maven
// repository, without the Jetifier that would point the aar at AndroidX. It hands on to AndroidX.
package android.support.v4.view;

import android.view.View;

public final class ViewCompat {

    public static int getLayoutDirection(View view) {
        return androidx.core.view.ViewCompat.getLayoutDirection(view);
    }

    public static void postInvalidateOnAnimation(View view) {
        androidx.core.view.ViewCompat.postInvalidateOnAnimation(view);
    }
}
