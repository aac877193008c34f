// Stand-in for the old support library's GravityCompat (com.android.support), because the SwipeLayout
// aar (daimajia 1.2.0) was built against it and the support library ships only from Google's Maven
// repository, without the Jetifier that would point the aar at AndroidX. It hands on to AndroidX.
package android.support.v4.view;

public final class GravityCompat {

    public static int getAbsoluteGravity(int gravity, int layoutDirection) {
        return androidx.core.view.GravityCompat.getAbsoluteGravity(gravity, layoutDirection);
    }
}
