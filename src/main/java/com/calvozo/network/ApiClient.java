package com.calvozo.network;

import com.calvozo.utils.Constants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * The JVM system property that points the app at another server, such as the stand-in on
     * this machine. Without it, Constants.BASE_URL is used.
     */
    public static final String BASE_URL_PROPERTY = "calvozo.baseUrl";

    private static Retrofit retrofit;

    /**
     * Returns one Retrofit with the Gson converter, built again only when the base URL changes.
     */
    public static Retrofit getClient() {
        String baseUrl = System.getProperty(BASE_URL_PROPERTY, Constants.BASE_URL);
        if (retrofit == null || !retrofit.baseUrl().equals(okhttp3.HttpUrl.get(baseUrl))) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
