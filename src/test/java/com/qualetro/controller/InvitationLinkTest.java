/*
 * Asks the package manager which activities handle a browsable VIEW intent for each invitation
 * link, and checks that both the https and custom-scheme forms reach MainActivity alone while
 * other paths or hosts reach nothing.
 */
package com.qualetro.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Invitation links in the forms ValueParser.normalizeCode accepts open MainActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InvitationLinkTest {
    private static List<ResolveInfo> resolve(String link) {
        // With CATEGORY_BROWSABLE and MATCH_DEFAULT_ONLY, only filters that also carry the default
        // category count.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        return RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
    }

    @Test
    public void bothLinkFormsResolveToTheActivityAndOthersDoNot() {
        for (String link : new String[]{"https://sharelink.example/i/ABCD2345EFGH6789JKLM2345NPQR6789", "sharelink://i/ABCD2345EFGH6789JKLM2345NPQR6789"}) {
            List<ResolveInfo> found = resolve(link);
            assertEquals(link, 1, found.size());
            assertEquals("com.qualetro.controller.MainActivity", found.get(0).activityInfo.name);
        }
        // The host matches but the path is not /i/; the next check keeps the path and changes the
        // host, so each part of the filter is tested alone.
        assertTrue(resolve("https://sharelink.example/other/ABCD").isEmpty());
        assertTrue(resolve("https://invite.example/i/ABCD").isEmpty());
    }
}
