// Stand-in for the Tencent IM SDK, which no registry here serves: a small in-memory replacement
// that holds only what AppPluginImPlugin calls.
// Every conversation is a group's; there are no group profiles, so its show name is the group ID.
package com.tencent.imsdk.v2;

public class V2TIMConversation {
    private final String groupID;
    int unreadCount;
    V2TIMMessage lastMessage;

    V2TIMConversation(String groupID) {
        this.groupID = groupID;
    }

    public String getConversationID() {
        return "group_" + groupID;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getShowName() {
        return groupID;
    }

    public String getFaceUrl() {
        return null;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }
}
