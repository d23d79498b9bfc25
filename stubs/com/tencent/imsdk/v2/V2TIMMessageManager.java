// Stand-in for the Tencent IM SDK, which no registry here serves: a small in-memory replacement
// that holds only what AppPluginImPlugin calls.
// Each group's messages are kept in the order of sending.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class V2TIMMessageManager {
    private final Map<String, List<V2TIMMessage>> histories = new HashMap<>();
    private final List<V2TIMAdvancedMsgListener> listeners = new ArrayList<>();
    private long sequence;

    public V2TIMMessage createTextMessage(String text) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT, new V2TIMTextElem(text));
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM, new V2TIMCustomElem(data));
    }

    public V2TIMMessage createImageMessage(String imagePath) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE, new V2TIMImageElem(imagePath));
    }

    public V2TIMMessage createSoundMessage(String soundPath, int duration) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_SOUND, new V2TIMSoundElem(soundPath, duration));
    }

    /** Only groups are served: receiver is not used, and groupID is needed. */
    public void sendMessage(V2TIMMessage message, String receiver, String groupID, int priority, boolean onlineUserOnly,
                            V2TIMOfflinePushInfo offlinePushInfo, V2TIMSendCallback<V2TIMMessage> callback) {
        if (V2TIMManager.refusesLoggedOut(callback)) {
            return;
        }
        String loginUser = V2TIMManager.getInstance().loginUser;
        if (groupID == null || groupID.isEmpty()) {
            callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, "no group ID");
        } else if (!store(message, loginUser, groupID, false)) {
            callback.onError(V2TIMManager.ERR_FILE_NOT_FOUND, "file not found");
        } else {
            message.offlinePushInfo = offlinePushInfo;
            callback.onSuccess(message);
        }
    }

    private boolean store(V2TIMMessage message, String sender, String groupID, boolean unread) {
        if (!message.elem.prepare()) {
            return false;
        }
        message.msgID = UUID.randomUUID().toString();
        message.sender = sender;
        message.groupID = groupID;
        message.timestamp = System.currentTimeMillis() / 1000;
        message.sequence = ++sequence;
        histories.computeIfAbsent(groupID, key -> new ArrayList<>()).add(message);
        V2TIMManager.getConversationManager().update(message, unread);
        return true;
    }

    /** Up to count of the group's messages sent before lastMsg (or the newest, without one), newest first. */
    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg,
                                           V2TIMValueCallback<List<V2TIMMessage>> callback) {
        if (V2TIMManager.refusesLoggedOut(callback)) {
            return;
        }
        List<V2TIMMessage> history = histories.getOrDefault(groupID, Collections.emptyList());
        int end = lastMsg == null ? history.size() : history.indexOf(lastMsg);
        List<V2TIMMessage> page = new ArrayList<>();
        for (int i = end - 1; i >= 0 && page.size() < count; i--) {
            page.add(history.get(i));
        }
        callback.onSuccess(page);
    }

    public void markGroupMessageAsRead(String groupID, V2TIMCallback callback) {
        if (V2TIMManager.getConversationManager().markRead(groupID)) {
            callback.onSuccess();
        } else {
            callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, "no conversation with group " + groupID);
        }
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.add(listener);
    }

    /**
     * Not an SDK member: the stand-in's entry for another user, whose message (one that the create
     * methods build) arrives in the group, unread, and goes to each advanced listener.
     */
    public void receiveFromOtherUser(String userID, String groupID, V2TIMMessage message) {
        if (!store(message, userID, groupID, true)) {
            throw new IllegalArgumentException("file not found");
        }
        for (V2TIMAdvancedMsgListener listener : new ArrayList<>(listeners)) {
            listener.onRecvNewMessage(message);
        }
    }

    /** Not an SDK member: the same entry, for a file that another user sends. */
    public void receiveFromOtherUser(String userID, String groupID, String filePath, String fileName) {
        receiveFromOtherUser(userID, groupID, new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_FILE, new V2TIMFileElem(filePath, fileName)));
    }

    /** Not an SDK member: another user reads the logged-in user's messages. */
    public void readByOtherUser(String userID) {
        for (V2TIMAdvancedMsgListener listener : new ArrayList<>(listeners)) {
            listener.onRecvC2CReadReceipt(Collections.singletonList(new V2TIMMessageReceipt(userID)));
        }
    }
}
