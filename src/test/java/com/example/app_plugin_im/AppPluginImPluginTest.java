/*
 * Tests the plugin calls that need no login. Each test builds a fresh PluginHost, sends one call
 * on the channel and checks the Reply, the log or files under getSDPath().
 */
package com.example.app_plugin_im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.TimeZone;

/** Jobs 1, 12-16, 18 and 19. */
@RunWith(RobolectricTestRunner.class)
public class AppPluginImPluginTest {

    @Test
    public void getPlatformVersionAnswersTheRelease() throws Exception {
        assertEquals("Android " + Build.VERSION.RELEASE, new PluginHost().call("getPlatformVersion").value);
    }

    @Test
    public void findAudioPathAnswersACachedImageOrNothing() throws Exception {
        PluginHost host = new PluginHost();
        // initSDK makes the cache folders, so it must run first: createNewFile throws an
        // IOException when the parent folder is missing.
        host.call("initSDK", "appId", 1);
        File cached = new File(AppPluginImPlugin.getSDPath(), "susu_images_subject/myUserIDabc");
        assertTrue(cached.createNewFile());

        // The cached file's name joins "myUserID" and the uid argument, so "abc" finds
        // myUserIDabc; a missing file answers "" rather than an error.
        assertEquals(cached.getPath(), host.call("findAudioPath", "uid", "abc").value);
        assertEquals("", host.call("findAudioPath", "uid", "missing").value);
    }

    @Test
    public void jumPChatPageCallsDartAndSkipChatHandsThePendingChatOnce() throws Exception {
        PluginHost host = new PluginHost();
        // json has to be set before jumPChatPage; skipChat then answers it once and "" on the next
        // call.
        DataApplication.json = "{\"groupId\":\"g1\"}";
        AppPluginImPlugin.jumPChatPage();

        assertEquals("jumPChatPage", host.dartMethods().get(0));
        assertEquals("{\"groupId\":\"g1\"}", host.call("skipChat").value);
        assertEquals("", host.call("skipChat").value);
    }

    @Test
    public void voiceOnlyLogs() throws Exception {
        PluginHost.Reply reply = new PluginHost().call("voice");

        // answered stays false because none of success, error or notImplemented was called.
        assertFalse(reply.answered);
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("ImPluginss").get(0).type);
    }

    @Test
    public void anOtherMethodIsNotImplemented() throws Exception {
        assertTrue(new PluginHost().call("logout").notImplemented);
    }

    @Test
    public void stampToDateFormatsSeconds() {
        TimeZone zone = TimeZone.getDefault();
        // stampToDate formats in the default zone, so UTC is fixed here and restored in finally
        // for later tests. 86401 seconds is one day and one second, hence 1970-01-02 00:00:01,
        // which shows the input is seconds.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            assertEquals("1970-01-02 00:00:01", AppPluginImPlugin.stampToDate(86401));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void mkdirsMakesEachLevelOrAnswersNull() throws Exception {
        // The host is built only for its setup of storage and the plugin; none of its calls is
        // used.
        new PluginHost();
        String root = AppPluginImPlugin.getSDPath();

        // The doubled slash yields no empty level: the answer has single slashes and each of a, b
        // and c is made.
        assertEquals(root + "/a/b/c", AppPluginImPlugin.mkdirs("a//b/c"));
        assertTrue(new File(root, "a/b/c").isDirectory());
        // A plain file named blocker stands where a folder must go, so mkdirs answers null.
        assertTrue(new File(root, "blocker").createNewFile());
        assertNull(AppPluginImPlugin.mkdirs("blocker/d"));
    }
}
