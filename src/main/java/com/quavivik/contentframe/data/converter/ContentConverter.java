/*
 * Pull-parses a book's chapter list into a Content. Only chapter elements are read, in document
 * order.
 */
package com.quavivik.contentframe.data.converter;

import android.util.Xml;

import com.quavivik.contentframe.module.Content;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads one book's content file such as the asset book1_frame.xml:
 * {@code <content><chapter title="..."/>...</content>}
 */
public class ContentConverter implements IConverter<Content> {

    @Override
    public Content parser(InputStream in, ParserType type, String encoding) throws IOException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, encoding);
            List<String> chapters = new ArrayList<String>();
            // Walks every event to the end of the document. So chapter elements count wherever
            // they sit in the tree, and everything else is ignored.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "chapter".equals(parser.getName())) {
                    // A chapter without a title attribute adds null, which keeps positions in the
                    // list aligned with the file.
                    chapters.add(parser.getAttributeValue(null, "title"));
                }
            }
            return new Content(chapters);
        } catch (XmlPullParserException e) {
            throw new IOException(e);
        } finally {
            // The stream is closed in every case, including when parsing fails.
            in.close();
        }
    }
}
