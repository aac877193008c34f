// Stand-in for the downtime SDK gr.valdato.sdk, because the operator's SDK is not published.
package gr.valdato.sdk.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The downtime part of the configuration file (read with Gson): the flows that are down, each
 * with the dialog text to show, and the lowest app version that may still run.
 */
public class ApiUpdateDowntimeInfoModel {
    public String minimumVersion;
    public String updateTitle;
    public String updateMessage;
    public List<Flow> flows = new ArrayList<>();

    public static class Flow {
        public String flow;
        public boolean down;
        public String title;
        public String message;
    }
}
