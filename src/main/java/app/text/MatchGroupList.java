/*
 * Presents one of two sources as a list, chosen by the constructor that runs: kind 0 reads groups
 * from a RegexMatch's matcher, and kind 1 reads a delegate list back to front. For kind 0,
 * contains and the index searches accept only strings.
 */
package app.text;

import androidx.annotation.NonNull;

import i4.z_2;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import v4.Intrinsics;

/**
 * Kind 0 exposes the groups of a regex match as a list of strings;
 * kind 1 is a read-only reversed view of a delegate list.
 */
public final class MatchGroupList extends i4.e_2 {
    public final int kind;
    public final Object source;

    public MatchGroupList(@NonNull RegexMatch match) { super(0); kind = 0; this.source = match; }

    @Override
    public final int a() {
        switch (kind) {
            // Group 0, the whole match, is counted in addition to the capturing groups, so a
            // pattern with two groups gives 3.
            case 0: return ((RegexMatch) source).matcher.groupCount() + 1;
            default: return ((List<?>) source).size();
        }
    }
    
    @Override
    public boolean contains(Object element) {
        switch (kind) {
            // Only strings can be groups, so any other element answers false here and -1 in
            // indexOf and lastIndexOf without searching.
            case 0: return !(element instanceof String) ? false : super.contains((String) element);
            default: return super.contains(element);
        }
    }
    
    @NonNull
    @Override
    public final Object get(int index) {
        switch (kind) {
            case 0: {
                // Matcher.group throws IndexOutOfBoundsException for an index above groupCount.
                String group = ((RegexMatch) this.source).matcher.group(index);
                // For example, the pattern (a)|(b) matched against "b" gives "" rather than null
                // for group 1.
                return group == null ? "" : group;
            }
            default: {
                List<?> list = (List<?>) this.source;
                if (index < 0 || index > i4.n_2.a0(this)) throw new IndexOutOfBoundsException("Element index " +
                        index + " must be in range [" + new a5.d_2(0, i4.n_2.a0(this), 1) + "].");
                return list.get(i4.n_2.a0(this) - index);
            }
        }
    }
    
    @Override
    public int indexOf(Object element) {
        switch (kind) {
            case 0: return !(element instanceof String) ? -1 : super.indexOf((String) element);
            default: return super.indexOf(element);
        }
    }
    
    @NonNull
    @Override
    public Iterator iterator() {
        switch (kind) {
            default: return super.iterator();
            case 1: return new z_2(this, 0);
        }
    }
    
    @Override
    public int lastIndexOf(Object element) {
        switch (kind) {
            case 0: return !(element instanceof String) ? -1 : super.lastIndexOf((String) element);
            default: return super.lastIndexOf(element);
        }
    }
    
    @NonNull
    @Override
    public ListIterator listIterator() {
        switch (kind) {
            default: return super.listIterator();
            case 1: return new z_2(this, 0);
        }
    }
    
    @NonNull
    @Override
    public ListIterator listIterator(int index) {
        switch (kind) {
            default: return super.listIterator(index);
            case 1: return new z_2(this, index);
        }
    }
    
    /**
     * The delegate is checked for null here, while the match constructor stores its argument
     * without a check.
     */
    public MatchGroupList(@NonNull List<?> delegate) { super(0); kind = 1; Intrinsics.checkNotNullParameter(delegate, "delegate"); this.source = delegate; }
}
