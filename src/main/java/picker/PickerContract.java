/*
 * Serves as an activity-result contract with two behaviours, chosen by kind: kind 0 asks for one
 * runtime permission, and any other kind opens the system document picker. createIntent builds the
 * launch intent. createInitialState gives a Loader when the permission is already held.
 * parseActivityResult turns the returned intent into a Boolean or a list of URIs. The kind is
 * fixed at construction, so all three methods of one instance take the same branch.
 */
package picker;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.text.TextUtils;

import app.connection.VectorIconUtils;

import app.ui2.StartLocation;

import com.qualetro.controller.MainActivity;

import i4.u_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;

import v4.j_2;

import notifications.ActivityContext;
import notifications.PermissionCheck;

public final class PickerContract extends VectorIconUtils {

  /**
   * Picks the branch in every method: 0 means permission request and every other value means
   * document picking.
   */
  public final int kind;

  public PickerContract(int i) {
    super();
    kind = i;
  }

  @Override
  public final Intent createIntent(MainActivity privacy, Object argument) {
    switch (kind) {
      case 0: {
        String str = (String) argument;
        // The single permission name goes into a one-element array because the request action
        // carries its permissions as an array extra.
        String[] strArr = {(String) str};
        Intent intent = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", strArr);
        j_2.d(intent, "Intent(ACTION_REQUEST_PE…EXTRA_PERMISSIONS, input)");
        return intent;
      }
      default: {
        StartLocation path = (StartLocation) argument;
        Intent intent2 = new Intent("android.intent.action.OPEN_DOCUMENT");
        intent2.addCategory("android.intent.category.OPENABLE");
        intent2.setType("*/*");
        int ordinal = path.ordinal();
        Collection<String> list = (ordinal != 2 ? ordinal != 3 ? null : StartLocation.SECOND_MIME_TYPES : StartLocation.FIRST_MIME_TYPES);
        if (list != null) {
          String[] array = list.toArray(new String[0]);
          intent2.putExtra("android.intent.extra.MIME_TYPES", array);
        }
        // Lets the user pick several documents, which parseActivityResult then reads from the clip
        // data.
        intent2.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);

        intent2.putExtra("android.provider.extra.SHOW_ADVANCED", true);

        // Only DOWNLOADS sets a starting folder, the root document of the downloads provider.
        if (path == StartLocation.DOWNLOADS) {
          Uri initialUri = DocumentsContract.buildDocumentUri("com.android.providers.downloads.documents", "downloads");
          intent2.putExtra("android.provider.extra.INITIAL_URI", initialUri);
        }
        return intent2;
      }
    }
  }

  @Override
  public Loader createInitialState(MainActivity mainActivity, Object exit) {
    switch(this.kind) {
      case 0:
        String permission = (String)exit;
        // Before API 33 the notification permission is reported through the notification settings
        return (Build.VERSION.SDK_INT < 33 && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission) ? PermissionCheck.isGranted(new ActivityContext(mainActivity).context) ? 0 : -1 : mainActivity.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())) == 0 ? new Loader() : null;
      default:
        return super.createInitialState(mainActivity, exit);
    }
  }

  @Override
  public final Object parseActivityResult(Intent intent, int exit) {
    switch (kind) {
      case 0:
        boolean z = false;
        // -1 is the RESULT_OK code, so a cancelled or absent result leaves z false.
        if (intent != null && exit == -1) {
          int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
          if (intArrayExtra != null) {
            int length = intArrayExtra.length;
            int i = 0;
            // Stops at the first grant result equal to 0 (granted), so with one requested
            // permission this reports whether it was granted; an empty array gives false.
            while (true) {
              if (i >= length) {
                break;
              } else if (intArrayExtra[i] == 0) {
                z = true;
                break;
              } else {
                i++;
              }
            }
          }
        }
        return z;
      default:
        // Any result code other than -1 discards the intent and ends at u_2.d.
        Intent intent2 = null;
        if (exit == -1) {
          intent2 = intent;
        }
        if (intent2 != null) {
          // The insertion-ordered set drops duplicates: data A with clip items A and B gives [A,
          // B].
          LinkedHashSet result = new LinkedHashSet();
          Uri data = intent2.getData();
          if (data != null) {
            result.add(data);
          }
          ClipData clipData = intent2.getClipData();
          // With neither a data URI nor clip data, control falls through to u_2.d rather than
          // returning an empty list.
          if (clipData != null || !result.isEmpty()) {
            if (clipData != null) {
              int i2 = 0;
              int itemCount = clipData.getItemCount();
              while (i2 < itemCount) {
                int i3 = i2;
                i2++;
                Uri uri = clipData.getItemAt(i3).getUri();
                // Clip items that carry no URI are skipped.
                if (uri != null) {
                  result.add(uri);
                }
              }
            }
            return new ArrayList(result);
          }
        }
        return u_2.d;
    }
  }

}
