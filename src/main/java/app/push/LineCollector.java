/*
 * Line sink that adds each finished line, without its line ending, to the owning LineReader's
 * lines queue.
 */
package app.push;

class LineCollector extends LineBuffer {
    final LineReader reader;

    LineCollector(LineReader lineReader) {
        this.reader = lineReader;
    }

    @Override
    protected void handleLine(String line, String end) {
        this.reader.lines.add(line);
    }
}
