/*
 * Applies one edit to a GamepadLayouts value and returns the result. Mode 0 adds a new custom
 * scheme built from a CreateAction's placements, and mode 1 renames the scheme whose id matches a
 * RenameEvent. The constructor whose first parameter is the name sets mode 0, and the one whose
 * first parameter is the action sets mode 1. In both modes the name goes through
 * GroupScreensKt.sanitizeName first, and an empty result returns the given layouts object
 * unchanged.
 */
package app.ui2;

import app.groups.security.GroupScreensKt;
import app.session.GamepadLayouts;
import app.session.Scheme;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import u4.Function1;
import v4.Intrinsics;

public final class LayoutUpdate implements Function1 {
   public final int mode;
   /**
    * This must be a CreateAction in mode 0 and a RenameEvent in mode 1, or h throws
    * ClassCastException.
    */
   public final Repository action;
   public final String name;

   public LayoutUpdate(Repository action, String name) {
      this.mode = 1;
      this.action = action;
      this.name = name;
   }

   public LayoutUpdate(String name, Repository action) {
      this.mode = 0;
      this.name = name;
      this.action = action;
   }

   @Override
   public final Object h(Object value) {
      String name = this.name;
      Repository action = this.action;
      GamepadLayouts layouts = (GamepadLayouts)value;
      switch(this.mode) {
      case 0: {
         Intrinsics.e(layouts, "it");
         Map placements = ((CreateAction)action).placements;
         List schemes = layouts.schemes;
         Intrinsics.e(name, "name");
         String cleanName = GroupScreensKt.sanitizeName(name);
         // With 20 or more schemes nothing is added, and the given layouts are returned.
         if (schemes.size() < 20 && cleanName.length() != 0) {
            // Numbers already taken by "custom-N" ids
            ArrayList usedNumbers = new ArrayList();
            Iterator schemeIterator = schemes.iterator();
            while(schemeIterator.hasNext()) {
               String schemeId = ((Scheme)schemeIterator.next()).id;
               d5.e_2 match = GamepadLayouts.CUSTOM_ID_PATTERN.c(schemeId);
               Integer number;
               if (match != null) {
                  number = Integer.parseInt((String)((d5.d_2)match.a()).get(1));
               } else {
                  number = null;
               }

               if (number != null) {
                  usedNumbers.add(number);
               }
            }

            Set used = i4.m_2.N0(usedNumbers);
            // The first candidate not already in use becomes the id number. For example, if the
            // sequence yields 1, 2, 3 and custom-1 and custom-3 exist, custom-2 is chosen. An
            // exhausted sequence throws NoSuchElementException.
            Iterator candidates = c5.k_2.Y(1, new CandidateGenerator(21)).iterator();
            Object candidate;
            do {
               if (!candidates.hasNext()) {
                  throw new NoSuchElementException("Sequence contains no element matching the predicate.");
               }

               candidate = candidates.next();
            } while(used.contains(((Number)candidate).intValue()));

            String newId = "custom-" + candidate;
            // The new id is used both as the first GamepadLayouts argument and as the new Scheme's
            // id.
            layouts = new GamepadLayouts(newId, i4.m_2.C0(schemes, new Scheme(newId, cleanName, placements)));
         }

         return layouts;
      }
      default: {
         Intrinsics.e(layouts, "it");
         String id = ((RenameEvent)action).id;
         Intrinsics.e(id, "id");
         Intrinsics.e(name, "name");
         String cleanName = GroupScreensKt.sanitizeName(name);
         if (cleanName.length() != 0) {
            Iterable schemes = layouts.schemes;
            ArrayList renamed = new ArrayList(i4.o_2.h0(schemes));
            for (Scheme scheme : (Iterable<Scheme>)schemes) {
               // Every scheme with a matching id is renamed. If none matches, the rebuilt list
               // holds the same schemes.
               if (Intrinsics.a(scheme.id, id)) {
                  scheme = Scheme.copy(scheme, cleanName, null, 5);
               }

               renamed.add(scheme);
            }

            layouts = GamepadLayouts.copy(layouts, null, renamed, 1);
         }

         return layouts;
      }
      }
   }
}
