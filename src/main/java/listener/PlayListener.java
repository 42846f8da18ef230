/*
 * Told by AudioAdapter to start (play true) or stop (play false) the clip at url.
 */
package listener;

public interface PlayListener {

    void play(String url, boolean play);
}
