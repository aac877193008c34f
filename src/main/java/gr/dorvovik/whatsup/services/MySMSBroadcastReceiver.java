package gr.dorvovik.whatsup.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;


import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import events.SmsCodeEvent;

import gr.dorvovik.whatsup.DSQApplication;
import gr.dorvovik.whatsup.R;

import org.greenrobot.eventbus.EventBus;

import app.util3.StringUtils;

/**
 * <p>
 * Receives messages delivered through the SMS Retriever API and posts
 * the numeric code of a matching message as a {@link SmsCodeEvent}.
 */
public class MySMSBroadcastReceiver extends BroadcastReceiver {
    /**
     * Called when a SMS is retrieved; extracts the code from the message and posts it
     * @param context context of the application
     * @param intent intent with an action of {@link SmsRetriever#SMS_RETRIEVED_ACTION}
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        // Broadcasts with any other action are ignored.
        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            if (extras == null) {
                return;
            }

            Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
            if (status == null) {
                return;
            }

            // Only SUCCESS is handled. Timeouts and other status codes post nothing.
            switch (status.getStatusCode()) {
                case CommonStatusCodes.SUCCESS:
                    // Get SMS message contents
                    String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);

                    try {
                        if (!StringUtils.isEmpty(message)) {
                            final String appHash = new AppSignatureHelper(DSQApplication.getAppContext()).getAppHash();
                            // The app hash is removed first so that its digits are not merged into
                            // the extracted code.
                            message = message.replace(appHash, "");

                            // Messages without the expected marker text are ignored, so other SMS
                            // reaching the retriever post no event.
                            if (message.contains(context.getString(R.string.sms_receiver_message_part))) {
                                // Every non-digit is dropped, and digits from anywhere in the
                                // message are joined. For example "Code 1234, valid 5 min" gives
                                // "12345".
                                message = message.replaceAll("[^\\d]", "");
                                if (StringUtils.isNotEmpty(message)) {
                                    EventBus.getDefault().post(new SmsCodeEvent(message));
                                }
                            }
                        }
                    } catch (Exception ex) {
                        // Failures are only logged, and no event is posted.
                        ex.printStackTrace();
                    }
                    break;
            }
        }
    }
}
