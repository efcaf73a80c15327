package app.signal;

import java.util.Map;

/**
 * Pairs a map with a tag; the map reference is stored as passed, not copied.
 */
public final class TaggedMap {
   public final Map values;
   public final String tag;

   public TaggedMap(Map values, String tag) {
      this.values = values;
      this.tag = tag;
   }
}
