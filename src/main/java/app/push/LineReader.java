/*
 * Reads text one line at a time from any Readable, using a 4096-char buffer and a LineCollector
 * that queues finished lines. readLine reads chunks and feeds them to the splitter until a line is
 * queued or input ends, then returns the oldest queued line, or null once input and queue are both
 * empty.
 */
package app.push;

import java.io.IOException;
import java.io.Reader;
import java.nio.Buffer;
import java.nio.CharBuffer;
import java.util.LinkedList;
import java.util.Queue;

@Experimental
public final class LineReader {
    private final char[] charBuf;
    private final CharBuffer charBuffer;
    final Queue<String> lines;
    private final LineBuffer lineBuffer;
    private final Readable readable;
    private final Reader reader;

    public LineReader(Readable readable) {
        this.charBuf = new char[4096];
        this.charBuffer = CharBuffer.wrap(this.charBuf);
        this.lines = new LinkedList<>();
        this.lineBuffer = new LineCollector(this);
        Preconditions.checkNotNull(readable);
        this.readable = readable;
        // A Reader is read straight into the array, while any other Readable fills the CharBuffer
        // that wraps the same array.
        this.reader = readable instanceof Reader ? (Reader) readable : null;
    }

    public String readLine() throws IOException {
        while (this.lines.peek() == null) {
            ((Buffer) this.charBuffer).clear();
            int read = this.reader != null ? this.reader.read(this.charBuf, 0, this.charBuf.length) : this.readable.read(this.charBuffer);
            if (read == -1) {
                // At end of input, finish flushes a trailing partial line, and the loop stops even
                // if nothing was queued.
                this.lineBuffer.finish();
                break;
            }
            this.lineBuffer.process(this.charBuf, 0, read);
        }
        return this.lines.poll();
    }
}
