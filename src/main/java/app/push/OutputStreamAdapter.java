/*
 * Adapts an OutputStreamSupplier into an OutputStreamOpener by casting the supplier's result to
 * OutputStream.
 */
package app.push;

import java.io.FileNotFoundException;
import java.io.OutputStream;

final class OutputStreamAdapter extends OutputStreamOpener {
        final OutputStreamSupplier supplier;


        OutputStreamAdapter(OutputStreamSupplier supplier) {
            super();
            this.supplier = supplier;
        }

        @Override
        public OutputStream openStream() throws FileNotFoundException {
            // A result that is not an OutputStream throws ClassCastException.
            return (OutputStream) supplier.get();
        }
    }
