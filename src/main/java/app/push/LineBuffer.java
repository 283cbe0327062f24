/*
 * Splits chunks of characters into lines, treating \n, \r and \r\n as line ends, and passes each
 * line with its exact ending to handleLine. Text with no ending yet stays in lineBuf across calls.
 * A \r at the end of a chunk sets pendingCr, so the next chunk can decide whether it was part of
 * \r\n. finish must be called at end of input to emit whatever remains.
 */
package app.push;

abstract class LineBuffer {
    private boolean pendingCr;
    private StringBuilder lineBuf = new StringBuilder();

    protected void process(char[] cbuf, int off, int len) {
        int pos = off;
        // If the previous chunk ended in \r, the line is flushed now, and a leading \n is consumed
        // as part of \r\n.
        if (this.pendingCr && len > 0 && flushLine(cbuf[off] == '\n')) {
            pos = off + 1;
        }
        int start = pos;
        int limit = off + len;
        for (; pos < limit; pos++) {
            switch (cbuf[pos]) {
                case '\n':
                    this.lineBuf.append(cbuf, start, pos - start);
                    flushLine(true);
                    start = pos + 1;
                    break;
                case '\r':
                    this.lineBuf.append(cbuf, start, pos - start);
                    this.pendingCr = true;
                    // If \n follows, both characters form one \r\n ending and pos skips the \n; if
                    // another character follows, the lone \r is flushed; at the chunk's end the \r
                    // stays pending.
                    if (pos + 1 < limit && flushLine(cbuf[pos + 1] == '\n')) {
                        pos++;
                    }
                    start = pos + 1;
                    break;
                default:
                    break;
            }
        }
        this.lineBuf.append(cbuf, start, (off + len) - start);
    }

    private boolean flushLine(boolean sawNewline) {
        // For example, a pending \r followed by \n gives "\r\n", and finish on unterminated text
        // gives an empty ending.
        String separator = this.pendingCr ? sawNewline ? "\r\n" : "\r" : sawNewline ? "\n" : "";
        handleLine(this.lineBuf.toString(), separator);
        this.lineBuf = new StringBuilder();
        this.pendingCr = false;
        return sawNewline;
    }

    protected void finish() {
        if (this.pendingCr || this.lineBuf.length() > 0) {
            flushLine(false);
        }
    }

    protected abstract void handleLine(String line, String end);
}
