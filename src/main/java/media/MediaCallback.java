/*
 * Outcome of one FFmpeg command run by FFmpegBase: onSuccess with the return code and the
 * command's output when the session completed, onError with the return code and the failure trace
 * when it failed. A caller that judges the return code itself implements onResult, which hears
 * both.
 */
package media;

public interface MediaCallback {

    void onResult(int returnCode, String text);

    default void onSuccess(int returnCode, String output) {
        onResult(returnCode, output);
    }

    default void onError(int returnCode, String failStackTrace) {
        onResult(returnCode, failStackTrace);
    }
}
