package app.network.api;

import java.util.concurrent.TimeUnit;

import com.google.gson.Gson;

import kotlin.jvm.internal.DefaultConstructorMarker;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import kotlin.jvm.internal.Intrinsics;

public final class ApiClient
{
    /**
     * Holds the client from the latest createService call; each call replaces it.
     */
    public static Retrofit retrofit;

    public static final ServiceFactory serviceFactory = new ServiceFactory(null);

    public static final class ServiceFactory {
        public ServiceFactory(DefaultConstructorMarker marker) {
        }

        // Builds the client and keeps it in retrofit; bit 0 of mask selects the default base URL
        public static Retrofit createService(ServiceFactory factory, String url, int mask) {
            String baseUrl;
            // With bit 0 set the url argument is ignored and may be null; with it clear, a null
            // url ends in an exception.
            if ((mask & 1) != 0) {
                // The default address is a setting: the app.api.baseUrl system property replaces it.
                baseUrl = System.getProperty("app.api.baseUrl", "https://downloader.example/748512547896/78128525TIK/");
            } else {
                baseUrl = url;
            }
            if (baseUrl != null) {
                // timeouts of 1 minute, 30 seconds and 15 seconds
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                clientBuilder.connectTimeout(1L, TimeUnit.MINUTES);
                clientBuilder.readTimeout(30L, TimeUnit.SECONDS);
                clientBuilder.writeTimeout(15L, TimeUnit.SECONDS);
                OkHttpClient okHttpClient = clientBuilder.build();

                Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                retrofitBuilder.baseUrl(baseUrl);
                Gson gson = new Gson();
                retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson));
                retrofitBuilder.client(okHttpClient);

                // assemble the client from the builder's settings, filling in defaults
                return ApiClient.retrofit = retrofitBuilder.build();

            } else {
                Intrinsics.checkParameterIsNotNull(null, "baseUrl");
                throw null;
            }
        }
    }
}
