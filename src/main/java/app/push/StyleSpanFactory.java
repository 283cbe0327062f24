/*
 * Produces a new bold StyleSpan on each call, for use by SpanHelper.
 */
package app.push;

import android.graphics.Typeface;
import android.text.style.StyleSpan;

final class StyleSpanFactory implements SpanHelper.SpanFactory {

    @Override
    public Object create() {
        return new StyleSpan(Typeface.BOLD);
    }
}
