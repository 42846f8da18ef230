/*
 * Told by MusicCutDialog when it closes after a cut: whether a cut result was saved.
 */
package callback;

public interface MusicCutListener {

    void onCutFinished(boolean isCut);

    /**
     * The dialog's name for the same report.
     */
    default void onCutSuccess(boolean isCut) {
        onCutFinished(isCut);
    }
}
