/*
 * Loads one kind of dismissal list from SharedPreferences once, at construction. It exposes the
 * list as a state flow, plus a read-only StateFlow view of that same flow. Kind 1 reads a string
 * set and keeps the entries that pass the version check. Every other kind reads one
 * comma-separated string, keeps the valid announcement ids, removes duplicates and caps the count.
 */
package storage;

import android.content.SharedPreferences;

import app.net2.ManifestVerifier;
import app.net2.SessionUtilsKt;

import java.util.ArrayList;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Dismissals read from plain preferences and published as a flow: "what's new" versions for kind 1,
 * announcement ids for any other kind.
 */
public final class DismissalStore {

  private static final String DISMISSED_IDS_KEY = "dismissed-ids";
  private static final String DISMISSED_VERSIONS_KEY = "dismissed-versions";
  /**
   * Upper bound on how many announcement ids survive loading.
   */
  private static final int CAP = 64;

  public final SharedPreferences preferences;
  public final MutableStateFlow dismissed;
  /** Read-only view of {@link #dismissed}. */
  public final StateFlow store;

  public DismissalStore(final SharedPreferences preferences, int kind) {
    switch (kind) {
      case 1:
        {
          this.preferences = preferences;
          final Set empty = SetsKt.emptySet();
          // The empty set serves both as the default and as the fallback when the stored value
          // comes back null, so the loop always has something to iterate.
          final Set<String> stored = preferences.getStringSet(DISMISSED_VERSIONS_KEY, empty);
          final Iterable safeStored = stored != null ? stored : empty;
          final ArrayList versions = new ArrayList();
          for (Object version : safeStored) {
            if (ManifestVerifier.INSTANCE.isVersionString((String) version)) {
              versions.add(version);
            }
          }
          // dismissed and store are set in one chain, so store always wraps exactly the flow held
          // in dismissed.
          final MutableStateFlow flow = this.dismissed = StateFlowKt.MutableStateFlow(CollectionsKt.toSet(versions));
          this.store = FlowKt.asStateFlow(flow);
          return;
        }
      default:
        {
          this.preferences = preferences;
          final String raw = preferences.getString(DISMISSED_IDS_KEY, null);
          // A missing key becomes an empty string before it is split on commas.
          final Iterable ids = StringsKt.split(raw != null ? raw : "", new char[] {','}, false, 0);
          final ArrayList valid = new ArrayList();
          for (Object id : ids) {
            if (SessionUtilsKt.isValidAnnouncementId((String) id)) {
              valid.add(id);
            }
          }
          // keep the last CAP distinct ids
          final MutableStateFlow flow = this.dismissed = StateFlowKt.MutableStateFlow(
              CollectionsKt.toSet(CollectionsKt.takeLast(CollectionsKt.distinct(valid), CAP)));
          // The published list is the de-duplicated valid ids, trimmed from the front so that at
          // most 64 remain.
          this.store = FlowKt.asStateFlow(flow);
          return;
        }
    }
  }
}
