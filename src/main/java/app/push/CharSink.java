/*
 * Abstract character destination where subclasses supply openWriter and the helper methods each
 * open a fresh writer, do one job with it, and close it. Every helper registers the writer with a
 * Closer, closes it in the finally block, and passes any caught throwable through closer.rethrow
 * so it still reaches the caller.
 */
package app.push;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.Writer;

public abstract class CharSink {

    public BufferedWriter openBufferedWriter()
            throws FileNotFoundException {
        Writer writer = openWriter();
        // Reuses a writer that already buffers instead of wrapping it twice; any other writer gets
        // a new BufferedWriter around it.
        return writer instanceof BufferedWriter ? (BufferedWriter) writer
                : new BufferedWriter(writer);
    }

    public abstract Writer openWriter() throws FileNotFoundException;

    public void write(CharSequence charSequence) {
        Preconditions.checkNotNull(charSequence);
        Closer closer = Closer.create();
        try {
            Writer out = (Writer) closer.register(openWriter());
            out.append(charSequence);
        } catch (Throwable e) {
            throw closer.rethrow(e);
        } finally {
            closer.close();
        }
    }

    public void writeLines(Iterable<? extends CharSequence> lines) {
        // Uses the platform line separator, so the same lines give different output on different
        // systems; call writeLinesWithSeparator for a fixed separator.
        writeLinesWithSeparator(lines,
                System.getProperty("line.separator"));
    }

    public void writeLinesWithSeparator(
            Iterable<? extends CharSequence> lines, String lineSeparator) {
        Preconditions.checkNotNull(lines);
        Preconditions.checkNotNull(lineSeparator);
        Closer closer = Closer.create();
        try {
            BufferedWriter writer = (BufferedWriter) closer
                    .register(openBufferedWriter());
            for (CharSequence line : lines) {
                // The separator follows every line, including the last, so lines "a" and "b" with
                // "\n" give "a\nb\n". An empty iterable writes nothing, but the writer is still
                // opened and closed.
                writer.append(line).append(lineSeparator);
            }
        } catch (Throwable e) {
            throw closer.rethrow(e);
        } finally {
            closer.close();
        }
    }

    public long copyFrom(Readable from) {
        Preconditions.checkNotNull(from);
        Closer closer = Closer.create();
        try {
            Writer to = (Writer) closer.register(openWriter());
            // Returns whatever count CharStreams.copy reports after moving everything from the
            // Readable into the writer.
            return CharStreams.copy(from, to);
        } catch (Throwable e) {
            throw closer.rethrow(e);
        } finally {
            closer.close();
        }
    }
}
