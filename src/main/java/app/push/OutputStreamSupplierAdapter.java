/*
 * Opposite direction of OutputStreamAdapter: presents an OutputStreamOpener as an
 * OutputStreamSupplier.
 */
package app.push;

import java.io.FileNotFoundException;
import java.io.OutputStream;

final class OutputStreamSupplierAdapter implements OutputStreamSupplier {
    final OutputStreamOpener sink;


    OutputStreamSupplierAdapter(OutputStreamOpener sink) {
        this.sink = sink;
    }

    @Override
    public Object get() throws FileNotFoundException {
        // Asks the opener again on every call instead of keeping a stream, so each get is a
        // separate openStream.
        return openStream();
    }

    public OutputStream openStream() throws FileNotFoundException {
        return sink.openStream();
    }
}
