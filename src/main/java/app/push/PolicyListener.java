/*
 * Callbacks that sending code uses to start or stop the upload timer and apply config.
 */
package app.push;

public interface PolicyListener {
    void startTimer();
    void stopTimer();
    void applyConfig();
}
