/*
 * Produces one text line from a buffer, given the index of its newline byte, then skips the one or
 * two terminator bytes so the buffer stands at the next line.
 */
package io.utf8;

import e6.i_2;
import java.io.EOFException;

public abstract class Utf8Lines {
	public static final byte[] HEX_DIGITS = "0123456789abcdef".getBytes(f5.a_2.a);

	// Reads a line of the given length; a "\r" right before the newline is dropped as well.
	public static final String readUtf8Line(i_2 buffer, long newline) throws EOFException {
		String
			line;
		// The newline > 0 test keeps an empty line from probing index -1; with newline 0 the else
		// branch runs and skips one byte.
		if ((newline > 0
			&& buffer.d(newline - 1L) == (byte) 13)) {
			line = buffer.m(newline - 1L, f5.a_2.a);
			buffer.skip(2L);
		} else {
			line = buffer.m(newline, f5.a_2.a);
			buffer.skip(1L);
		}
		return line;
	}
}
