/*
 * Builds a Retrofit proxy for a service interface, such as ServiceApi, that sends requests to the
 * build's REST host, decodes replies with Gson and returns RxJava2 Observables. Each Build call
 * first reloads the saved token from the "flow_meter" preferences into a static field, then makes
 * a fresh Retrofit and OkHttp client. The header interceptor reads that shared field when each
 * request is sent, so every client built here sends whichever token the latest Build call loaded.
 */
package com.android.facecollect.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.android.facecollect.BuildConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClientFactory {

    /**
     * Shared by all clients built here; it becomes null after a Build call finds no "token" entry.
     */
    private static String TOKEN="";

    public static <T> T Build(Context context, Class<T> clz) {
        SharedPreferences prefs = context.getSharedPreferences("flow_meter", Context.MODE_PRIVATE);
        TOKEN=prefs.getString("token",null);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BuildConfig.REST_HOST)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                //设置OKHttpClient
                .client(genericClient())
                .build();
        return retrofit.create(clz);
    }
    //okhttp
    private static OkHttpClient genericClient() {
        // Only a debug build logs requests and replies, so a release build writes no phone number,
        // code or login body to the system log.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> Log.e("=====log======", message))
                .setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        // 日志中隐藏token
        loggingInterceptor.redactHeader("X-Eroad-Token");
        // The header interceptor runs before the logging one, so a debug log shows the added
        // headers, with the token redacted.
        return new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                //添加请求头拦截器
                .addInterceptor(chain -> {
                    Request.Builder request = chain.request()
                            .newBuilder()
                            .addHeader("Content-Type", "application/json");
                    //添加token
                    if (!TextUtils.isEmpty(TOKEN)) {
                        request.addHeader("X-Eroad-Token", TOKEN);
                    }
                    return chain.proceed(request.build());
                })
                .addInterceptor(loggingInterceptor)
                .build();
    }

}
