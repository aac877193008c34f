/*
 * Queries the device's connection state. Wi-Fi MAC and SSID come from WifiManager, and any
 * exception is logged with null returned. isMobileDataConnected checks the active network's
 * transport with NetworkInfo below API 23 and with Network and NetworkCapabilities from API 23 on.
 * isNetworkUsable requires the phone-state permission on API 23 and above, then defers to
 * isDorvovikNetwork, which reads roaming and operator name from SessionManager.
 */
package app.util3;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import gr.dorvovik.whatsup.DSQApplication;

public class NetworkUtils
{
    /**
     * Any exception along the chain, such as a null service or connection info, is caught and
     * gives null.
     */
    public static String getWifiMacAddress()
    {
        String macAddress = null;
        try
        {
            WifiManager wifiMgr = (WifiManager) DSQApplication.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            macAddress = wifiInfo.getMacAddress();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return macAddress;
    }

    /**
     * The value is returned exactly as WifiInfo supplies it, which can include surrounding double
     * quotes.
     */
    public static String getWifiSsid()
    {
        String ssid = null;
        try
        {
            WifiManager wifiMgr = (WifiManager) DSQApplication.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            ssid = wifiInfo.getSSID();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return ssid;
    }

    /**
     * True only when the active network is cellular. Wi-Fi, no active network, a null manager or
     * capabilities, and any other transport all give false. On API 23 and above, a network that
     * reports both cellular and Wi-Fi counts as cellular, because that transport is tested first.
     */
    public static boolean isMobileDataConnected(Context p_context)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) p_context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if(connectivityManager != null)
        {
            if (Build.VERSION.SDK_INT < 23) 
            {
                final NetworkInfo ni = connectivityManager.getActiveNetworkInfo();

                if (ni != null)
                {
                    if (ni.getType() == ConnectivityManager.TYPE_WIFI)
                        return false;
                        
                    else if (ni.getType() == ConnectivityManager.TYPE_MOBILE)
                        return true;
                }
                
            } 
            else 
            {
                final Network n = connectivityManager.getActiveNetwork();

                if (n != null)
                {
                    final NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(n);

                    if(nc != null)
                    {
                        if (nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) 
                            return true;
                        else
                        {
                            nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                            return false;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Without the phone-state permission on API 23 and above, the answer is false and the operator
     * check is never reached.
     */
    public static boolean isNetworkUsable(Context ctx)
    {
        if(Build.VERSION.SDK_INT > 22)
        {
            if(!ExperienceUtils.hasPhoneStatePermission(ctx))
                return false;
        }

        return isDorvovikNetwork();

    }

    /**
     * False while roaming or when the operator name is empty. Otherwise true exactly when the name
     * does not contain "DORVOVIK", matched case-sensitively.
     */
    public static boolean isDorvovikNetwork()
    {
        if(SessionManager.getInstance(DSQApplication.getAppContext()).isRoaming()) return false;

        if(StringUtils.isNotEmpty(SessionManager.getInstance(DSQApplication.getAppContext()).getOperatorName()))
            return !SessionManager.getInstance(DSQApplication.getAppContext()).getOperatorName().contains("DORVOVIK");
        else
            return false;
    }
}
