/*
 * Produces one text line from a buffer, given the index of its newline byte, then skips the one or
 * two terminator bytes so the buffer stands at the next line.
 */
package io.utf8;

import kotlin.text.Charsets;
import okio.Buffer;
import java.io.EOFException;

public abstract class Utf8Lines {
	public static final byte[] HEX_DIGITS = "0123456789abcdef".getBytes(Charsets.UTF_8);

	// Reads a line of the given length; a "\r" right before the newline is dropped as well.
	public static final String readUtf8Line(Buffer buffer, long newline) throws EOFException {
		String
			line;
		// The newline > 0 test keeps an empty line from probing index -1; with newline 0 the else
		// branch runs and skips one byte.
		if ((newline > 0
			&& buffer.getByte(newline - 1L) == (byte) 13)) {
			line = buffer.readString(newline - 1L, Charsets.UTF_8);
			buffer.skip(2L);
		} else {
			line = buffer.readString(newline, Charsets.UTF_8);
			buffer.skip(1L);
		}
		return line;
	}
}
