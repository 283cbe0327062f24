/*
 * Holds one book's chapter titles in the order the caller gives them, with no checking or copying.
 */
package com.quavivik.contentframe.module;

import java.util.List;

/**
 * What one book's content file holds: the titles of its chapters, in order.
 */
public class Content {
    private final List<String> chapters;

    public Content(List<String> chapters) {
        // The caller's list is kept itself, so later changes to it show through getChapters.
        this.chapters = chapters;
    }

    public List<String> getChapters() {
        return chapters;
    }
}
