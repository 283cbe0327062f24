/*
 * Byte source whose openStream asks a StreamSource for a stream and casts the result to
 * InputStream.
 */
package app.push;

import java.io.IOException;
import java.io.InputStream;

final class InputStreamAdapter extends ByteSourceBase {
        final StreamSource source;


        InputStreamAdapter(StreamSource source) {
            super();
            this.source = source;
        }

        @Override
        public InputStream openStream() throws IOException {
            // A result that is not an InputStream throws ClassCastException here.
            return (InputStream) source.get();
        }
    }
