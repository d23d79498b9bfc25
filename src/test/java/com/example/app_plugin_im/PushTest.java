/*
 * Tests what initSDK and login hand to the push and SDK classes, which only write log lines. Each
 * test sets Build.MANUFACTURER through ShadowBuild, builds a fresh PluginHost and compares the
 * messages logged under each class's tag.
 */
package com.example.app_plugin_im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Job 2 and job 3's push part, through the push stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Keeps only the message text of each entry under the tag, in logged order.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void initSdkMakesTheFoldersAndStartsPush() throws Exception {
        // BrandUtil compares this with the brand names case aside, so "vivo" matches isBrandVivo.
        ShadowBuild.setManufacturer("vivo");
        assertTrue(new PluginHost().call("initSDK", "appId", 1400000001).answered);

        for (String folder : new String[]{"susu_images_subject", "susu_files_subject", "susu_sounds_subject"}) {
            assertTrue(folder, new File(AppPluginImPlugin.getSDPath(), folder).isDirectory());
        }
        // The appId reaches SDK initialisation together with log level 4.
        assertEquals(List.of("initialised for app 1400000001, log level 4"), logs("V2TIMManager"));
        // This push initialisation is logged for every manufacturer; the next test sees it under
        // another one too.
        assertEquals(List.of("OPPO push initialised, debug true"), logs("HeytapPushManager"));
        assertEquals(List.of("vivo push turned on, state 0"), logs("PushClient"));
    }

    @Test
    public void initSdkLeavesVivoPushOffElsewhere() throws Exception {
        ShadowBuild.setManufacturer("OPPO");
        new PluginHost().call("initSDK", "appId", 1);

        assertEquals(1, logs("HeytapPushManager").size());
        // With another manufacturer the vivo push service is never turned on.
        assertTrue(logs("PushClient").isEmpty());
    }

    @Test
    public void onlyALoginThatSucceedsRegistersTheBrandsPush() throws Exception {
        ShadowBuild.setManufacturer("Xiaomi");
        PluginHost host = new PluginHost();
        // This login comes without initSDK and so fails, and no brand push is registered.
        host.call("login", "userId", "u1", "userSig", "s");
        assertTrue(logs("SingPush").isEmpty());

        host.login("u1");
        // After a login that succeeds, exactly one registration is logged, for the brand matching
        // the manufacturer.
        assertEquals(List.of("xiaomi push registered"), logs("SingPush"));
    }
}
