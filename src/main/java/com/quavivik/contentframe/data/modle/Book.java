/*
 * An immutable, serializable pair of a book's name and its content file.
 */
package com.quavivik.contentframe.data.modle;

import java.io.Serializable;

/**
 * A book on the shelf: its name and the asset file that holds its content.
 */
public class Book implements Serializable {
    private final String name;
    /**
     * An asset name such as book1_frame.xml, in the format that ContentConverter reads.
     */
    private final String contentName;

    public Book(String name, String contentName) {
        this.name = name;
        this.contentName = contentName;
    }

    public String getName() {
        return name;
    }

    public String getContentName() {
        return contentName;
    }
}
