/*
 * Saves shelf values parsed from the books_frame.xml asset through UserPreference's static fields,
 * then loads them back into those fields. The test writes the fields, calls savePreference, puts
 * other values in the fields, then calls loadPreference. Only values that really went through
 * storage can then pass the asserts.
 */
package com.quavivik.contentframe.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.quavivik.contentframe.data.converter.IConverter;
import com.quavivik.contentframe.data.converter.ShelfConverter;
import com.quavivik.contentframe.data.modle.Shelf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserPreferenceTest {

    @Test
    public void keepsTheShelfValuesAcrossSaveAndLoad() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The shelf is read from the test's assets as XML. The literals asserted below must match
        // what this asset parses to.
        Shelf shelf = ShelfConverter.getInstance().parser(context.getAssets().open("books_frame.xml"), IConverter.ParserType.XML, null);
        UserPreference.VALUE_BOOK_PAGE_TYPE = Integer.valueOf(shelf.getType());
        UserPreference.VALUE_BOOK_LANGUAGE = shelf.getLanguage();
        UserPreference.VALUE_BOOKS_NAME = shelf.getName();
        UserPreference.VALUE_IS_SHOWING_COVER_TYPE = false;
        UserPreference.savePreference(context);

        // Each field gets a value that differs from the saved one, with the cover flag flipped to
        // true. A load that did nothing would then fail every assert.
        UserPreference.VALUE_BOOK_PAGE_TYPE = 0;
        UserPreference.VALUE_BOOK_LANGUAGE = "";
        UserPreference.VALUE_BOOKS_NAME = "";
        UserPreference.VALUE_IS_SHOWING_COVER_TYPE = true;
        UserPreference.loadPreference(context);

        assertEquals(1, UserPreference.VALUE_BOOK_PAGE_TYPE);
        assertEquals("en", UserPreference.VALUE_BOOK_LANGUAGE);
        assertEquals("Starter Shelf", UserPreference.VALUE_BOOKS_NAME);
        assertFalse(UserPreference.VALUE_IS_SHOWING_COVER_TYPE);
    }
}
