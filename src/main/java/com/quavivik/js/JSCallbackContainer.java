/*
 * Pairs a JS function or event name with an argument and renders one of four javascript: URL
 * forms, each quoting the argument differently for the page that receives it.
 */
package com.quavivik.js;

/**
 * Builds the "javascript:" calls that answer the page.
 */
public class JSCallbackContainer {

    private final String mCallback;
    private final String mArgument;

    public JSCallbackContainer(String callback, String argJsonString) {
        mCallback = callback;
        // A null argument becomes empty, so every form still yields text; the object-literal form
        // then gives cb().
        mArgument = argJsonString == null ? "" : argJsonString;
    }

    /**
     * callback('json'): the JSON as a JS string literal. Quotes and line breaks are escaped here;
     * backslashes are left to the caller (JSONUtil.build and the raw bodies double them).
     */
    public String getRunJSMethodUrlOfHJ() {
        // Example: the argument it's becomes javascript:cb('it\'s'), which the page receives as
        // the original text.
        String arg = mArgument.replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
        return "javascript:" + mCallback + "('" + arg + "')";
    }

    /** callback("argument"): the argument as it is, as a JS string. */
    public String getRunJSMethodUrlOfOriginal() {
        // Backslashes are doubled first, so the escapes added after them are not doubled again.
        String arg = mArgument.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
        return "javascript:" + mCallback + "(\"" + arg + "\")";
    }

    /** callback(json): the JSON as an object literal. */
    public String getRunJSMethodUrlOfOriginalByNoQuotationOutsideOfArgument() {
        // The argument is inserted as code, so it must be a valid JS expression.
        return "javascript:" + mCallback + "(" + mArgument + ")";
    }

    /** Fires a document event named callback, with the JSON object as the event's data. */
    public String getRunJSMethodUrlOfFireEvent() {
        // A blank argument becomes {}, so e.data is an empty object; the event bubbles and can be
        // cancelled.
        String data = mArgument.trim().isEmpty() ? "{}" : mArgument;
        return "javascript:(function(){var e=document.createEvent('Events');e.initEvent('" + mCallback
                + "',true,true);e.data=" + data + ";document.dispatchEvent(e);})()";
    }
}
