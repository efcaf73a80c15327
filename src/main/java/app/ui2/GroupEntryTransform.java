/*
 * Transforms a GamepadLayouts value for a user-given layout name. Mode 0 adds a custom layout
 * under the first free custom number, and mode 1 renames the layout whose id matches an existing
 * target. The two constructors differ only in parameter order, and that order selects the mode.
 * Both modes normalise the name with normalizeName and return the input unchanged when
 * the result is empty.
 */
package app.ui2;

import kotlin.text.MatchResult;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.net2.GamepadLayout;
import app.net2.GamepadLayouts;
import app.net2.JsCoercion;
import kotlin.sequences.SequencesKt;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

public final class GroupEntryTransform implements Function1 {
    /**
     * 0 takes the add branch; any other value takes the rename branch.
     */
    public final int mode;
    public final LayoutTarget target;
    public final String name;

    public GroupEntryTransform(LayoutTarget target, String name) {
        mode = 1;
        this.target = target;
        this.name = name;
    }

    @Override
    public final Object invoke(Object value) {
        int mode = this.mode;
        String name = this.name;
        LayoutTarget target = this.target;
        GamepadLayouts layouts = (GamepadLayouts) value;
        switch (mode) {
            case 0:
                {
                    Intrinsics.checkNotNullParameter(layouts, "it");
                    // Mode 0 casts target to NewLayoutTarget, so a constructor call must pair that
                    // order with that target kind.
                    Map mapping = ((NewLayoutTarget) target).mapping;
                    List entries = layouts.schemes;
                    Intrinsics.checkNotNullParameter(name, "name");
                    String normalized = normalizeName(name);
                    // With 20 or more layouts, nothing is added and the input is returned as is.
                    if (entries.size() < 20 && normalized.length() != 0) {
                        ArrayList list = new ArrayList<>();
                        Iterator iterator = entries.iterator();
                        while (iterator.hasNext()) {
                            String entryId = ((GamepadLayout) iterator.next()).id;
                            // Only ids matching customSchemePattern count as used, and group 1 of the
                            // match is parsed as the number.
                            MatchResult match = GamepadLayouts.customSchemePattern.matchEntire(entryId);
                            Integer number;
                            if (match != null) {
                                number = Integer.parseInt((String) match.getGroupValues().get(1));
                            } else {
                                number = null;
                            }
                            if (number != null) {
                                list.add(number);
                            }
                        }
                        Set used = CollectionsKt.toSet(list);
                        // first number of the sequence that no custom entry uses yet
                        Iterator candidates = SequencesKt.generateSequence((Object) 1, (Function1) n -> ((Integer) n) + 1).iterator();
                        Object free;
                        // Candidates are 1, 2, 3 and so on, and the
                        // first one not in used is taken; an exhausted sequence throws
                        // NoSuchElementException.
                        do {
                            if (!candidates.hasNext()) {
                                throw new NoSuchElementException("Sequence contains no element matching the predicate.");
                            }
                            free = candidates.next();
                        } while (used.contains(((Number) free).intValue()));
                        // For example, free 3 gives "custom-3", which is used both as the new
                        // layout's id and as the first GamepadLayouts argument.
                        String newId = "custom-" + free;
                        layouts = new GamepadLayouts(newId, CollectionsKt.plus(entries, new GamepadLayout(newId, normalized, mapping)));
                    }
                    return layouts;
                }
            default:
                {
                    Intrinsics.checkNotNullParameter(layouts, "it");
                    // The rename branch casts target to ExistingLayoutTarget.
                    String id = ((ExistingLayoutTarget) target).id;
                    Intrinsics.checkNotNullParameter(id, "id");
                    Intrinsics.checkNotNullParameter(name, "name");
                    String normalized = normalizeName(name);
                    if (normalized.length() != 0) {
                        Iterable entries = layouts.schemes;
                        ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entries, 10));
                        // Every entry whose id equals the target id is replaced by a copy carrying
                        // the normalised name, and the others keep their order; an unknown id
                        // yields an equal list in a fresh GamepadLayouts.
                        for (GamepadLayout entry : (Iterable<GamepadLayout>) entries) {
                            if (Intrinsics.areEqual(entry.id, id)) {
                                entry = GamepadLayout.copy(entry, normalized, null, 5);
                            }
                            list.add(entry);
                        }
                        layouts = GamepadLayouts.copy(layouts, null, list, 1);
                    }
                    return layouts;
                }
        }
    }

    public GroupEntryTransform(String name, LayoutTarget target) {
        mode = 0;
        this.name = name;
        this.target = target;
    }

    /**
     * A layout name as it is stored: surrounding white space trimmed, control characters dropped,
     * NFC-normalised and cut to 40 code points. An empty result means no usable name.
     */
    static String normalizeName(String name) {
        StringBuilder kept = new StringBuilder();
        String trimmed = JsCoercion.normalizeNfc(JsCoercion.trimWhitespace(name));
        int count = 0;
        for (int i = 0; i < trimmed.length() && count < 40; ) {
            int codePoint = trimmed.codePointAt(i);
            i += Character.charCount(codePoint);
            if (Character.isISOControl(codePoint)) {
                continue;
            }
            kept.appendCodePoint(codePoint);
            count++;
        }
        return JsCoercion.trimWhitespace(kept.toString());
    }
}
