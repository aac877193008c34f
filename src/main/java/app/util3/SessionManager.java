/*
 * Reads line and device details from the telephony services and the SIM subscriptions: carrier
 * names and numbers per SIM slot, the network operator, roaming state, subscriber and device ids,
 * and the Android id. Per-slot values come from simSlot, which finds the active subscription in a
 * given slot; carrierName and number each read one field of it. getInstance and from build a new
 * instance on every call, so callers share no state. Reads inside try blocks turn any exception
 * into null, or into false for isRoaming.
 */
package app.util3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.util.List;

/**
 * What the device and its SIM cards tell about the line: operator names, numbers and ids. A value
 * the app may not read (no permission) or the device does not have comes back null.
 */
public class SessionManager {

    private final Context context;

    private SessionManager(Context context) {
        // The application context is kept when there is one, so an instance does not hold on to an
        // Activity that was passed in.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static SessionManager getInstance(Context context) {
        return new SessionManager(context);
    }

    public static SessionManager from(Context context) {
        return getInstance(context);
    }

    private TelephonyManager telephony() {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @SuppressLint("MissingPermission")
    private SubscriptionInfo simSlot(int slot) {
        // Any exception while listing subscriptions, such as one from a missing phone-state
        // permission, ends the search with null.
        try {
            SubscriptionManager manager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            List<SubscriptionInfo> infos = manager == null ? null : manager.getActiveSubscriptionInfoList();
            if (infos != null) {
                for (SubscriptionInfo info : infos) {
                    // Slot indexes start at 0, so 0 is the first SIM and 1 the second; with no
                    // active subscription in that slot the result is null.
                    if (info.getSimSlotIndex() == slot) {
                        return info;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    private String carrierName(int slot) {
        SubscriptionInfo info = simSlot(slot);
        if (info == null || info.getCarrierName() == null) {
            return null;
        }
        return info.getCarrierName().toString();
    }

    @SuppressLint("MissingPermission")
    private String number(int slot) {
        SubscriptionInfo info = simSlot(slot);
        return info == null ? null : info.getNumber();
    }

    /** The operator of the first SIM, upper-cased. */
    public String primaryOperatorCode() {
        String name = carrierName(0);
        if (name == null) {
            try {
                // Only the first SIM falls back to TelephonyManager's SIM operator name;
                // secondaryOperatorCode has no such fallback.
                name = telephony().getSimOperatorName();
            } catch (Exception ignored) {
            }
        }
        // Upper-cased with the default locale, e.g. abc becomes ABC.
        return name == null ? null : name.toUpperCase();
    }

    /** The operator of the second SIM, upper-cased. */
    public String secondaryOperatorCode() {
        String name = carrierName(1);
        return name == null ? null : name.toUpperCase();
    }

    /**
     * Returns the first SIM's carrier name as it is, not upper-cased as primaryOperatorCode does.
     */
    public String getCustomerId() {
        return carrierName(0);
    }

    public String getLineId() {
        return carrierName(1);
    }

    public String getPackageName() {
        return number(0);
    }

    public String getOfferName() {
        return number(1);
    }

    public String getOperatorName() {
        try {
            return telephony().getNetworkOperatorName();
        } catch (Exception e) {
            return null;
        }
    }

    public boolean isRoaming() {
        try {
            return telephony().isNetworkRoaming();
        } catch (Exception e) {
            return false;
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getImsi() {
        try {
            return telephony().getSubscriberId();
        } catch (Exception e) {
            return null;
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getImei() {
        try {
            return telephony().getImei();
        } catch (Exception e) {
            return null;
        }
    }

    /** The device's Android id, which the app uses as its device id. */
    @SuppressLint("HardwareIds")
    public String getDeviceId() {
        // Unlike the telephony reads, this call is not inside a try block, so any exception from
        // it reaches the caller.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
