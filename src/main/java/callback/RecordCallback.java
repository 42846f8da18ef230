/*
 * Result of a speech-to-text run (RecordTrans): a result code and the recognised text.
 */
package callback;

public interface RecordCallback {

    void onResult(int code, String text);
}
