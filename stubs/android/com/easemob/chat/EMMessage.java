// Stand-in for the IM SDK: a text message between two users.
package com.easemob.chat;

public class EMMessage {

    private final String from;
    private final String to;
    private final String text;

    private EMMessage(String from, String to, String text) {
        this.from = from;
        this.to = to;
        this.text = text;
    }

    /** A message from the current user to the user "to". */
    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(EMChatManager.getInstance().getCurrentUser(), to, content);
    }

    /** A message from the user "from" to the current user. */
    public static EMMessage createTxtReceiveMessage(String content, String from) {
        return new EMMessage(from, EMChatManager.getInstance().getCurrentUser(), content);
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getText() {
        return text;
    }
}
