package com.calletro.weiguang.http;

import android.content.Intent;
import android.util.Log;

import com.calletro.weiguang.base.MyApplication;
import com.calletro.weiguang.util.ToastUtil;
import com.calletro.weiguang.view.activity.LoginActivity;

import rx.Subscriber;

/**
 * Dispatches on the result code: 0 goes to onSuccess, 2 opens the login screen, anything else goes
 * to onFail, as does a request that fails (network, timeout or parse error), with the error.
 */
public abstract class MySubscriber<T extends HttpResult> extends Subscriber<T> {
    public static final String TAG = "MySubscriber";

    @Override
    public void onCompleted() {
        onFinish();
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "onError", e);
        onFail(e.toString());
    }

    protected abstract void onSuccess(T result);

    @Override
    public void onNext(T t) {
        if (t.getCode()==0){
            Log.d(TAG,"onNext: "+t.getMsg());
            onSuccess(t);
        }else if (t.getCode()==2){
            // code 2: not logged in, open the login screen
            Intent intent=new Intent(MyApplication.mContext, LoginActivity.class);
            // Required because the application context, not an Activity, starts the login screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApplication.mContext.startActivity(intent);
        }else {
            onFail(t.getMsg());
        }
    }

    protected void onFail(String msg){
        onFinish();
        ToastUtil.showToast(msg);
    }

    protected void onFinish(){

    }
}
