/*
 * Keeps the id string from a successful SDK bundle result and ignores primitive results.
 */
package app.oaid.callback;

import android.os.Bundle;

import app.oaid.OaidSdk;

public class OaidCallback extends OaidSdk.ResultListener {

    /**
     * Volatile so reader threads see the callback's write; it stays empty until errorResult is 0
     * and a bundle arrives.
     */
    public volatile String oaId = "";

    @Override
    public void onPrimitiveResult(int errorResult, long longResult, boolean booleanResult, float floatResult, double doubleResult, String msg) {

    }

    @Override
    public void onBundleResult(int errorResult, Bundle bundleResult) {
        if (errorResult == 0 && bundleResult != null) {
            oaId = bundleResult.getString("oa_id_flag");
        }
    }

}
