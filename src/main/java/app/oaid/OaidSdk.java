/*
 * The device OAID (advertising id) service. Not served here, so this keeps only the shape its
 * callers need: a ResultListener that the service answers with either primitive values or a Bundle
 * holding the id under "oa_id_flag". Nothing here produces an id.
 */
package app.oaid;

import android.os.Bundle;

public final class OaidSdk {

    private OaidSdk() {
    }

    public abstract static class ResultListener {

        public abstract void onPrimitiveResult(int errorResult, long longResult, boolean booleanResult,
                                               float floatResult, double doubleResult, String msg);

        public abstract void onBundleResult(int errorResult, Bundle bundleResult);
    }
}
