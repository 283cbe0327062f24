/*
 * Reads a series of input streams as one continuous stream, opening each source only when the
 * previous one is used up. The sources come from an iterator of StreamSource objects, and advance
 * closes the current stream before opening the next. When a read or skip reaches the end of the
 * current stream, it advances and tries again, so callers see -1 only after the last source is
 * used up. A null current stream means no source remains.
 */
package app.push;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import javax.annotation.Nullable;

final class ConcatenatedInputStream extends InputStream {
    private InputStream current;
    private Iterator<? extends StreamSource<? extends InputStream>> sources;

    public ConcatenatedInputStream(Iterator<? extends StreamSource<? extends InputStream>> it) throws IOException {
        this.sources = Preconditions.checkNotNull(it);
        // The first source is opened right away, so an IOException from opening it is thrown by
        // the constructor.
        advance();
    }

    @Override
    public int available() throws IOException {
        // Reports only what the current stream has available, never bytes in later sources.
        return this.current == null ? 0 : this.current.available();
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public int read() throws IOException {
        if (this.current == null) {
            return -1;
        }
        int read = this.current.read();
        if (read != -1) {
            return read;
        }
        advance();
        // Recursion moves past any number of empty sources until a byte is found or no source
        // remains.
        return read();
    }

    @Override
    public int read(@Nullable byte[] b, int off, int len) throws IOException {
        if (this.current == null) {
            return -1;
        }
        int read = this.current.read(b, off, len);
        if (read != -1) {
            return read;
        }
        advance();
        return read(b, off, len);
    }

    @Override
    public long skip(long n) throws IOException {
        if (this.current == null || n <= 0) {
            return 0;
        }
        long skip = this.current.skip(n);
        // A skip of 0 can mean end of stream or a stream that simply skipped nothing, so a
        // one-byte read tells the two apart and advances when needed.
        if (skip != 0) {
            return skip;
        }
        if (read() == -1) {
            return 0;
        }
        // The byte just read counts as one skipped, so only n - 1 more are asked for. For example,
        // n = 10 with a 4-byte skip on the new stream returns 5.
        return this.current.skip(n - 1) + 1;
    }

    @Override
    public void close() throws IOException {
        if (this.current != null) {
            try {
                this.current.close();
            } finally {
                // current is cleared even when close throws, so a failed stream is never read
                // again. After close, reads return -1 even if sources remain.
                this.current = null;
            }
        }
    }

    private void advance() throws IOException {
        close();
        if (this.sources.hasNext()) {
            this.current = this.sources.next().openStream();
        }
    }
}
