/*
 * Holds one conversation's values for the JSON reply, filled only through setters and never read
 * back in Java, so the field names alone decide the keys.
 */
package com.example.app_plugin_im;

/**
 * One conversation entry of the conversationList reply. Gson writes its fields under the names
 * that the Dart side reads.
 */
public class SuSuPerson {
    /**
     * With Gson's default settings a String field left null is left out of the entry; ImJobsTest
     * expects no peerUsername key.
     */
    private String conversationId;
    private String peerUserId;
    private String peerUsername;
    private String peerAvatarUrl;
    /**
     * A primitive int, so it is always written, as 0 when never set.
     */
    private int unreadMessagesCount;
    private String timestamp;
    private String text;

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setPeerUserId(String peerUserId) {
        this.peerUserId = peerUserId;
    }

    public void setPeerUsername(String peerUsername) {
        this.peerUsername = peerUsername;
    }

    public void setPeerAvatarUrl(String peerAvatarUrl) {
        this.peerAvatarUrl = peerAvatarUrl;
    }

    public void setUnreadMessagesCount(int unreadMessagesCount) {
        this.unreadMessagesCount = unreadMessagesCount;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setText(String text) {
        this.text = text;
    }
}
