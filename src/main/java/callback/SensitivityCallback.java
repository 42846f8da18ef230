/*
 * Result of a sensitive-word check (SensitivityCheckUtils): the result code, the words that were
 * hit, and the text the check returned.
 */
package callback;

import java.util.List;

public interface SensitivityCallback {

    void checkText(int code, List<String> words, String text);
}
