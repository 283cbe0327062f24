/*
 * Pull-parses a shelf file into one Shelf with its books. The shelf element supplies the shelf's
 * attributes, and each book element adds a Book in file order. The shared instance has no fields
 * and makes a new parser on each call, so it can be reused freely.
 */
package com.quavivik.contentframe.data.converter;

import android.util.Xml;

import com.quavivik.contentframe.data.modle.Book;
import com.quavivik.contentframe.data.modle.Shelf;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a shelf file such as the asset books_frame.xml:
 * {@code <shelf type="1" language="en" name="..."><book name="..." content="book1_frame.xml"/>...</shelf>}
 */
public class ShelfConverter implements IConverter<Shelf> {
    private static final ShelfConverter INSTANCE = new ShelfConverter();

    public static ShelfConverter getInstance() {
        return INSTANCE;
    }

    @Override
    public Shelf parser(InputStream in, ParserType type, String encoding) throws IOException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, encoding);
            // Stays null until a shelf element appears. If several appear, the last one wins,
            // while books from all of them are kept.
            Shelf shelf = null;
            List<Book> books = new ArrayList<Book>();
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("shelf".equals(parser.getName())) {
                    shelf = new Shelf(parser.getAttributeValue(null, "type"),
                            parser.getAttributeValue(null, "language"), parser.getAttributeValue(null, "name"));
                } else if ("book".equals(parser.getName())) {
                    books.add(new Book(parser.getAttributeValue(null, "name"), parser.getAttributeValue(null, "content")));
                }
            }
            if (shelf == null) {
                // A file without a shelf element fails like a parse error, so callers only ever
                // get a shelf that has a book list.
                throw new IOException("No shelf element");
            }
            shelf.setBooks(books);
            return shelf;
        } catch (XmlPullParserException e) {
            throw new IOException(e);
        } finally {
            in.close();
        }
    }
}
