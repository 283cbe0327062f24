/*
 * A serializable shelf model that ShelfConverter builds in two steps: first the constructor with
 * the attributes, then setBooks.
 */
package com.quavivik.contentframe.data.modle;

import java.io.Serializable;
import java.util.List;

/**
 * The book shelf: its page type, language and name, and its books.
 */
public class Shelf implements Serializable {
    private final String type;
    private final String language;
    private final String name;
    /**
     * Null until setBooks runs. The list is stored as given, not copied.
     */
    private List<Book> books;

    public Shelf(String type, String language, String name) {
        this.type = type;
        this.language = language;
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public String getLanguage() {
        return language;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored list itself, so changes made through it change the shelf.
     */
    public List<Book> getBooks() {
        return books;
    }

    public void setBooks(List<Book> books) {
        this.books = books;
    }
}
