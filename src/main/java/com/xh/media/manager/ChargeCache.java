/*
 * Keeps ChargeInfo objects in memory for the life of the process, in two maps: one for plain
 * charges and one for discounted ones. Put methods store entries, and get methods return the
 * cached entry or the fallback the caller passes in. Both lookups normalise the key with
 * Utils.setFormat("0", key) before reading.
 */
package com.xh.media.manager;

import android.util.Log;

import com.xh.xzsq.manager.bean.ChargeInfo;
import com.xh.xzsq.utils.Utils;

import java.util.HashMap;

public class ChargeCache {

    private HashMap<String, ChargeInfo> chargeMap = new HashMap<>();
    private HashMap<String, ChargeInfo> discountMap = new HashMap<>();

    private static volatile ChargeCache instance;

    public static ChargeCache getInstance() {
        if (instance == null) {
            synchronized (ChargeCache.class) {
                if (instance == null) {
                    instance = new ChargeCache();
                }
            }

        }
        return instance;
    }


    /**
     * Stores under the key exactly as given, while getCharge looks up the setFormat form. Callers
     * must therefore pass a key already in that form for getCharge to find it. chargeInfo must be
     * non-null because it is logged.
     */
    public void putCharge(String  key, ChargeInfo chargeInfo) {
        Log.d("yfg0815","添加key---"+key+" value: "+chargeInfo.getIsSubscribe());
        chargeMap.put(key, chargeInfo);
    }

    public void putDiscountCharge(String  key, ChargeInfo chargeInfo) {
        Log.d("yfg0815","折扣添加key---"+key+" value: "+chargeInfo.getIsSubscribe());
        // Here the key is normalised before storing, so getDiscountCharge finds it with the same
        // formatting.
        discountMap.put(Utils.setFormat("0", key),chargeInfo);
    }

    /**
     * Returns the cached entry when one exists under the formatted key; otherwise it returns the
     * chargeInfo passed in, which may be null.
     */
    public ChargeInfo getCharge (String  key,ChargeInfo chargeInfo) {
        ChargeInfo value = chargeInfo;
        if(chargeMap.get(Utils.setFormat("0", key)) !=null){
            value = chargeMap.get(Utils.setFormat("0", key));
            Log.d("yfg0815","取值key---"+key+" value: "+value.getIsSubscribe());
        }

        return value;
    }

    /**
     * Falls back to oldInfo when no discount entry is cached, so the caller's own value survives a
     * cache miss.
     */
    public ChargeInfo getDiscountCharge (String  key,ChargeInfo oldInfo) {
        ChargeInfo value = oldInfo;
        if(discountMap.get(Utils.setFormat("0", key)) !=null){
            value = discountMap.get(Utils.setFormat("0", key));
            Log.d("yfg0815","折扣取值key---"+key+" value: "+value.getIsSubscribe());
        }

        return value;
    }
}
