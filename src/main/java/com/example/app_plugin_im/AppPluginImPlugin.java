/*
 * Bridges a Flutter method channel named "susu_talk" to the Tencent IM SDK. onMethodCall matches
 * each method name to a call into the SDK and usually answers the Flutter Result from the SDK's
 * asynchronous callback. Incoming messages, read receipts and conversation changes travel the
 * other way through channel.invokeMethod, as maps built by toFlutterMessage or with no data at
 * all. Group history paging is driven by shared fields: conversationsList (filled by getSession),
 * the anchor v2TIMMessage_last, the accumulated list_history, and the soundsPending counter with
 * historyResult, which together decide when a history reply is sent. initSDK reads the static
 * applicationContext, which registerWith sets when an activity attaches, and every send helper
 * reads the offline push info that sendMessage builds first.
 */
package com.example.app_plugin_im;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.heytap.msp.push.HeytapPushManager;
import com.susu.BrandUtil;
import com.susu.SingPush;
import com.tencent.imsdk.TIMBackgroundParam;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMDownloadCallback;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMFaceElem;
import com.tencent.imsdk.v2.V2TIMFileElem;
import com.tencent.imsdk.v2.V2TIMGroupChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupTipsElem;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMLocationElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageReceipt;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMSoundElem;
import com.tencent.imsdk.v2.V2TIMTextElem;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.imsdk.v2.V2TIMVideoElem;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AppPluginImPlugin
 */
public class AppPluginImPlugin implements FlutterPlugin, MethodCallHandler, ActivityAware {
    /**
     * These directory paths hold whatever mkdirs returned when createFile ran during "initSDK".
     * Until then they are empty, so a path such as path_sounds + "/myUserID" + uuid becomes
     * "/myUserIDabc" for the uuid "abc".
     */
    private String path_images = "";
    private String path_files = "";
    private String path_sounds = "";
    /**
     * Static, and set only through registerWith, which onAttachedToActivity calls. initSDK,
     * HeytapPushManager.init, PushClient and SingPush all receive this value, so an activity must
     * attach before "initSDK" arrives.
     */
    private static Context applicationContext;
    public Activity activity;
    /**
     * Static so that the static jumPChatPage can reach it. It is replaced each time the plugin
     * attaches to an engine, and the SDK listeners send their events to Dart through it.
     */
    private static MethodChannel channel;
    /**
     * Replaced by the page of conversations from the most recent successful getSession call.
     * JumpChat searches it by group ID to seed the history anchor.
     */
    List<V2TIMConversation> conversationsList = new ArrayList<>();
    private String userId;
    /**
     * Collects the history entries that addHistoryEntry builds. replyHistory hands this same list
     * object to Dart, and JumpChat clears it before it fetches a page.
     */
    private List list_history = new ArrayList<>();
    /**
     * Keeps the last value that getSkipChat took from DataApplication.json.
     */
    String skipChatJson = "";
    /**
     * This is the paging anchor. A first page clears it or seeds it from the conversation's last
     * message, and every page advances it.
     */
    V2TIMMessage v2TIMMessage_last;

    /**
     * Registers this instance as the handler for every call that Dart makes on the "susu_talk"
     * channel.
     */
    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        // The Dart side must open a channel with exactly this name. Both the method calls and the
        // invokeMethod events use it.
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "susu_talk");
        channel.setMethodCallHandler(this);
    }

    /**
     * Matches call.method by exact string equality. Each branch reads its own argument keys, and
     * Dart must send numbers and booleans for the keys that are unboxed into int or boolean here.
     */
    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull Result result) {
        if (call.method.equals("getPlatformVersion")) {
            result.success("Android " + Build.VERSION.RELEASE);
        } else if (call.method.equals("initSDK")) {
            //初始化项目文件夹
            createFile();
            //初始化IM SDK
            initSDK(call.argument("appId"));
            // The Heytap push manager is initialised on every device, whereas the vivo client
            // below is initialised only when BrandUtil reports a vivo brand.
            HeytapPushManager.init(applicationContext, true);
            if (BrandUtil.isBrandVivo()) {
                PushClient.getInstance(applicationContext).initialize();
                PushClient.getInstance(applicationContext).turnOnPush(new IPushActionListener() {
                    @Override
                    public void onStateChanged(int state) {
                        Log.i("ImPlugin", "vivo3333---->>>>>>>" + state);
                    }
                });
            }
            // Dart receives this reply as soon as initialisation has been requested. The SDK
            // listener passed in initSDK does not report back to Dart.
            result.success(null);
        } else if (call.method.equals("login")) {
            //登录
            String userId = call.argument("userId");
            String sig = call.argument("userSig");
            // login answers Dart from the SDK callback. On success it also starts the
            // brand-specific push setup.
            login(userId, sig, result);
        } else if (call.method.equals("conversationList")) {
            // call.argument returns a boxed Integer, which is unboxed here. "index" becomes the
            // paging cursor that getSession passes to the SDK.
            int cursor_index = call.argument("index");
            int count = call.argument("count");
            getSession(result, cursor_index, count);
        } else if (call.method.equals("voice")) {
            voice();
        } else if (call.method.equals("sendMessage")) {
            Map messageValue = call.argument("map");
            sendMessage(messageValue, result);
        } else if (call.method.equals("historyMessage")) {
            boolean isFirst = call.argument("isFirst");
            // The ID is stored in the userId field as well as passed on. JumpChat then treats it
            // as a group ID.
            this.userId = call.argument("userId");
            JumpChat(this.userId, result, isFirst);
        } else if (call.method.equals("getMoreData")) {
            // The argument has the same "userId" key as in "historyMessage". The page continues
            // from the anchor that the previous history call left behind.
            String groupID = call.argument("userId");
            getMoreData(groupID, result);
        } else if (call.method.equals("on")) {
            // "on" and "addConversationListener" run the same registration.
            addConversationListener();
        } else if (call.method.equals("addConversationListener")) {
            addConversationListener();
        } else if (call.method.equals("didReadedMessage")) {
            didReadedMessage(call.argument("userId"), result);
        } else if (call.method.equals("findAudioPath")) {
            // The name says audio, but the lookup goes through findImagePath, which searches the
            // images directory.
            findImagePath(call.argument("uid"), result);
        } else if (call.method.equals("addAdvancedMsgListener")) {
            // Each call registers a new listener object with the message manager.
            getMessage();
        } else if (call.method.equals("skipChat")) {
            getSkipChat(result);
        } else if (call.method.equals("getLoginStatus")) {
            getLoginStatus(result);
        } else {
            result.notImplemented();
        }
    }

    /**
     * 获取登录状态
     */
    public void getLoginStatus(Result result) {
        // Answers with the SDK's integer login status.
        result.success(V2TIMManager.getInstance().getLoginStatus());
    }

    /**
     * Only writes a log line.
     */
    public void voice() {
        Log.e("ImPluginss", "---------->>>");
    }

    /**
     * Reads the value once and then clears it. A second call therefore returns "" until
     * DataApplication.json is set again.
     */
    public void getSkipChat(Result result) {
        skipChatJson = DataApplication.json;
        DataApplication.json = "";
        result.success(skipChatJson);
    }

    /**
     * Called from login's onSuccess. Each brand check is a separate if, not an else-if, so every
     * check whose BrandUtil test is true triggers its own SingPush setup.
     */
    public void initOnlyPush() {
        Log.i("ImPlugin", "initOnlyPush1111---->>>>>>>");
        if (BrandUtil.isBrandHuawei()) {
            SingPush.getInstance(applicationContext).huawei();
        } //华为
        if (BrandUtil.isBrandXiaoMi()) {
            SingPush.getInstance(applicationContext).xiaomi();
        } //小米
        if (BrandUtil.isBrandOppo()) {
            SingPush.getInstance(applicationContext).oppo();
        } //oppo
        if (BrandUtil.isBrandMeizu()) {
            SingPush.getInstance(applicationContext).meiZu();
        } //魅族推送

        if (BrandUtil.isBrandVivo()) {
            SingPush.getInstance(applicationContext).vivo();
        } //Vivo推送

    }

    /**
     * Marks the group conversation as read. Both outcomes answer through success: a failure
     * answers "" and a success answers null, so Dart tells them apart only by the value.
     */
    private void didReadedMessage(String userId, Result result) {
        V2TIMManager.getMessageManager().markGroupMessageAsRead(userId, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                Log.e("ImPluginssss", "变为已读" + desc);
                result.success("");
            }

            @Override
            public void onSuccess() {
                Log.i("ImPlugin", "onSuccess");
                Log.e("ImPluginssss", "变为已读onSuccess");
                result.success(null);
            }
        });
    }

    /**
     * Makes the three storage directories under the external storage root and records their paths
     * for later downloads and lookups.
     */
    public void createFile() {
        this.path_images = mkdirs("susu_images_subject");
        this.path_files = mkdirs("susu_files_subject");
        this.path_sounds = mkdirs("susu_sounds_subject");
    }

    /**
     * 收发新消息回调
     */
    public void getMessage() {
        // Sorts each incoming message by element type. Text, custom, image and sound messages are
        // forwarded to Dart through toFlutterMessage with messageType 1, 7, 2 and 3. Video and
        // file contents are downloaded to local paths.
        V2TIMManager.getMessageManager().addAdvancedMsgListener(new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                int elemType = msg.getElemType();
                if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                    V2TIMTextElem textElem = msg.getTextElem();
                    String text = textElem.getText();
                    Log.i("ImPlugin", text);
                    // Text goes out at once with messageType 1 and empty url, thumbnail and uid
                    // fields.
                    toFlutterMessage(text, null, "", 1, 0, "", msg.getMsgID(), msg.getTimestamp(), msg.getSender(), null, msg.getGroupID());
                } else if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                    V2TIMCustomElem customElem = msg.getCustomElem();
                    byte[] data = customElem.getData();
                    //自定义消息
                    toFlutterMessage("", null, "", 7, 0, "", msg.getMsgID(), msg.getTimestamp(), msg.getSender(), data, msg.getGroupID());
                } else if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {//处理图片
                    V2TIMImageElem imageElem = msg.getImageElem();
                    List<V2TIMImageElem.V2TIMImage> imageList = imageElem.getImageList();
                    // The first image's URL becomes url and the second's becomes thumbnailUrl.
                    // chooseImage uses the same two positions for history, so live and history
                    // image maps carry the same URLs.
                    toFlutterMessage("", imageList.get(0).getUrl(), imageList.get(1).getUrl(), 2, 0, "", msg.getMsgID(), msg.getTimestamp(), msg.getSender(), null, msg.getGroupID());
                } else if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND) {//处理语音
                    V2TIMSoundElem soundElem = msg.getSoundElem();
                    String uuid = soundElem.getUUID();
                    int dataSize = soundElem.getDataSize();
                    final int duration = soundElem.getDuration();
                    // This is the same path formula as in chooseSound. A sound that either one
                    // downloaded is found by the other and not fetched again; for the uuid "abc"
                    // the path is path_sounds + "/myUserIDabc".
                    String path = path_sounds + "/myUserID" + uuid;
                    // The sound reaches Dart only after its URL arrives. It can therefore be
                    // delivered after messages received later, and if fetching the URL fails it is
                    // not forwarded at all.
                    soundElem.getUrl(new V2TIMValueCallback<String>() {
                        @Override
                        public void onSuccess(String url) {
                            toFlutterMessage("", url, "", 3, duration, uuid, msg.getMsgID(), msg.getTimestamp(), msg.getSender(), null, msg.getGroupID());
                        }

                        @Override
                        public void onError(int i, String s) {

                        }
                    });
                    // The local download runs alongside the URL request and only when no file
                    // exists at that path yet. The map sent to Dart carries the URL, not the local
                    // path.
                    File file_path = new File(path);
                    if (!file_path.exists()) {
                        soundElem.downloadSound(path, new V2TIMDownloadCallback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onProgress(V2TIMElem.V2ProgressInfo v2ProgressInfo) {
                            }

                            @Override
                            public void onError(int i, String s) {

                            }
                        });
                    }
                } else if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO) {//视频
                    V2TIMVideoElem videoElem = msg.getVideoElem();
                    String snapshotUUID = videoElem.getSnapshotUUID();
                    int snapshotSize = videoElem.getSnapshotSize();
                    int snapshotWidth = videoElem.getSnapshotWidth();
                    int snapshotHeight = videoElem.getSnapshotHeight();
                    String videoUUID = videoElem.getVideoUUID();
                    int videoSize = videoElem.getVideoSize();
                    int duration = videoElem.getDuration();
                    // The snapshot and video paths are fixed strings rather than paths under the
                    // directories made by createFile, and this code creates no parent directories
                    // for them.
                    String snapshotPath = "/sdcard/im/snapshot/myUserID" + snapshotUUID;
                    File file_snapshotPath = new File(snapshotPath);
                    if (!file_snapshotPath.exists()) {
                        videoElem.downloadSnapshot(snapshotPath, new V2TIMDownloadCallback() {
                            @Override
                            public void onProgress(V2TIMElem.V2ProgressInfo progressInfo) {
                            }

                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError(int code, String desc) {
                            }
                        });
                    }
                    String videoPath = "/sdcard/im/video/myUserID" + videoUUID;
                    File file_videoPath = new File(videoPath);
                    if (!file_videoPath.exists()) {
                        videoElem.downloadVideo(videoPath, new V2TIMDownloadCallback() {
                            @Override
                            public void onProgress(V2TIMElem.V2ProgressInfo progressInfo) {
                            }

                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError(int code, String desc) {
                            }
                        });
                    }
                } else if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_FILE) {//文件
                    V2TIMFileElem fileElem = msg.getFileElem();

                    String uuid = fileElem.getUUID();
                    String filename = fileElem.getFileName();
                    int size = fileElem.getFileSize();

                    // Files are stored under path_files with the same "/myUserID" + uuid naming as
                    // sounds. The file name is used only in the log.
                    final String filePath = path_files + "/myUserID" + uuid;

                    File file = new File(filePath);
                    if (!file.exists()) {
                        fileElem.downloadFile(filePath, new V2TIMDownloadCallback() {
                            @Override
                            public void onProgress(V2TIMElem.V2ProgressInfo progressInfo) {
                            }

                            @Override
                            public void onSuccess() {
                                Log.i("ImPlugin", "fileonSuccess" + filePath + filename);
                            }

                            @Override
                            public void onError(int code, String desc) {

                            }
                        });
                    }


                } else if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_LOCATION) {//位置
                    V2TIMLocationElem locationElem = msg.getLocationElem();
                    String desc = locationElem.getDesc();
                    double longitude = locationElem.getLongitude();
                    double latitude = locationElem.getLatitude();

                } else if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_FACE) {
                    V2TIMFaceElem faceElem = msg.getFaceElem();
                    int index = faceElem.getIndex();
                    byte[] data = faceElem.getData();

                } else if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS) {
                    V2TIMGroupTipsElem groupTipsElem = msg.getGroupTipsElem();
                    String groupID = groupTipsElem.getGroupID();
                    int type = groupTipsElem.getType();
                    V2TIMGroupMemberInfo opMember = groupTipsElem.getOpMember();
                    List<V2TIMGroupMemberInfo> memberList = groupTipsElem.getMemberList();
                    List<V2TIMGroupChangeInfo> groupChangeInfoList = groupTipsElem.getGroupChangeInfoList();
                    List<V2TIMGroupMemberChangeInfo> memberChangeInfoList = groupTipsElem.getMemberChangeInfoList();
                    int memberCount = groupTipsElem.getMemberCount();

                }
            }

            /**
             * 收到单聊已读回执，通知 Flutter 端
             */
            @Override
            public void onRecvC2CReadReceipt(List<V2TIMMessageReceipt> receiptList) {
                Log.i("ImPluginssss", receiptList.size() + "------");
                // Only the first receipt's user ID is sent to Dart, as "messageReadedListen", with
                // no callback for Dart's answer.
                channel.invokeMethod("messageReadedListen", receiptList.get(0).getUserID(), null);
            }

            @Override
            public void onRecvMessageRevoked(String msgID) {
                super.onRecvMessageRevoked(msgID);
            }
        });
    }

    /**
     * 设置会话监听器，用于接收会话关键事件通知
     */
    void addConversationListener() {
        Log.e("ImPluginssss", "----------------------addConversationListener");
        // Registers the conversation listener. Only a change event reaches Dart; new conversations
        // are only logged.
        V2TIMManager.getConversationManager().setConversationListener(new V2TIMConversationListener() {
            @Override
            public void onSyncServerStart() {
                super.onSyncServerStart();
            }

            @Override
            public void onSyncServerFinish() {
                super.onSyncServerFinish();
            }

            @Override
            public void onSyncServerFailed() {
                super.onSyncServerFailed();
            }

            @Override
            public void onNewConversation(List<V2TIMConversation> conversationList) {
                Log.i("ImPlugin", conversationList.size() + "---------------收到会话新增的回调");
            }

            @Override
            public void onConversationChanged(List<V2TIMConversation> conversationList) {
                Log.e("ImPluginssss", "----------------------onConversationChanged");
                // Dart receives a bare signal with a null argument, not the changed conversations.
                // Any updated data has to be fetched again, for example through
                // "conversationList".
                channel.invokeMethod("getOnConversationChangedListen", null, new Result() {
                    @Override
                    public void success(@Nullable Object result) {

                    }

                    @Override
                    public void error(String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails) {

                    }

                    @Override
                    public void notImplemented() {

                    }
                });
            }
        });
    }

    /**
     * Unlike the follow-up branch of JumpChat, this does not clear list_history. The reply
     * therefore carries every entry gathered since the last clear plus the new page.
     */
    void getMoreData(String groupID, Result result) {
        getHistory(groupID, result);
    }

    /**
     * 消息跳转后拉取最后20条数据
     */
    void JumpChat(String groupID, Result result, boolean isFirst) {
        // On the first call, the conversation is looked up in conversationsList, which holds only
        // the page most recently returned by getSession. A group that is not in that page, or has
        // no last message, is paged from its newest message.
        if (isFirst) {
            if (list_history != null) {
                list_history.clear();
            }
            // A null anchor makes getGroupHistoryMessageList start from the group's newest
            // message. That is the starting point when the search below finds no match.
            v2TIMMessage_last = null;
            if (conversationsList != null) {
                if (conversationsList.size() > 0) {
                    for (int i = 0; i < conversationsList.size(); i++) {
                        // Conversations that are not group conversations have no group ID, so
                        // equals returns false for them and they never match.
                        if (groupID.equals(conversationsList.get(i).getGroupID())) {
                            Log.e("ImPluginsssss", groupID);
                            v2TIMMessage_last = conversationsList.get(i).getLastMessage();
                            // The conversation's last message is added to list_history before the
                            // page request goes out. Because getHistory appends only inside its
                            // async callback, that message comes first in the reply, ahead of the
                            // older page, unless it is a sound, whose entry waits for its URL.
                            if (v2TIMMessage_last != null) {
                                fixType(v2TIMMessage_last);
                            }
                            break;
                        }
                    }
                    // Both branches request the first page with whatever anchor the search left. A
                    // matched conversation starts from its last message; otherwise the anchor is
                    // null.
                    getHistory(groupID, result);
                } else {
                    getHistory(groupID, result);
                }
            }
        } else {
            // On a follow-up page, the list is cleared so the reply holds only the new page. The
            // anchor left by the previous getHistory call decides where the page starts.
            if (list_history != null) {
                list_history.clear();
            }
            getHistory(groupID, result);
        }
    }

    /**
     * 分类型判断
     */
    public void fixType(V2TIMMessage v2TIMMessage) {
        // Only text, image, sound and custom messages produce an entry; other types are ignored.
        // ioType is 2 for the user's own messages and 1 for messages from others, so a message for
        // which isSelf is true gets ioType 2.
        if (v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {//文本消息
            if (v2TIMMessage.isSelf()) {
                // Text entries made here have a null url, while getHistory passes "" for the same
                // field.
                addHistoryEntry(null, v2TIMMessage.getTextElem().getText(), null, 1, 0, 2, "", "", v2TIMMessage.isPeerRead(), v2TIMMessage.getTimestamp(), v2TIMMessage.getSender(), v2TIMMessage.getMsgID());
            } else {
                addHistoryEntry(null, v2TIMMessage.getTextElem().getText(), null, 1, 0, 1, "", "", v2TIMMessage.isPeerRead(), v2TIMMessage.getTimestamp(), v2TIMMessage.getSender(), v2TIMMessage.getMsgID());
            }
        } else if (v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {//图片
            chooseImage(v2TIMMessage);
        } else if (v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND) {//语音
            chooseSound(v2TIMMessage);
        } else if (v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {//自定义
            if (v2TIMMessage.isSelf()) {
                addHistoryEntry(v2TIMMessage.getCustomElem().getData(), "", null, 7, 0, 2, "", "", v2TIMMessage.isPeerRead(), v2TIMMessage.getTimestamp(), v2TIMMessage.getSender(), v2TIMMessage.getMsgID());
            } else {
                addHistoryEntry(v2TIMMessage.getCustomElem().getData(), "", null, 7, 0, 1, "", "", v2TIMMessage.isPeerRead(), v2TIMMessage.getTimestamp(), v2TIMMessage.getSender(), v2TIMMessage.getMsgID());
            }
        }
    }

    /**
     * Asks the SDK for up to 20 group messages before the anchor and converts each one the way
     * fixType does. The anchor, list_history and historyResult are fields, so two history calls
     * that overlap share them.
     */
    void getHistory(String groupID, Result result) {
        V2TIMManager.getMessageManager().getGroupHistoryMessageList(groupID, 20, v2TIMMessage_last, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                Log.i("ImPlugin", v2TIMMessages.size() + "");
                // If the page comes back empty, the loop never runs and the anchor stays where it
                // was, so the next call asks for the same position again.
                int size = v2TIMMessages.size();
                for (int i = 0; i < size; i++) {
                    // The last element of each page becomes the anchor for the next getHistory
                    // call, so repeated calls walk further back 20 messages at a time.
                    if (i == v2TIMMessages.size() - 1) {
                        v2TIMMessage_last = v2TIMMessages.get(i);
                    }
                    if (v2TIMMessages.get(i).getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {//文本消息
                        if (v2TIMMessages.get(i).isSelf()) {
                            addHistoryEntry(null, v2TIMMessages.get(i).getTextElem().getText(), "", 1, 0, 2, "", "", v2TIMMessages.get(i).isPeerRead(), v2TIMMessages.get(i).getTimestamp(), v2TIMMessages.get(i).getSender(), v2TIMMessages.get(i).getMsgID());
                        } else {
                            addHistoryEntry(null, v2TIMMessages.get(i).getTextElem().getText(), "", 1, 0, 1, "", "", v2TIMMessages.get(i).isPeerRead(), v2TIMMessages.get(i).getTimestamp(), v2TIMMessages.get(i).getSender(), v2TIMMessages.get(i).getMsgID());
                        }
                    } else if (v2TIMMessages.get(i).getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {//图片
                        chooseImage(v2TIMMessages.get(i));
                    } else if (v2TIMMessages.get(i).getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND) {
                        chooseSound(v2TIMMessages.get(i));
                    } else if (v2TIMMessages.get(i).getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {//自定义
                        if (v2TIMMessages.get(i).isSelf()) {
                            addHistoryEntry(v2TIMMessages.get(i).getCustomElem().getData(), "", "", 7, 0, 2, "", "", v2TIMMessages.get(i).isPeerRead(), v2TIMMessages.get(i).getTimestamp(), v2TIMMessages.get(i).getSender(), v2TIMMessages.get(i).getMsgID());
                        } else {
                            addHistoryEntry(v2TIMMessages.get(i).getCustomElem().getData(), "", "", 7, 0, 1, "", "", v2TIMMessages.get(i).isPeerRead(), v2TIMMessages.get(i).getTimestamp(), v2TIMMessages.get(i).getSender(), v2TIMMessages.get(i).getMsgID());
                        }
                    }
                }
                // The whole accumulated list goes back, including any entry added by fixType
                // before the request, once no sound entry waits for its URL.
                historyResult = result;
                replyHistory();
            }

            @Override
            public void onError(int code, String desc) {
                // On failure Dart gets an error carrying the SDK code as a string. historyResult
                // is left as it was.
                result.error(String.valueOf(code), desc, null);
            }
        });
    }

    /**
     * A sound's history entry is added when its URL comes. The history reply waits for every
     * pending URL.
     */
    int soundsPending;
    /**
     * Holds the Result that a history reply still owes. It is reset to null once answered, so a
     * later sound callback cannot answer the same Result a second time.
     */
    Result historyResult;

    void replyHistory() {
        // Sends only when no sound URL is outstanding and a history request is waiting.
        if (soundsPending == 0 && historyResult != null) {
            historyResult.success(list_history);
            historyResult = null;
        }
    }

    /**
     * Shared by addHistoryEntry and toFlutterMessage. Each of them resets it to null first, so an
     * entry without custom data never carries the previous message's map.
     */
    Map map_customMsg = null;

    /**
     * Builds one history map and appends it to list_history. Gson parses custom data into a plain
     * Map in which JSON numbers become Double, so {"n":1} arrives in Dart as {"n":1.0}. "toUser"
     * is always an empty map, while "conversationId" and "attributes" are always null.
     */
    void addHistoryEntry(byte[] data, String text, String url, int messageType, int duration, int ioType, String thumbnailUrl, String uid, boolean isRead, long timestamp, String sender, String msgID) {
        map_customMsg = null;
        if (data != null) {
            // The bytes are decoded with the platform default charset, which matches the getBytes
            // call in sendCustom.
            String str = new String(data);
            Gson gson = new Gson();
            map_customMsg = gson.fromJson(str, Map.class);
        }
        Map mapHistory = new HashMap<String, Object>();
        Map toUser = new HashMap<>();
        Map fromUser = new HashMap<String, Object>();
        fromUser.put("uid", sender);
        mapHistory.put("toUser", toUser);
        mapHistory.put("url", url);
        mapHistory.put("uid", uid);
        mapHistory.put("messageId", msgID);
        mapHistory.put("customMsg", map_customMsg);
        mapHistory.put("fromUser", fromUser);
        mapHistory.put("duration", duration);
        mapHistory.put("ioType", ioType);
        mapHistory.put("messageType", messageType);
        mapHistory.put("conversationId", null);
        mapHistory.put("thumbnailUrl", thumbnailUrl);
        mapHistory.put("attributes", null);
        mapHistory.put("text", text);
        mapHistory.put("timestamp", timestamp);
        mapHistory.put("isRead", isRead);
        list_history.add(mapHistory);
    }

    /**
     * Builds the map pushed to Dart as "getMessage" for a live incoming message. It uses the same
     * keys as history entries, fixes ioType at 1, adds the group ID under fromUser and has no
     * "isRead" key.
     */
    public void toFlutterMessage(String text, String url, String thumbnailUrl, int messageType, int duration, String uid, String id, long timestamp, String sender, byte[] data, String group_id) {
        Map map = new HashMap<String, Object>();
        Map toUser = new HashMap<>();
        Map fromUser = new HashMap<String, Object>();
        String json = null;
        map_customMsg = null;
        if (data != null) {
            json = new String(data);
            Log.i("ImPluginst", json + "");
            Gson gson = new Gson();
            map_customMsg = gson.fromJson(json, Map.class);
            Log.i("ImPlugintellme", gson + "");
        }
        fromUser.put("uid", sender);
        fromUser.put("group_id", group_id);
        map.put("toUser", toUser);
        map.put("thumbnailUrl", thumbnailUrl);
        map.put("fromUser", fromUser);
        map.put("duration", duration);
        map.put("ioType", 1);
        map.put("uid", uid);
        map.put("customMsg", map_customMsg);
        map.put("messageType", messageType);
        map.put("conversationId", null);
        map.put("messageId", id);
        map.put("attributes", null);
        map.put("text", text);
        map.put("url", url);
        map.put("timestamp", timestamp);
        // Whatever Dart answers is ignored; all three callbacks are empty.
        channel.invokeMethod("getMessage", map, new Result() {
            @Override
            public void success(@Nullable Object result) {

            }

            @Override
            public void error(String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails) {

            }

            @Override
            public void notImplemented() {

            }
        });
    }

    /**
     * Overwritten by every sendMessage call. Each send helper passes it to the SDK within that
     * same call, so each send uses the push info built for it.
     */
    V2TIMOfflinePushInfo v2TIMOfflinePushInfo;
    Map userInfo;

    private void sendMessage(Map value, Result result) {
        // Dart must send "messageType" as an int. "duration" is optional and defaults to 0.
        int messageType = (int) value.get("messageType");
        int duration = 0;
        if (value.get("duration") != null) {
            duration = (int) value.get("duration");
        }
        String filePath = (String) value.get("url");
        Map map = (Map) value.get("toUser");
        userInfo = (Map) value.get("userInfo");
        Map message_custom = (Map) value.get("customMsg");

        // The offline push info is kept in a field because sendText, sendImg, sendVoice and
        // sendCustom read it when they call sendMessage. It must be built before any of them runs.
        v2TIMOfflinePushInfo = new V2TIMOfflinePushInfo();
        Gson gson = new Gson();
        // userId is serialised as JSON before it becomes the push extra bytes. A string "u1"
        // becomes the quoted text "\"u1\"", while an integer 5 becomes "5".
        String string = gson.toJson(userInfo.get("userId"));
        v2TIMOfflinePushInfo.setExt(string.getBytes());
        // String concatenation turns a missing "desc" or "title" into the text "null".
        v2TIMOfflinePushInfo.setDesc("" + userInfo.get("desc"));
        v2TIMOfflinePushInfo.setTitle("" + userInfo.get("title"));
        // The OPPO notification channel ID is fixed for every message.
        v2TIMOfflinePushInfo.setAndroidOPPOChannelID("susu_doctor");
        // The recipient ID comes from the "toUser" map. Each helper passes it in the SDK's group
        // ID position with a null receiver, so each send targets a group.
        String uid = (String) map.get("uid");
        String username = (String) map.get("username");
        String text = (String) value.get("text");
        // Each type has its own if, so at most one helper runs. Types other than 1, 2, 3 and 7
        // send nothing.
        if (messageType == 1) {//文本
            sendText(text, uid, result);
        }
        if (messageType == 2) {//图片
            sendImg(filePath, uid, result);
        }
        if (messageType == 3) {//语音
            sendVoice(filePath, uid, duration, result);
        }

        if (messageType == 7) {//自定义消息
            sendCustom(message_custom, uid, result);
        }
    }

    /**
     * The custom map travels as UTF-free platform-default bytes of its Gson JSON. Receivers turn
     * it back into a Map with Gson in addHistoryEntry and toFlutterMessage.
     */
    public void sendCustom(Map map, String id, Result result) {
        // Custom data is sent as the JSON text of the map produced by Gson.
        String cData = new Gson().toJson(map);
        byte[] bytes = cData.getBytes();
        V2TIMMessage createCustomMessage = V2TIMManager.getMessageManager().createCustomMessage(bytes);

        // Priority 0 and onlineUserOnly set to false let the SDK use the offline push info.
        // Success answers {"code":"200","msg":""}, and failure also answers through success,
        // carrying the SDK's integer code and description.
        V2TIMManager.getMessageManager().sendMessage(createCustomMessage, null, id, 0, false, v2TIMOfflinePushInfo, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                Map map = new HashMap<String, Object>();
                map.put("code", "200");
                map.put("msg", "");
                result.success(map);
                Log.i("ImPlugin", "自定义消息-------" + v2TIMMessage.toString());
            }

            @Override
            public void onError(int code, String desc) {
                Map map = new HashMap<String, Object>();
                map.put("code", code);
                map.put("msg", desc);
                result.success(map);
                Log.i("ImPlugin", desc);
            }

            @Override
            public void onProgress(int progress) {
                Log.i("ImPlugin", progress + "");
            }
        });
    }


    /**
     * The path names a local image file, which the SDK uploads as part of sending. Replies have
     * the same shape as in sendCustom.
     */
    public void sendImg(String path, String id, Result result) {
        V2TIMMessage createImageMessage = V2TIMManager.getMessageManager().createImageMessage(path);
        V2TIMManager.getMessageManager().sendMessage(createImageMessage, null, id, 0, false, v2TIMOfflinePushInfo, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                Map map = new HashMap<String, Object>();
                map.put("code", "200");
                map.put("msg", "");
                result.success(map);
                Log.i("ImPlugin", v2TIMMessage.toString());
            }

            @Override
            public void onError(int code, String desc) {
                Map map = new HashMap<String, Object>();
                map.put("code", code);
                map.put("msg", desc);
                result.success(map);
                Log.i("ImPlugin", desc);
            }

            @Override
            public void onProgress(int progress) {
                Log.i("ImPlugin", progress + "");
            }
        });
    }

    /**
     * Sends plain text to the group given in uid, replying through success with a code map just as
     * the other senders do.
     */
    public void sendText(String text, String uid, Result result) {
        V2TIMMessage textMessage = V2TIMManager.getMessageManager().createTextMessage(text);

        V2TIMManager.getMessageManager().sendMessage(textMessage, null, uid, 0, false, v2TIMOfflinePushInfo, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                Log.i("ImPlugin", v2TIMMessage.toString());
                Map map = new HashMap<String, Object>();
                map.put("code", "200");
                map.put("msg", "");
                result.success(map);
            }

            @Override
            public void onError(int code, String desc) {
                Map map = new HashMap<String, Object>();
                map.put("code", code);
                map.put("msg", desc);
                result.success(map);
                Log.i("ImPlugin", desc + code);
            }

            @Override
            public void onProgress(int progress) {
                Log.i("ImPlugin", progress + "");
            }
        });
    }

    /**
     * @param duration 语音时长
     */
    public void sendVoice(String filePath, String uid, int duration, Result result) {
        // The local sound file and the duration from Dart both go into the message, and the reply
        // shape matches the other senders.
        V2TIMMessage soundMessage = V2TIMManager.getMessageManager().createSoundMessage(filePath, duration);
        V2TIMManager.getMessageManager().sendMessage(soundMessage, null, uid, 0, false, v2TIMOfflinePushInfo, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                Map map = new HashMap<String, Object>();
                map.put("code", "200");
                map.put("msg", "");
                result.success(map);
                Log.i("ImPlugin", v2TIMMessage.toString());
            }

            @Override
            public void onError(int code, String desc) {
                Map map = new HashMap<String, Object>();
                map.put("code", code);
                map.put("msg", desc);
                result.success(map);
                Log.i("ImPlugin", desc + code);
            }

            @Override
            public void onProgress(int progress) {
                Log.i("ImPlugin", progress + "");
            }
        });
    }


    /**
     * Turns JSON text into nested maps. Arrays become maps keyed by index, and scalars become
     * strings: ["a",{"b":1}] becomes {"0":"a","1":{"b":"1"}}. Text that starts with neither "["
     * nor "{" returns an empty map, while a parse failure returns null.
     */
    Map<String, Object> jsonToMap(String content) {
        content = content.trim();
        Map<String, Object> result = new HashMap<>();
        try {
            if (content.charAt(0) == '[') {
                JSONArray jsonArray = new JSONArray(content);
                for (int i = 0; i < jsonArray.length(); i++) {
                    Object value = jsonArray.get(i);
                    if (value instanceof JSONArray || value instanceof JSONObject) {
                        // Nested containers are converted recursively from their JSON text, so any
                        // depth becomes nested maps.
                        value = jsonToMap(value.toString().trim());
                        result.put("" + i, value);
                    } else {
                        result.put("" + i, jsonArray.getString(i));
                    }
                }
                return result;
            }
            if (content.charAt(0) == '{') {
                JSONObject jsonObject = new JSONObject(content);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = jsonObject.get(key);
                    if (value instanceof JSONArray || value instanceof JSONObject) {
                        value = jsonToMap(value.toString().trim());
                        result.put(key, value);
                    } else {
                        result.put(key, value.toString().trim());
                    }
                }
                return result;
            }
            Log.e("异常", "json2Map: 字符串格式错误");
        } catch (JSONException e) {
            Log.e("异常", "json2Map: ", e);
            result = null;
        }
        return result;
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        // Stops this instance from receiving calls. The static channel field still points to the
        // same channel object.
        channel.setMethodCallHandler(null);
    }

    /**
     * Static, so the context is shared by every plugin instance. Later calls replace it.
     */
    public static void registerWith(Context context) {
        applicationContext = context;

    }

    //初始化IMsDK
    public void initSDK(int sdkAppId) {
        // The log level is set on the config before initialisation; the listener callbacks below
        // do nothing.
        V2TIMSDKConfig config = new V2TIMSDKConfig();
        config.setLogLevel(4);

        // applicationContext must already be set by registerWith, since the SDK receives it here.
        V2TIMManager.getInstance().initSDK(applicationContext, sdkAppId, config, new V2TIMSDKListener() {
            @Override
            public void onConnecting() {

            }

            @Override
            public void onConnectSuccess() {

            }

            @Override
            public void onConnectFailed(int code, String error) {

            }
        });
    }

    //登录
    public void login(String userId, String userSig, Result result) {
        // Logs in with the user ID and signature from Dart. A failure still answers through
        // success with code "404", not the SDK's code, which goes only to the log.
        V2TIMManager.getInstance().login(userId, userSig, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                Map map = new HashMap<String, Object>();
                map.put("code", "404");
                map.put("msg", "onSuccess");
                result.success(map);
                Log.i("ImPlugin", "onError_Login  " + code + desc);
            }

            @Override
            public void onSuccess() {
                Log.i("ImPlugin", "Login_onSuccess");
                // Brand push setup runs before Dart hears of the success, and only after a
                // successful login.
                initOnlyPush();
                Map map = new HashMap<String, Object>();
                map.put("code", "200");
                map.put("msg", "onSuccess");
                result.success(map);
            }
        });
    }


    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        // Stores the activity and passes its application context to registerWith, which makes
        // initSDK and the push setup possible.
        this.activity = binding.getActivity();
        registerWith(binding.getActivity().getApplicationContext());
    }

    /**
     * The remaining activity callbacks are empty, so the activity field keeps the last attached
     * activity.
     */
    @Override
    public void onDetachedFromActivityForConfigChanges() {

    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
    }

    @Override
    public void onDetachedFromActivity() {

    }

    /**
     * The conversation rows that getSession builds. It is cleared and refilled on each successful
     * page, then serialised with Gson.
     */
    private List<SuSuPerson> list = new ArrayList<>();

    /**
     * Takes a timestamp in seconds and widens it to long before multiplying by 1000, so large int
     * values do not overflow; 60 becomes 60000 milliseconds. The text is formatted in the device's
     * default time zone.
     */
    public static String stampToDate(int s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lt = s;
        lt = lt * 1000;
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }

    /**
     * 获取会话列表
     */
    public void getSession(Result result, int nextSeq, int count) {
        // nextSeq and count pass straight to the SDK's paged conversation query. Dart receives a
        // map whose "list" value is a JSON string of SuSuPerson rows, not a list.
        V2TIMManager.getConversationManager().getConversationList(nextSeq, count, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                list.clear();
                conversationsList.clear();
                // The old list is cleared and the SDK's new list is stored, so JumpChat searches
                // only this page.
                conversationsList = v2TIMConversationResult.getConversationList();
                for (int i = 0; i < v2TIMConversationResult.getConversationList().size(); i++) {
                    SuSuPerson person = new SuSuPerson();
                    person.setConversationId(v2TIMConversationResult.getConversationList().get(i).getConversationID());
                    // The group ID is stored as peerUserId. That is the same ID that
                    // "historyMessage" later passes back as userId.
                    person.setPeerUserId(v2TIMConversationResult.getConversationList().get(i).getGroupID());
                    if (v2TIMConversationResult.getConversationList().get(i) != null && v2TIMConversationResult.getConversationList().get(i).getFaceUrl() != null) {
                        // The face URL is stored through setPeerUsername and the show name through
                        // setPeerAvatarUrl, so Dart reads those values under these field names.
                        person.setPeerUsername(v2TIMConversationResult.getConversationList().get(i).getFaceUrl());
                    }
                    person.setUnreadMessagesCount(v2TIMConversationResult.getConversationList().get(i).getUnreadCount());
                    person.setPeerAvatarUrl(v2TIMConversationResult.getConversationList().get(i).getShowName());
                    if (v2TIMConversationResult.getConversationList().get(i).getLastMessage() == null) {
                        // A conversation with no message yet, such as a new group, has no time or
                        // preview.
                        person.setTimestamp("");
                        person.setText("");
                        list.add(person);
                        continue;
                    }
                    long time = v2TIMConversationResult.getConversationList().get(i).getLastMessage().getTimestamp();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String d = "";
                    // The timestamp is set to "" first, so a formatting failure leaves an empty
                    // string instead of an unset field.
                    person.setTimestamp(d);
                    try {
                        // SDK timestamps are seconds. Multiplying the long value by 1000 gives the
                        // milliseconds that Date expects.
                        d = sdf.format(new Date(time * 1000));
                        person.setTimestamp(d);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Text previews show the message text. Sound, image and custom messages get
                    // fixed labels, and any other type gets "".
                    if (v2TIMConversationResult.getConversationList().get(i).getLastMessage().getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                        person.setText(v2TIMConversationResult.getConversationList().get(i).getLastMessage().getTextElem().getText());
                    } else if (v2TIMConversationResult.getConversationList().get(i).getLastMessage().getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND) {
                        person.setText("[语音]");
                    } else if (v2TIMConversationResult.getConversationList().get(i).getLastMessage().getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
                        person.setText("[图片]");
                    } else if (v2TIMConversationResult.getConversationList().get(i).getLastMessage().getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                        person.setText("[自定义消息]");
                    } else {
                        person.setText("");
                    }
                    list.add(person);
                }
                Gson gson = new Gson();
                String personJson = gson.toJson(list);
                Map map = new HashMap<>();
                map.put("list", personJson);
                result.success(map);
            }

            @Override
            public void onError(int code, String desc) {
                result.error(String.valueOf(code), desc, null);
            }
        });
    }

    /**
     * 批量文件创建
     */
    public static String mkdirs(String dirPath) {
        String sdPath = getSDPath();
        String dirs = dirPath;
        if (dirPath.indexOf(sdPath) == -1) {
            dirs = sdPath + (dirPath.indexOf("/") == 0 ? "" : "/") + dirPath;
        }
        File file = new File(dirs);
        if (!file.exists()) {
            dirs = makedir(dirs);
        }
        return dirs;
    }

    /**
     * 循环创建文件夹
     */
    private static String makedir(String str) {
        // Strips the root, splits the rest on "/", and creates each level in turn, skipping empty
        // pieces. "root/a/b" gives ["", "a", "b"] and creates root/a, then root/a/b. It returns
        // null as soon as one mkdirs call fails.
        String sdCard = getSDPath();
        String suffix = str.replace(sdCard, "");
        String[] arr = suffix.split("/");
        StringBuffer buffer = new StringBuffer(sdCard);
        for (String tempStr : arr) {
            if ("".equals(tempStr) || tempStr.equals(sdCard)) {
                continue;
            }
            buffer.append("/");
            buffer.append(tempStr);
            File file = new File(buffer.toString());
            if (!file.exists()) {
                if (!file.mkdirs()) {
                    return null;
                }
            }
        }
        return buffer.toString();
    }

    /**
     * 获取SD卡路径
     */
    public static String getSDPath() {
        // The external storage directory is read only when the state is MEDIA_MOUNTED.
        boolean exist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        File sdDir = null;
        if (exist) {
            sdDir = Environment.getExternalStorageDirectory();
        }
        return sdDir.toString();
    }

    /*---------------------------------------处理历史消息------------------------------------------*/
    public void chooseImage(V2TIMMessage v2TIMMessage) {
        // Adds one history entry for each thumbnail-type image met before a large-type image. The
        // url and thumbnailUrl always come from list positions 0 and 1, and only uuid comes from
        // the current image. If a large image comes before the thumbnail, no entry is added.
        V2TIMImageElem imageElem = v2TIMMessage.getImageElem();
        List<V2TIMImageElem.V2TIMImage> imageList = imageElem.getImageList();
        boolean isOwn = v2TIMMessage.isSelf();
        // 遇到缩略图时加入历史列表，遇到大图时停止遍历
        for (V2TIMImageElem.V2TIMImage image : imageList) {
            String uuid = image.getUUID();
            if (image.getType() == V2TIMImageElem.V2TIM_IMAGE_TYPE_THUMB) {
                if (isOwn) {
                    addHistoryEntry(null, "", imageList.get(0).getUrl(), 2, 0, 2, imageList.get(1).getUrl(), uuid, v2TIMMessage.isPeerRead(), v2TIMMessage.getTimestamp(), v2TIMMessage.getSender(), v2TIMMessage.getMsgID());
                } else {
                    addHistoryEntry(null, "", imageList.get(0).getUrl(), 2, 0, 1, imageList.get(1).getUrl(), uuid, v2TIMMessage.isPeerRead(), v2TIMMessage.getTimestamp(), v2TIMMessage.getSender(), v2TIMMessage.getMsgID());
                }
            }

            if (image.getType() == V2TIMImageElem.V2TIM_IMAGE_TYPE_LARGE) {
                break;
            }
        }
    }

    /**
     * Adds the entry only when the sound URL arrives. soundsPending is raised before the request,
     * and both callbacks lower it and call replyHistory, so every request is balanced and the
     * waiting history reply is sent once the last one finishes.
     */
    public void chooseSound(V2TIMMessage v2TIMMessage) {
        boolean isOwn = v2TIMMessage.isSelf();
        final V2TIMSoundElem soundElem = v2TIMMessage.getSoundElem();
        String uuid = soundElem.getUUID();
        int dataSize = soundElem.getDataSize();
        final int duration = soundElem.getDuration();
        // Uses the same path formula as the live sound handler, so a sound downloaded by either
        // one is not downloaded again.
        String path = path_sounds + "/myUserID" + uuid;
        soundsPending++;
        soundElem.getUrl(new V2TIMValueCallback<String>() {
            @Override
            public void onSuccess(String url) {
                if (isOwn) {
                    addHistoryEntry(null, "", url, 3, duration, 2, "", uuid, v2TIMMessage.isPeerRead(), v2TIMMessage.getTimestamp(), v2TIMMessage.getSender(), v2TIMMessage.getMsgID());
                } else {
                    addHistoryEntry(null, "", url, 3, duration, 1, "", uuid, v2TIMMessage.isPeerRead(), v2TIMMessage.getTimestamp(), v2TIMMessage.getSender(), v2TIMMessage.getMsgID());
                }
                soundsPending--;
                replyHistory();
            }

            @Override
            public void onError(int i, String s) {
                soundsPending--;
                replyHistory();
            }
        });
        File file_path = new File(path);
        if (!file_path.exists()) {
            soundElem.downloadSound(path, new V2TIMDownloadCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onProgress(V2TIMElem.V2ProgressInfo v2ProgressInfo) {
                }

                @Override
                public void onError(int i, String s) {

                }
            });
        }
    }

    //根据uuid 查询图片地址
    void findImagePath(String uuid, Result result) {
        // Looks for a file named "/myUserID" + uuid under path_images. Dart gets the full path if
        // the file exists, otherwise "".
        String fileName = path_images + "/myUserID" + uuid;
        File file = new File(fileName);
        if (file.exists()) {
            result.success(fileName);
        } else {
            result.success("");
        }
    }

    /**
     * 设置腾讯云应用进入后台
     *
     * @param unreadSum 应用红点数字
     */
    public static void doBackground(int unreadSum) {
        // Negative counts are clamped to 0 before they are passed to the older TIMManager
        // background call. The callbacks only log.
        if (unreadSum < 0) {
            unreadSum = 0;
        }
        TIMBackgroundParam param = new TIMBackgroundParam();
        // 设置单聊未读数
        param.setC2cUnread(unreadSum);
        TIMManager.getInstance().doBackground(param, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                Log.e("onesssssss", "onError");
            }

            @Override
            public void onSuccess() {
                Log.e("onesssssss", "onSuccess");
            }
        });

    }

    /**
     * 设置腾讯云应用进入前台
     */
    public static void doForeground() {
        // Uses the same older TIMManager API as doBackground, and its callbacks also only log.
        TIMManager.getInstance().doForeground(new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                Log.e("onesssssss", "onError");
            }

            @Override
            public void onSuccess() {
                Log.e("onesssssss", "onSuccess");
            }
        });
    }


    /**
     * Static, and it depends on the static channel, so the plugin must already be attached to an
     * engine. Dart receives "jumPChatPage" with an empty string and no reply callback.
     */
    public static void jumPChatPage() {
        //通过MethodChannel来实现调用flutter中指定的方法
        channel.invokeMethod("jumPChatPage", "", null);
    }
}
