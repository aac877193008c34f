package androidx.activity;

/**
 * Compile-time int constants; callers inline these values, so changes need recompiling callers.
 */
public final class b0_2 {

	public static final int a = 2131363900;

	public static final int b = 2131364610;
}
