// Stand-in for the downtime SDK gr.valdato.sdk, because the operator's SDK is not published.
package gr.valdato.sdk.data;

/** The three dialog layouts the app hands to DowntimeLib.init. */
public class CustomDialogModel {
    public final CustomTwoOptionsLayout twoOptionsLayout;
    public final CustomNoOptionsLayout noOptionsLayout;
    public final CustomOneOptionLayout oneOptionLayout;

    public CustomDialogModel(CustomTwoOptionsLayout twoOptionsLayout, CustomNoOptionsLayout noOptionsLayout,
                             CustomOneOptionLayout oneOptionLayout) {
        this.twoOptionsLayout = twoOptionsLayout;
        this.noOptionsLayout = noOptionsLayout;
        this.oneOptionLayout = oneOptionLayout;
    }
}
