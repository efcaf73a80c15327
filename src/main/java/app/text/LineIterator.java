/*
 * Splits text into lines lazily: hasNext scans forward from position to the next delimiter and
 * caches where the line ends, and next returns that line and moves position past the delimiter.
 * state records a cached line so repeated hasNext calls do not rescan. nextStart holds the
 * delimiter length found, and -1 marks a last line without a delimiter, so the following hasNext
 * reports the end. Empty text yields one empty line, and "a\n" yields "a" and then "".
 */
package app.text;

import androidx.annotation.NonNull;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates over the lines of a char sequence, split at "\n", "\r" and "\r\n".
 */
public final class LineIterator implements Iterator, kotlin.jvm.internal.markers.KMappedMarker {
    public final CharSequence text;
    
    /** 0: next line not computed yet, 1: computed, 2: no more lines. */
    public int state;
    public int position;
    public int lineEnd;
    public int nextStart;
    
    public LineIterator(@NonNull CharSequence string) {
        text = string;
    }
    
    @Override
    public final boolean hasNext() {
        if (state != 0) {
            return state == 1;
        } else if (nextStart < 0) {
            state = 2;
            return false;
        }
        CharSequence text = this.text;
        int lineEnd = text.length();
        int delimiterLength = -1;
        for (int i = position, end = text.length(); i < end; i++) {
            char ch = text.charAt(i);
            if (ch == '\n' || ch == '\r') {
                lineEnd = i;
                delimiterLength = 1;
                // For "a\r\nb", the first line ends at 1 with delimiter length 2, so position
                // moves to 3. "b" then runs to the end with length -1, which stops iteration.
                if (ch == '\r' && i + 1 < text.length() && text.charAt(i + 1) == '\n') {
                    delimiterLength = 2;
                }
                break;
            }
        }
        state = 1;
        nextStart = delimiterLength;
        this.lineEnd = lineEnd;
        return true;
    }
    
    @Override
    public final Object next() {
        if (!hasNext()) throw new NoSuchElementException();
        state = 0;
        int lineEnd = this.lineEnd;
        int position = this.position;
        this.position = lineEnd + nextStart;
        return text.subSequence(position, lineEnd).toString();
    }
    
    @Override
    public final void remove() { throw new UnsupportedOperationException("Operation is not supported for read-only collection"); }
}
