/*
 * Builds the Retrofit client the SDK uses to reach its backend, from Config.BACK_END_ENDPOINT and
 * an OkHttpClient. That client is the app-supplied one in Config.OK_HTTP_CLIENT when set,
 * otherwise a new default client. Bodies are converted with Jackson.
 */
package com.cysafen.sdk.ugap.events.sdk.network;

import com.cysafen.sdk.ugap.events.sdk.config.Config;
import com.cysafen.sdk.ugap.events.sdk.utils.UtilsMethods;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class NetworkFactory {

    private static NetworkFactory sharedInstance;

    public static NetworkFactory getInstance(){
        if(sharedInstance == null){
            sharedInstance = new NetworkFactory();
        }
        return sharedInstance;
    }

    private NetworkFactory(){}

    public OkHttpClient createOkHttpClient(){
        OkHttpClient okHttpClient;
        if(Config.OK_HTTP_CLIENT != null){
            UtilsMethods.debugi("SDK is now using provided OkHttpClient");
            okHttpClient = Config.OK_HTTP_CLIENT;
        } else {
            UtilsMethods.debugi("SDK is now using default OkHttpClient");
            // While no client is configured, each call builds a new default client, and none is
            // cached.
            okHttpClient = getDefaultOkHttpClient();
        }
        return okHttpClient;
    }

    private OkHttpClient getDefaultOkHttpClient(){
        return new OkHttpClient.Builder().build();
    }

    public Retrofit createRetrofitClient(){
        new GsonBuilder().setLenient().create();
        // The endpoint and client are read on each call, so changes to Config affect only Retrofit
        // instances created afterwards.
        return new Retrofit.Builder()
                .baseUrl(Config.BACK_END_ENDPOINT)
                .client(NetworkFactory.getInstance().createOkHttpClient())
                .addConverterFactory(JacksonConverterFactory.create())
                .build();

    }
}
