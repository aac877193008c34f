package events;

/**
 * Posted on the EventBus when the SMS Retriever delivers a login code (MySMSBroadcastReceiver).
 */
public class SmsCodeEvent {

    private final String code;

    public SmsCodeEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
