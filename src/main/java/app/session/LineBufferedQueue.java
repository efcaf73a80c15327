/*
 * Keeps two unrelated sets of state in the same five fields. As a heap, insert and swap keep long
 * keys in min-heap order and track each entry's slot handle. As a reader, readLine pulls bytes
 * through readByte, which refills its buffer from the stream after resetting the socket timeout.
 * An instance should be used in only one of these ways, because each use casts the fields to
 * different types.
 */
package app.session;

import app.text.Charsets;
import i4.ArrayUtils;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.NoSuchElementException;
import v4.Intrinsics;

// Serves two uses: as an indexed min-heap over keys, indices and slots, and as a buffered
// line reader, where keys holds the InputStream, indices the SocketTimeoutTask, slots the
// read buffer, and size and first the read position and limit.
public final class LineBufferedQueue {

    /**
     * Heap: the number of entries. Reader: the next position to read in the buffer.
     */
    public int size;

    /**
     * Heap: the head of the free-slot list. Reader: the count of valid bytes in the buffer.
     */
    public int first;
    public Object keys;
    public Object indices;
    public Object slots;

    /**
     * Takes a free slot handle, puts the key at the end of the heap and sifts it up. The handle is
     * returned, and slots[handle] then tracks the entry's heap position through every later swap.
     */
    public int insert(long key) {

        int needed = size + 1;
        long[] keyTemp = (long[]) keys;
        int[] valueTemp;
        int capacity = keyTemp.length;
        // double the capacity
        if (needed > capacity) {

            capacity *= 2;
            long[] newKeys = new long[capacity];
            valueTemp = new int[capacity];
            ArrayUtils.copyInto(keyTemp, newKeys, 0, 0, keyTemp.length);
            ArrayUtils.copyIntoDefault(0, 0, 14, ((int[]) indices), valueTemp);

            keys = newKeys;
            indices = valueTemp;

        }

        // add new node at end of heap
        int index = size;
        size = index + 1;

        capacity = ((int[]) slots).length;
        // When the free list has run out, slots doubles. The new cells are first filled with i + 1
        // so that each one points to the next, and then the old array is copied in.
        if (first >= capacity) {

            capacity *= 2;
            valueTemp = new int[capacity];
            for (int i = 0; i < capacity; i++) { valueTemp[i] = i + 1; }
            ArrayUtils.copyIntoDefault(0, 0, 14, ((int[]) slots), valueTemp);
            slots = valueTemp;

        }

        int value = first;
        int[] slotTemp = (int[]) slots;
        // Pops the handle off the free list. A free cell holds the next free handle, and a used
        // cell holds a heap position.
        first = slotTemp[value];
        // Loaded again because keys may have been replaced during growth, and the sift-up below
        // must write to the live array.
        keyTemp = (long[]) keys;
        keyTemp[index] = key;
        ((int[]) indices)[index] = value;
        slotTemp[value] = index;

        int parent;
        while (index > 0) {

            // The parent of heap position index, with a root at 0. For example, index 4 gives (5
            // >> 1) - 1 = 1, and index 2 gives 0.
            parent = (index + 1 >> 1) - 1;
            // Sifting stops once the parent's key is no larger, so equal keys keep their order of
            // arrival.
            if (Intrinsics.compare(keyTemp[parent], key) <= 0) {
                break;
            }

            swap(parent, index);
            index = parent;

        }

        return value;

    }


    /**
     * Reads one LF-terminated line and drops a single trailing CR. For example, the bytes "OK\r\n"
     * give "OK". A clean end of stream returns null, and a stream that ends part-way through a
     * line throws. The size check comes after the write, so a line of exactly maxLength bytes is
     * accepted.
     */
    public String readLine(int maxLength) throws IOException {

        ByteArrayOutputStream client = new ByteArrayOutputStream();
        while (true) {

            int c = readByte();
            if (c < 0) {
                if (client.size() != 0) { throw new IOException("router response aborted"); }
                return null;
            }

            if (c == 10)
            { break; }

            client.write(c);
            if (client.size() > maxLength)
            { throw new IOException("router response too large"); }

        }

        byte[] response = client.toByteArray();
        Intrinsics.checkNotNull(response);
        int head;
        if (response.length != 0) {

            if (response.length == 0)
            { throw new NoSuchElementException("Array is empty."); }

            // Only one trailing CR (13) is removed, which turns a CRLF ending into plain text.
            if (response[response.length - 1] == 13)
            { head = response.length - 1; }
            else
            { head = response.length; }

        } else {
            head = response.length;
        }

        return new String(response, 0, head, Charsets.UTF_8);

    }


    /**
     * Returns the next byte as 0 to 255, or -1 at end of stream. The buffer is refilled only when
     * the read position reaches the limit.
     */
    public int readByte() throws IOException {

        byte[] buffer = (byte[]) this.slots;
        if (size == first) {

            ((SocketTimeoutTask) this.indices).invoke();
            int length = first = ((InputStream) keys).read(buffer);
            size = 0;
            // A read that returns 0 is treated the same as end of stream, and both leave an empty
            // buffer.
            if (length <= 0) {

                first = 0;
                return -1;

            }
        }

        return buffer[size++] & 0xff;

    }

    /**
     * Swaps the key and handle at heap positions x and y. It then points each handle's slots cell
     * to its new position, which keeps the handle-to-position map in step with the heap.
     */
    public void swap(int x, int y) {

        long[] xl = (long[]) this.keys;
        int[] xi = (int[]) this.indices;
        int[] yi = (int[]) this.slots;
        long xtemp = (long) xl[x];
        xl[x] = xl[y];
        xl[y] = xtemp;
        int iTemp = xi[x];
        int i = xi[y];
        xi[x] = i;
        xi[y] = iTemp;
        yi[i] = x;
        yi[iTemp] = y;

    }

}
