/*
 * Retrofit callback for the splash screen's settings request. Both outcomes end in
 * SplashActivity.openMainActivity. A failure cancels the call first. A response with HTTP 200 and
 * a top-level settings key is passed to SplashActivity.saveSettings before the main screen opens.
 */
package app.listeners;

import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.views.SplashActivity;

import com.google.gson.JsonObject;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsCallback implements Callback<JsonObject> {

    public final SplashActivity activity;

    @Override
    public void onFailure(Call<JsonObject> call, Throwable throwable) {
        if (call == null) {
            Intrinsics.checkParameterIsNotNull(null, "call");
            throw null;
        }
        // The call is cancelled before the main screen opens, so no failure stops the app from
        // moving on.
        call.cancel();
        SplashActivity.openMainActivity(this.activity);
    }

    // Saves the settings from the response, then continues to the main screen
    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        try {
            if (response == null) {
                Intrinsics.checkParameterIsNotNull(null, "response");
                throw null;
            }
            // Any other status, or a body without a settings key, skips saving and still opens the
            // main screen.
            if (response.code() == 200) {
                // String.valueOf turns a null body into the text null, which JSONObject rejects,
                // so that case throws instead of opening the main screen.
                JSONObject data = new JSONObject(String.valueOf(response.body()));
                if (data.has("settings")) {
                    SplashActivity.saveSettings(this.activity, data);
                }
            }
            SplashActivity.openMainActivity(this.activity);
        } catch (Throwable thrown) {
            // Any exception from parsing or saving, JSONException included, is rethrown unchanged
            // rather than wrapped.
            throw rethrow(thrown);
        }
    }

    public SettingsCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T means the compiler does not ask callers to declare checked
        // exceptions.
        throw (T) thrown;
    }
}
