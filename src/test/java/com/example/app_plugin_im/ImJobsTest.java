/*
 * Tests the calls that need a logged-in user, playing the other user through the message manager's
 * receiveFromOtherUser and readByOtherUser. Each test builds a fresh PluginHost, whose constructor
 * clears V2TIMManager's instance field, so no conversation or login carries over between tests.
 * Replies are read from Reply.value or errorCode, and calls the plugin makes to Dart from
 * messenger.callsToDart, in order.
 */
package com.example.app_plugin_im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessageManager;

import io.flutter.plugin.common.MethodCall;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/** Jobs 3-11 and 17, the other user played through the IM SDK stand-in's entry. */
@RunWith(RobolectricTestRunner.class)
public class ImJobsTest {
    /**
     * Call it only after the PluginHost of the test is made, since that constructor clears
     * V2TIMManager's instance field.
     */
    private static V2TIMMessageManager messages() {
        return V2TIMManager.getMessageManager();
    }

    /**
     * The reply is a map whose "list" entry is a JSON string, not a list, so it is parsed with
     * JSONArray; index 0 with count 10 asks for the first ten conversations.
     */
    private static JSONArray conversations(PluginHost host) throws Exception {
        Map<?, ?> reply = (Map<?, ?>) host.call("conversationList", "index", 0, "count", 10).value;
        return new JSONArray((String) reply.get("list"));
    }

    /**
     * The content is written as bytes so a test can later read a copied file and compare, as with
     * "amr" in the sound cache.
     */
    private static File file(String name, String content) throws Exception {
        File file = File.createTempFile(name, null);
        Files.write(file.toPath(), content.getBytes());
        return file;
    }

    @Test
    public void loginAnswers200AndTheStatusBecomesLoggedIn() throws Exception {
        PluginHost host = new PluginHost();
        // 3 is the status before any login; the test expects 1 after a login that answers code
        // 200.
        assertEquals(3, host.call("getLoginStatus").value);

        assertEquals(PluginHost.map("code", "200", "msg", "onSuccess"), host.login("u1").value);
        assertEquals(1, host.call("getLoginStatus").value);
    }

    @Test
    public void loginFailuresAnswer404() throws Exception {
        PluginHost host = new PluginHost();
        // Without initSDK first, login answers code 404.
        assertEquals("404", ((Map<?, ?>) host.call("login", "userId", "u1", "userSig", "s").value).get("code"));

        // An empty userId after initSDK also answers 404, with msg still "onSuccess", and the
        // status stays 3.
        assertEquals(PluginHost.map("code", "404", "msg", "onSuccess"), host.login("").value);
        assertEquals(3, host.call("getLoginStatus").value);
    }

    @Test
    public void aSentTextLeadsTheConversationList() throws Exception {
        PluginHost host = new PluginHost();
        host.login("u1");
        host.sendText("g1", "first");

        // A sent message answers code as the string "200" with an empty msg.
        assertEquals(PluginHost.map("code", "200", "msg", ""), host.sendText("g2", "hello").value);
        // getConversationList sorts by the last message's sequence, largest first, so g2, sent to
        // last, leads g1.
        JSONArray list = conversations(host);
        assertEquals(2, list.length());
        JSONObject entry = list.getJSONObject(0);
        assertEquals("group_g2", entry.getString("conversationId"));
        assertEquals("g2", entry.getString("peerUserId"));
        // The test expects the group ID as the avatar, although V2TIMConversation.getFaceUrl
        // returns null.
        assertEquals("g2", entry.getString("peerAvatarUrl"));
        // getShowName returns the group ID, yet the test expects no peerUsername key in the entry.
        assertFalse(entry.has("peerUsername"));
        // The user's own sends leave the unread count at 0.
        assertEquals(0, entry.getInt("unreadMessagesCount"));
        assertEquals("hello", entry.getString("text"));
        assertTrue(entry.getString("timestamp").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void theConversationListLabelsEachKindOfLastMessage() throws Exception {
        PluginHost host = new PluginHost();
        host.login("u1");
        Map<String, Object> userInfo = PluginHost.map("userId", "u1");
        String path = file("picture", "png").getPath();
        // messageType 2 sends an image, 3 a sound with its duration and 7 a custom map; the custom
        // one, sent last, leads the list.
        host.call("sendMessage", "map", PluginHost.map("messageType", 2, "url", path, "toUser", PluginHost.map("uid", "image"), "userInfo", userInfo));
        host.call("sendMessage", "map", PluginHost.map("messageType", 3, "url", path, "duration", 4, "toUser", PluginHost.map("uid", "sound"), "userInfo", userInfo));
        host.call("sendMessage", "map", PluginHost.map("messageType", 7, "customMsg", PluginHost.map("k", "v"), "toUser", PluginHost.map("uid", "custom"), "userInfo", userInfo));

        JSONArray list = conversations(host);
        // Non-text last messages show a fixed label for their kind instead of their content.
        assertEquals("[自定义消息]", list.getJSONObject(0).getString("text"));
        assertEquals("[语音]", list.getJSONObject(1).getString("text"));
        assertEquals("[图片]", list.getJSONObject(2).getString("text"));
    }

    @Test
    public void failuresAnswerTheSdksCodeAndDescription() throws Exception {
        PluginHost host = new PluginHost();
        // Before login, sendMessage still calls success, with the SDK's code as the int 2 and its
        // description; conversationList and historyMessage call error with the code as the string
        // "2".
        assertEquals(PluginHost.map("code", 2, "msg", "not logged in"), host.sendText("g1", "early").value);
        assertEquals("2", host.call("conversationList", "index", 0, "count", 10).errorCode);
        assertEquals("2", host.call("historyMessage", "userId", "g1", "isFirst", false).errorCode);

        host.login("u1");
        // A missing image file answers code 4 with the description "file not found".
        Object reply = host.call("sendMessage", "map", PluginHost.map("messageType", 2, "url", "/no/such.png",
                "toUser", PluginHost.map("uid", "g1"), "userInfo", PluginHost.map("userId", "u1"))).value;
        assertEquals(PluginHost.map("code", 4, "msg", "file not found"), reply);
    }

    /** Group g1 with the texts m1 to m{count}, after a conversationList call that holds it. */
    private static PluginHost groupWithTexts(int count) throws Exception {
        PluginHost host = new PluginHost();
        host.login("u1");
        for (int i = 1; i <= count; i++) {
            host.sendText("g1", "m" + i);
        }
        conversations(host);
        return host;
    }

    @Test
    public void historyPagesWalkBackFromTheLastMessage() throws Exception {
        // 25 texts give a first page of 21, newest first: m25 down to m5, as 25 − 5 + 1 = 21.
        PluginHost host = groupWithTexts(25);

        List<?> first = (List<?>) host.call("historyMessage", "userId", "g1", "isFirst", true).value;
        assertEquals(21, first.size());
        assertEquals("m25", ((Map<?, ?>) first.get(0)).get("text"));
        assertEquals("m24", ((Map<?, ?>) first.get(1)).get("text"));
        // The test expects ioType 2 for a message the logged-in user sent.
        assertEquals(2, ((Map<?, ?>) first.get(1)).get("ioType"));
        assertEquals("m5", ((Map<?, ?>) first.get(20)).get("text"));

        // isFirst false goes on from where the first page stopped, giving the remaining 4, m4 down
        // to m1, so 21 + 4 covers all 25.
        List<?> next = (List<?>) host.call("historyMessage", "userId", "g1", "isFirst", false).value;
        assertEquals(4, next.size());
        assertEquals("m4", ((Map<?, ?>) next.get(0)).get("text"));
        assertEquals("m1", ((Map<?, ?>) next.get(3)).get("text"));
    }

    @Test
    public void aFirstPageStartsFromItsOwnGroupsNewestMessage() throws Exception {
        PluginHost host = new PluginHost();
        host.login("u1");
        host.sendText("g1", "one");
        host.sendText("g2", "two");
        // Each group's first page holds only that group's own message, even without a
        // conversationList call.
        assertEquals(1, ((List<?>) host.call("historyMessage", "userId", "g1", "isFirst", true).value).size());
        assertEquals(1, ((List<?>) host.call("historyMessage", "userId", "g2", "isFirst", true).value).size());

        // This list of count 1 holds only g2, the newer conversation, yet g1's first page still
        // starts from its own message "one".
        host.call("conversationList", "index", 0, "count", 1);
        List<?> page = (List<?>) host.call("historyMessage", "userId", "g1", "isFirst", true).value;
        assertEquals("one", ((Map<?, ?>) page.get(0)).get("text"));
    }

    @Test
    public void historyWaitsForAVoiceMessagesUrl() throws Exception {
        PluginHost host = new PluginHost();
        host.login("u1");
        host.call("sendMessage", "map", PluginHost.map("messageType", 3, "url", file("voice", "amr").getPath(), "duration", 4,
                "toUser", PluginHost.map("uid", "g1"), "userInfo", PluginHost.map("userId", "u1")));

        // isFirst false with no earlier first page still answers the newest message, here the
        // voice one.
        List<?> page = (List<?>) host.call("historyMessage", "userId", "g1", "isFirst", false).value;
        assertEquals(3, ((Map<?, ?>) page.get(0)).get("messageType"));
    }

    @Test
    public void getMoreDataAddsTheOlderPageToWhatWasGathered() throws Exception {
        PluginHost host = groupWithTexts(23);
        // With 23 texts the first page holds m23 down to m3.
        host.call("historyMessage", "userId", "g1", "isFirst", true);

        // getMoreData answers all 23: the 21 already gathered followed by the older m2 and m1,
        // newest first.
        List<?> more = (List<?>) host.call("getMoreData", "userId", "g1").value;
        assertEquals(23, more.size());
        assertEquals("m23", ((Map<?, ?>) more.get(0)).get("text"));
        assertEquals("m1", ((Map<?, ?>) more.get(22)).get("text"));
    }

    @Test
    public void didReadedMessageClearsTheUnreadCountOrAnswersEmpty() throws Exception {
        PluginHost host = new PluginHost();
        host.login("u1");
        // A message from another user raises the group's unread count to 1.
        messages().receiveFromOtherUser("u2", "g1", messages().createTextMessage("hi"));
        assertEquals(1, conversations(host).getJSONObject(0).getInt("unreadMessagesCount"));

        assertTrue(host.call("didReadedMessage", "userId", "g1").answered);
        assertEquals(0, conversations(host).getJSONObject(0).getInt("unreadMessagesCount"));
        // A group with no conversation answers "" instead of clearing anything.
        assertEquals("", host.call("didReadedMessage", "userId", "none").value);
    }

    @Test
    public void aConversationListenerTellsDartOfEachChange() throws Exception {
        // Both method names are expected to set the same conversation listener, so each is run
        // through the same steps.
        for (String method : new String[]{"on", "addConversationListener"}) {
            PluginHost host = new PluginHost();
            host.login("u1");
            // Sending "one" before the listener exists makes g1 known, so the later send changes
            // an existing conversation rather than creating one.
            host.sendText("g1", "one");
            host.call(method);
            // Setting the listener alone sends nothing to Dart.
            assertTrue(host.dartMethods().isEmpty());

            host.sendText("g1", "two");
            assertEquals(List.of("getOnConversationChangedListen"), host.dartMethods());
        }
    }

    @Test
    public void newMessagesAndReadReceiptsGoToDart() throws Exception {
        PluginHost host = new PluginHost();
        host.login("u1");
        host.call("addAdvancedMsgListener");
        messages().receiveFromOtherUser("u2", "g1", messages().createTextMessage("hi"));
        // The read receipt comes after the message, so the Dart calls are in that order.
        messages().readByOtherUser("u2");

        MethodCall message = host.messenger.callsToDart.get(0);
        assertEquals("getMessage", message.method);
        assertEquals("hi", message.argument("text"));
        assertEquals(1, (int) message.argument("messageType"));
        // fromUser carries the sender as uid and the group as group_id.
        assertEquals(PluginHost.map("uid", "u2", "group_id", "g1"), message.argument("fromUser"));
        MethodCall receipt = host.messenger.callsToDart.get(1);
        assertEquals("messageReadedListen", receipt.method);
        // The receipt's argument is the reading user's ID as a plain string.
        assertEquals("u2", receipt.arguments);
    }

    @Test
    public void receivedImagesCustomSoundsAndFilesReachDartOrTheCache() throws Exception {
        PluginHost host = new PluginHost();
        host.login("u1");
        host.call("addAdvancedMsgListener");
        File picture = file("picture", "png");
        messages().receiveFromOtherUser("u2", "g1", messages().createImageMessage(picture.getPath()));
        messages().receiveFromOtherUser("u2", "g1", messages().createCustomMessage("{\"k\":\"v\"}".getBytes()));
        messages().receiveFromOtherUser("u2", "g1", messages().createSoundMessage(file("voice", "amr").getPath(), 5));
        messages().receiveFromOtherUser("u2", "g1", file("report", "pdf").getPath(), "report.pdf");
        // These receives happen outside PluginHost.call, which would idle the main looper itself,
        // so the test idles it here for any posted work to run before the calls are counted.
        ShadowLooper.idleMainLooper();

        List<MethodCall> calls = host.messenger.callsToDart;
        // Three calls for four messages: the file message reaches Dart not at all, only the files
        // cache.
        assertEquals(3, calls.size());
        assertEquals(2, (int) calls.get(0).argument("messageType"));
        // The image's url and thumbnailUrl are both file: URIs.
        assertTrue(calls.get(0).<String>argument("url").startsWith("file:"));
        assertTrue(calls.get(0).<String>argument("thumbnailUrl").startsWith("file:"));
        // The custom message's JSON bytes reach Dart as a map.
        assertEquals(PluginHost.map("k", "v"), calls.get(1).argument("customMsg"));
        MethodCall sound = calls.get(2);
        assertEquals(3, (int) sound.argument("messageType"));
        assertEquals(5, (int) sound.argument("duration"));
        String root = AppPluginImPlugin.getSDPath();
        // The sound is copied to susu_sounds_subject under "myUserID" plus the uid sent to Dart,
        // with the original's content.
        assertEquals("amr", new String(Files.readAllBytes(new File(root, "susu_sounds_subject/myUserID" + sound.argument("uid")).toPath())));
        // The file folder then holds exactly one copy, named with the "myUserID" prefix and
        // holding the original's bytes.
        File[] files = new File(root, "susu_files_subject").listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().startsWith("myUserID"));
        assertEquals("pdf", new String(Files.readAllBytes(files[0].toPath())));
    }

    @Test
    public void backgroundAndForegroundReachTheSdk() throws Exception {
        // The login must come first, since TIMManager.record calls onError when no user is logged
        // in.
        new PluginHost().login("u1");
        AppPluginImPlugin.doBackground(-3);
        AppPluginImPlugin.doForeground();

        // TIMManager logs the c2c unread count it was given, so the 0 shown for doBackground(-3)
        // means the plugin passed 0, not −3.
        assertEquals("app in the background, c2c unread 0", ShadowLog.getLogsForTag("TIMManager").get(0).msg);
        assertEquals("app in the foreground", ShadowLog.getLogsForTag("TIMManager").get(1).msg);
        // The test expects "onSuccess" as the second entry under that tag.
        assertEquals("onSuccess", ShadowLog.getLogsForTag("onesssssss").get(1).msg);
    }
}
