/*
 * Something that can hand out the Context of the screen it lives in.
 */
package base;

import android.content.Context;

public interface ActivityHost {

    Context getContext();
}
