/*
 * Builds one shared Retrofit on first use. It points at Constants.SERVER_URL and parses replies
 * with Gson.
 */
package com.welmevik.Utils;

import com.welmevik.commons.Constants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 的创建，NetWorks 继承使用
 */
public class RetrofitUtils {
    private static Retrofit retrofit;

    /**
     * synchronized, so two threads making the first call cannot build two instances; later calls
     * return the same one.
     */
    protected static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(Constants.SERVER_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
