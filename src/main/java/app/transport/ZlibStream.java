/*
 * Holds one raw DEFLATE engine and the stream that uses it, both sharing one buffer: mode 1
 * inflates, reading compressed bytes from the buffer, and any other mode deflates, writing
 * compressed bytes into it. `close` closes the stream that matches the mode.
 */
package app.transport;

import bytes.Buffer;
import bytes.BufferReader;
import bytes.DeflaterWriter;
import bytes.InflaterReader;

import java.io.Closeable;
import java.io.IOException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public final class ZlibStream implements Closeable {
    /**
     * Stored as given; nothing in this class reads it.
     */
    public final boolean syncFlush;
    public final Buffer buffer = new Buffer();
    public final Object engine;
    public final Closeable stream;
    public final int mode;

    public ZlibStream(int i, boolean z) {
        this.mode = i;
        switch (i) {
            case 1:
                this.syncFlush = z;
                // `true` selects raw DEFLATE input, with no zlib header or checksum.
                Inflater inflater = new Inflater(true);
                this.engine = inflater;
                this.stream = new InflaterReader(new BufferReader(this.buffer), inflater);
                return;
            default:
                this.syncFlush = z;
                // -1 is the default compression level, and `true` again means raw output with no
                // zlib wrapper.
                Deflater deflater = new Deflater(-1, true);
                this.engine = deflater;
                this.stream = new DeflaterWriter(this.buffer, deflater);
                return;
        }
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() throws IOException {
        // Mode 0 holds a `DeflaterWriter`; every other mode is treated as holding an
        // `InflaterReader`.
        switch (this.mode) {
            case 0:
                ((DeflaterWriter) this.stream).close();
                return;
            default:
                ((InflaterReader) this.stream).close();
                return;
        }
    }
}
