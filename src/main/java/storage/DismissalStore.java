/*
 * Loads one kind of dismissal list from SharedPreferences once, at construction. It exposes the
 * list as a state flow, plus a read-only FlowStore around that same flow. Kind 1 reads a string
 * set and keeps the entries that pass the version check. Every other kind reads one
 * comma-separated string, keeps the valid announcement ids, removes duplicates and caps the count.
 */
package storage;

import android.content.SharedPreferences;

import app.net2.ClientInfo2;
import app.net2.SessionUtilsKt;
import app.state.FlowStore;
import app.state.MutableStateFlow;
import app.state.SessionUtils;
import app.util.CollectionUtils;
import app.util.EmptySet;
import text.search.StringUtils;

import java.util.ArrayList;
import java.util.Set;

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
  public final MutableStateFlow state;
  /** Read-only view of {@link #state}. */
  public final FlowStore store;

  public DismissalStore(final SharedPreferences preferences, int kind) {
    switch (kind) {
      case 1:
        {
          this.preferences = preferences;
          final Set empty = EmptySet.INSTANCE;
          // The empty set serves both as the default and as the fallback when the stored value
          // comes back null, so the loop always has something to iterate.
          final Set<String> stored = preferences.getStringSet(DISMISSED_VERSIONS_KEY, empty);
          final Iterable safeStored = stored != null ? stored : empty;
          final ArrayList versions = new ArrayList();
          for (Object version : safeStored) {
            if (ClientInfo2.isVersionString((String) version)) {
              versions.add(version);
            }
          }
          // state and store are set in one chain, so store always wraps exactly the flow held in
          // state.
          final MutableStateFlow flow = this.state = SessionUtils.stateOf(CollectionUtils.toList(versions));
          this.store = new FlowStore(flow);
          return;
        }
      default:
        {
          this.preferences = preferences;
          final String raw = preferences.getString(DISMISSED_IDS_KEY, null);
          // A missing key becomes an empty string before it is split on commas.
          final Iterable ids = StringUtils.split(raw != null ? raw : "", new char[] {','}, 6);
          final ArrayList valid = new ArrayList();
          for (Object id : ids) {
            if (SessionUtilsKt.isValidAnnouncementId((String) id)) {
              valid.add(id);
            }
          }
          // keep the last CAP distinct ids
          final MutableStateFlow flow = this.state = SessionUtils.stateOf(
              CollectionUtils.toList(CollectionUtils.takeLast(CAP, CollectionUtils.distinctCopy(valid))));
          // The published list is the de-duplicated valid ids, trimmed from the front so that at
          // most 64 remain.
          this.store = new FlowStore(flow);
          return;
        }
    }
  }
}
