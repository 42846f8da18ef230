/*
 * Told by the camera overlay when a tap-to-focus run has ended (OverCameraView.startFocus).
 */
package listener;

public interface AgreementCallback {

    void onFocusEnd();
}
