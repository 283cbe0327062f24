/*
 * Holds the SendQueue created when this class is first loaded.
 */
package app.push;

final class SendQueueHolder {

    public static SendQueue instance = new SendQueue();

}
