// Stand-in for Firebase Messaging's RemoteMessage (com.google.firebase.messaging), because Firebase
// ships only from Google's Maven repository. It holds a push message's sender, id and data payload.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {

    private final String from;
    private final String messageId;
    private final Map<String, String> data;

    public RemoteMessage(String from, String messageId, Map<String, String> data) {
        this.from = from;
        this.messageId = messageId;
        this.data = data;
    }

    public String getFrom() {
        return from;
    }

    public String getMessageId() {
        return messageId;
    }

    public Map<String, String> getData() {
        return data;
    }
}
