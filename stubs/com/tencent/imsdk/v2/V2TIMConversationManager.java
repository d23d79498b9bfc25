// Stand-in for the Tencent IM SDK, which no registry here serves: a small in-memory replacement
// that holds only what AppPluginImPlugin calls.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class V2TIMConversationManager {
    private final Map<String, V2TIMConversation> conversations = new HashMap<>();
    private V2TIMConversationListener listener;

    public void setConversationListener(V2TIMConversationListener listener) {
        this.listener = listener;
    }

    /** count conversations from position nextSeq, the newest last message first. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        if (V2TIMManager.refusesLoggedOut(callback)) {
            return;
        }
        List<V2TIMConversation> all = new ArrayList<>(conversations.values());
        all.sort((a, b) -> Long.compare(b.lastMessage.sequence, a.lastMessage.sequence));
        int from = (int) Math.min(nextSeq, all.size());
        int to = (int) Math.min(from + (long) count, all.size());
        callback.onSuccess(new V2TIMConversationResult(new ArrayList<>(all.subList(from, to))));
    }

    /** The group's conversation gets message as its last one, created when the group has none. */
    void update(V2TIMMessage message, boolean unread) {
        V2TIMConversation conversation = conversations.get(message.groupID);
        boolean created = conversation == null;
        if (created) {
            conversation = new V2TIMConversation(message.groupID);
            conversations.put(message.groupID, conversation);
        }
        conversation.lastMessage = message;
        if (unread) {
            conversation.unreadCount++;
        }
        if (listener != null && created) {
            listener.onNewConversation(Collections.singletonList(conversation));
        } else if (listener != null) {
            listener.onConversationChanged(Collections.singletonList(conversation));
        }
    }

    boolean markRead(String groupID) {
        V2TIMConversation conversation = conversations.get(groupID);
        if (conversation == null) {
            return false;
        }
        conversation.unreadCount = 0;
        if (listener != null) {
            listener.onConversationChanged(Collections.singletonList(conversation));
        }
        return true;
    }
}
