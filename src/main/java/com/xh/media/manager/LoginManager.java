/*
 * Runs two login flows, SMS by phone number and third-party auth from a ParamsInfos, by posting a
 * message to a dedicated Handler whose handleMessage calls LoginApi.requestLogin. Each message
 * carries an Object[] of {input, callback}, and the handler unpacks it by index, so the array
 * order must match its casts. On success each flow increments its own counter in SPUtils, posts a
 * "refresh" RxBus event tagged "login", calls AdManager.loadAd and notifies the callback. The SMS
 * flow notifies the callback first and the auth flow notifies it last. On failure the error is
 * only forwarded.
 */
package com.xh.media.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.hwangjr.rxbus.RxBus;
import com.xh.xzsq.activity.personal.PersonalInfoCache;
import com.xh.xzsq.network.LoginApi;
import com.xh.xzsq.network.bean.ParamsInfos;
import com.xh.xzsq.rxbus.BusEvent;
import com.xh.xzsq.utils.SPUtils;

public class LoginManager {
    
    private static LoginManager instance = null;
    private LoginCallback callback;
    @SuppressLint("HandlerLeak")
    Handler smsHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Object[] args = (Object[]) msg.obj;
            String phone = (String) args[0];
            final LoginCallback callback = (LoginCallback) args[1];
            // the phone number doubles as account, name and union id for SMS login
            new LoginApi(appContext).requestLogin(new LoginApi.ResultCallback() {
                @Override
                public void onFailed(String errorInfo) {
                    callback.onFailed(errorInfo);
                }
    
                @Override
                public void onSuccess(String userId) {
                    callback.onSuccess();
                    // The counter defaults to 0, so the first successful SMS login stores 1.
                    int num = (int) SPUtils.get(PersonalInfoCache.phoneUserInfoKey,0);
                    num++;
                    SPUtils.put(PersonalInfoCache.phoneUserInfoKey,num);
                    RxBus.get().post("refresh",new BusEvent("login"));
                    AdManager.getInstance(appContext).loadAd("",null);
                }
            },"SMS",phone,phone+"aixzsq",phone,"","",phone,"","","",phone);
        }
    };
    
    @SuppressLint("HandlerLeak")
    Handler loginHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Object[] args = (Object[]) msg.obj;
            ParamsInfos paramsInfos= (ParamsInfos) args[0];
            final LoginCallback callback = (LoginCallback) args[1];
            new LoginApi(appContext).requestLogin(new LoginApi.ResultCallback() {
                @Override
                public void onFailed(String errorInfo) {
                    callback.onFailed(errorInfo);
                }
    
                @Override
                public void onSuccess(String userId) {
                    RxBus.get().post("refresh",new BusEvent("login"));
                    // Third-party logins are counted separately from SMS logins, under
                    // thirdUserInfoKey.
                    int num = (int) SPUtils.get(PersonalInfoCache.thirdUserInfoKey,0);
                    num++;
                    SPUtils.put(PersonalInfoCache.thirdUserInfoKey,num);
                    AdManager.getInstance(appContext).loadAd("",null);
                    callback.onSuccess();
                }
            },paramsInfos.authtype,paramsInfos.authname,paramsInfos.authpassword,paramsInfos.name,paramsInfos.sex,"","","","",paramsInfos.photo,paramsInfos.authunionid);
        }
    };
    private Context appContext;
    
    private LoginManager(Context context){
        this.appContext=context;
    }
    
    /**
     * Only the context from the first call is kept, and contexts passed later are ignored.
     */
    public static synchronized LoginManager getInstance(Context context){
        if (instance==null){
            instance=new LoginManager(context);
        }
        return instance;
    }
    
    public void loginByAuth(ParamsInfos paramsInfos,final LoginCallback callBack){
        this.callback=callBack;
        Message msg=new Message();
        // handleMessage never reads what, and each flow is routed only by the handler it is sent
        // to.
        msg.what=0;
        msg.obj=new Object[]{paramsInfos, callBack};
        loginHandler.sendMessage(msg);
    }
    public void loginBySms(String phone,final LoginCallback callBack){
        this.callback=callBack;
        Message msg=new Message();
        msg.what=0;
        // The phone must come first and the callback second, because smsHandler casts args[0] to
        // String and args[1] to LoginCallback.
        msg.obj=new Object[]{phone, callBack};
        smsHandler.sendMessage(msg);
    }
    
    public interface LoginCallback{
        void onFailed(String errorInfo);
        void onSuccess();
    }
}
