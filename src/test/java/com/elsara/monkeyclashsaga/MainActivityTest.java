/*
 * Robolectric tests of MainActivity covering four things: the launcher reaching it, the checksum
 * report, the failure report and the shortcut request. start() resolves the app's launch intent,
 * checks that it names MainActivity and runs the activity through setup, so each test gets a live
 * instance. The UnityPlayer stub writes each message it is sent to the log under the tag "Unity",
 * so the clientTime tests read the first such entry.
 */
package com.elsara.monkeyclashsaga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.ZipFile;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The object.method prefix the stub puts before every message, so the assertions also check
     * which receiver and method clientTime addresses.
     */
    private final String unity = "TitleManager.getClientTimeCallBack: ";

    /**
     * Fails here if the manifest's launcher entry points at some other class.
     */
    private MainActivity start() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    @Test
    public void launcherStartsMainActivity() {
        assertFalse(start().isFinishing());
    }

    @Test
    public void clientTimeSendsCrcOfClassesDex() throws Exception {
        // The test computes the expected value independently: the CRC32 of the classes.dex entry's
        // bytes inside the activity's own package file.
        MainActivity activity = start();
        activity.clientTime();
        CRC32 crc = new CRC32();
        try (ZipFile zip = new ZipFile(activity.getPackageCodePath())) {
            crc.update(zip.getInputStream(zip.getEntry("classes.dex")).readAllBytes());
        }
        assertEquals(unity + crc.getValue(), ShadowLog.getLogsForTag("Unity").get(0).msg);
    }

    @Test
    public void clientTimeSendsFailureWhenPackageUnreadable() {
        // An anonymous subclass built without Robolectric, so no lifecycle runs; pointing the code
        // path at a file that does not exist makes opening the package fail.
        new MainActivity() {
            @Override
            public String getPackageCodePath() {
                return "missing.apk";
            }
        }.clientTime();
        assertEquals(unity + "-10000", ShadowLog.getLogsForTag("Unity").get(0).msg);
    }

    @Test
    public void addShortcutBroadcastsInstallRequest() {
        start().addShortcut();
        List<Intent> sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(1, sent.size());
        Intent request = sent.get(0);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", request.getAction());
        assertEquals("Program", request.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        // The default is true, so this passes only if the extra is present and set to false.
        assertFalse(request.getBooleanExtra("duplicate", true));
        Intent shortcut = request.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(Intent.ACTION_MAIN, shortcut.getAction());
        assertEquals(MainActivity.class.getName(), shortcut.getComponent().getClassName());
        Intent.ShortcutIconResource icon = request.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        assertEquals("com.elsara.monkeyclashsaga:drawable/app_icon", icon.resourceName);
    }
}
