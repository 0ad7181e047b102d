/*
 * Builds one Retrofit lazily and hands that same instance to every caller, with Gson for request
 * and reply bodies and RxJava for calls.
 */
package com.calletro.weiguang.http;

import com.calletro.weiguang.R;
import com.calletro.weiguang.base.MyApplication;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class MyRetrofit {
    private static Retrofit sRetrofit;

    /**
     * One Retrofit for the whole app, on the base URL of the string resource base_url.
     */
    public static synchronized Retrofit single() {
        // Because the method is synchronized on the class, the null check and the build are
        // atomic, so two threads cannot build two instances; MyApplication.mContext must be set
        // before the first call.
        if (sRetrofit == null) {
            sRetrofit = new Retrofit.Builder()
                    .baseUrl(MyApplication.mContext.getString(R.string.base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return sRetrofit;
    }
}
