/*
 * Converts an object to a JSON string and back through GsonUtils, and checks that malformed input
 * gives null instead of an exception.
 */
package com.quavivik.restvolley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class GsonUtilsTest {

    /**
     * The fields are package-private and have no accessors, so the round trip depends on Gson
     * reading and writing fields directly.
     */
    static class Book {
        String name;
        int pages;
    }

    @Test
    public void roundTripsAnObject() {
        Book book = new Book();
        book.name = "Shelf";
        book.pages = 12;

        Book back = GsonUtils.fromJsonString(GsonUtils.toJsonString(book), Book.class);

        assertEquals("Shelf", back.name);
        assertEquals(12, back.pages);
    }

    @Test
    public void malformedJsonGivesNull() {
        // The input ends after the colon, and fromJsonString must answer it with null.
        assertNull(GsonUtils.fromJsonString("{\"name\": ", Book.class));
    }
}
