/*
 * URL span whose click behaves exactly as URLSpan's, delegating straight to the parent.
 */
package app.push;

import android.text.style.URLSpan;
import android.view.View;

final class LinkSpan extends URLSpan {
	
	LinkSpan(String url) {
        super(url);
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);
    }
}
