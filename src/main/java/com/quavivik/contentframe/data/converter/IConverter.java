/*
 * The contract for data-file parsers, implemented by ContentConverter and ShelfConverter.
 */
package com.quavivik.contentframe.data.converter;

import java.io.IOException;
import java.io.InputStream;

/**
 * Turns a data file into its model.
 */
public interface IConverter<T> {

    /**
     * XML is the only format, and the converters shown do not branch on it.
     */
    enum ParserType {
        XML
    }

    /**
     * Reads the whole stream and closes it. The encoding may be null, in which case the parser
     * detects it from the file. A file that can't be read or parsed gives an IOException.
     */
    T parser(InputStream in, ParserType type, String encoding) throws IOException;
}
