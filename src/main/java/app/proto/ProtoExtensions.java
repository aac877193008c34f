/*
 * Builds twelve static descriptors once, when the class is loaded, and registerExtensions passes
 * all twelve to the given registry in declaration order. Each descriptor comes from one of two
 * static calls on i_2. The declared type parameters pair a first type with the value it carries:
 * an Integer for countExtension, a single wv.b_2.b_3.c_2 for bundleMapExtension, and a List of
 * wv.b_2 for the other ten.
 */
package app.proto;

import dw.i_2;
import dw.z_2;

import java.util.List;

import wv.d_2;
import wv.g_2;
import wv.l_2;
import wv.n_2;
import wv.q_2;
import wv.s_2;
import wv.u_2;

public final class ProtoExtensions {

    /**
     * The number 151 appears here and again in bundleMapExtension; the two are built on different
     * first arguments, l_2 and n_2.
     */
    public static final i_2.f_2<l_2, Integer> countExtension =
            i_2.p(
                    l_2.L(),
                    0,
                    null,
                    null,
                    151,
                    z_2.b_2.INT32,
                    Integer.class);

    /**
     * wuBundlesExtension, ksBundlesExtension and iotgBundlesExtension differ only in their first
     * argument; each passes 150, MESSAGE, false and wv.b_2.class.
     */
    public static final i_2.f_2<wv.c_2, List<wv.b_2>> wuBundlesExtension =
            i_2.o(
                    wv.c_2.C0(),
                    wv.b_2.A(),
                    null,
                    150,
                    z_2.b_2.MESSAGE,
                    false,
                    wv.b_2.class);
    public static final i_2.f_2<d_2, List<wv.b_2>> ksBundlesExtension =
            i_2.o(
                    d_2.I(),
                    wv.b_2.A(),
                    null,
                    150,
                    z_2.b_2.MESSAGE,
                    false,
                    wv.b_2.class);

    public static final i_2.f_2<wv.i_2, List<wv.b_2>> iotgBundlesExtension =
            i_2.o(
                    wv.i_2.d0(),
                    wv.b_2.A(),
                    null,
                    150,
                    z_2.b_2.MESSAGE,
                    false,
                    wv.b_2.class);

    /**
     * E, F and G share n_2.b0() as their first argument and are told apart only by the numbers
     * 150, 152 and 153. bundleMapExtension uses 151 on the same first argument, so the four
     * numbers used with n_2 are all distinct.
     */
    public static final i_2.f_2<n_2, List<wv.b_2>> bundlesExtensionE =
            i_2.o(
                    n_2.b0(),
                    wv.b_2.A(),
                    null,
                    150,
                    z_2.b_2.MESSAGE,
                    false,
                    wv.b_2.class);
    public static final i_2.f_2<n_2, List<wv.b_2>> bundlesExtensionF =
            i_2.o(
                    n_2.b0(),
                    wv.b_2.A(),
                    null,
                    152,
                    z_2.b_2.MESSAGE,
                    false,
                    wv.b_2.class);
    public static final i_2.f_2<n_2, List<wv.b_2>> bundlesExtensionG =
            i_2.o(
                    n_2.b0(),
                    wv.b_2.A(),
                    null,
                    153,
                    z_2.b_2.MESSAGE,
                    false,
                    wv.b_2.class);
    /**
     * Unlike the list fields, this uses the same static call as countExtension, passes
     * wv.b_2.b_3.c_2.M() twice and takes no boolean argument.
     */
    public static final i_2.f_2<n_2, wv.b_2.b_3.c_2> bundleMapExtension =
            i_2.p(
                    n_2.b0(),
                    wv.b_2.b_3.c_2.M(),
                    wv.b_2.b_3.c_2.M(),
                    null,
                    151,
                    z_2.b_2.MESSAGE,
                    wv.b_2.b_3.c_2.class);

    public static final i_2.f_2<g_2, List<wv.b_2>> bundlesExtensionI =
            i_2.o(
                    g_2.E(),
                    wv.b_2.A(),
                    null,
                    150,
                    z_2.b_2.MESSAGE,
                    false,
                    wv.b_2.class);
    public static final i_2.f_2<u_2, List<wv.b_2>> bundlesExtensionJ =
            i_2.o(
                    u_2.J(),
                    wv.b_2.A(),
                    null,
                    150,
                    z_2.b_2.MESSAGE,
                    false,
                    wv.b_2.class);

    public static final i_2.f_2<q_2, List<wv.b_2>> bundlesExtensionK =
            i_2.o(
                    q_2.a0(),
                    wv.b_2.A(),
                    null,
                    150,
                    z_2.b_2.MESSAGE,
                    false,
                    wv.b_2.class);
    public static final i_2.f_2<s_2, List<wv.b_2>> bundlesExtensionL =
            i_2.o(
                    s_2.L(),
                    wv.b_2.A(),
                    null,
                    150,
                    z_2.b_2.MESSAGE,
                    false,
                    wv.b_2.class);

    /**
     * A field added to this class is not registered unless a matching call is added here.
     */
    public static void registerExtensions(dw.g_2 registry) {
        registry.a(countExtension);
        registry.a(wuBundlesExtension);
        registry.a(ksBundlesExtension);
        registry.a(iotgBundlesExtension);
        registry.a(bundlesExtensionE);
        registry.a(bundlesExtensionF);
        registry.a(bundlesExtensionG);
        registry.a(bundleMapExtension);
        registry.a(bundlesExtensionI);
        registry.a(bundlesExtensionJ);
        registry.a(bundlesExtensionK);
        registry.a(bundlesExtensionL);
    }
}
