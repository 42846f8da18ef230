/*
 * Records the limit flag from a successful SDK bundle result and ignores primitive results.
 */
package app.oaid.callback;

import android.os.Bundle;

import java.util.Objects;

import app.oaid.OaidSdk;

public class OaidLimitCallback extends OaidSdk.ResultListener {
    
    /**
     * Volatile for cross-thread reads; it stays false on a nonzero errorResult or a null bundle,
     * and getBoolean yields false when the key is absent.
     */
    public volatile boolean limitState = false;
    
    @Override
    public void onPrimitiveResult(int errorResult, long longResult, boolean booleanResult, float floatResult, double doubleResult, String msg) {
        
    }
    
    @Override
    public void onBundleResult(int errorResult, Bundle bundleResult) {
        Objects.toString(bundleResult);
        if (errorResult == 0 && bundleResult != null) {
            limitState = bundleResult.getBoolean("oa_id_limit_state");
        }
    }
    
}
