/*
 * Declares one Retrofit GET to getInfoApi.php, which sends a map as query parameters and reads
 * back a Gson JsonObject.
 */
package app.network.api;

import java.util.Map;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface InfoApi {

    // Calls getInfoApi.php with the given parameters
    @GET("getInfoApi.php")
    Call<JsonObject> getInfo(@QueryMap Map<String, String> params);
}
