/*
 * Schedules a repeating three-hour alarm that broadcasts to AlarmReceiver, then either fetches
 * settings or moves on to MainActivity. When connected, it sends a "getData" request with the
 * package name through InfoApi and hands the result to SettingsCallback. When offline, it shows a
 * toast and opens MainActivity after 1.5 seconds. saveSettings stores each ad entry of a
 * "settings" JSON array as preference values. openMainActivity starts MainActivity and finishes
 * the splash screen.
 */
package com.selravia.videodownload.videodownloaderfortiktok.nowatermark.views

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.core.AppSettings
import app.listeners.SettingsCallback
import app.network.api.ApiClient
import app.network.api.InfoApi
import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.R
import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.services.AlarmReceiver
import org.json.JSONObject
import app.util.AppHelper

class SplashActivity : AppCompatActivity() {

    companion object {
        @JvmStatic
        fun saveSettings(splash: SplashActivity, response: JSONObject) {
            val settings = response.getJSONArray("settings")
            var ad: JSONObject
            var key: String
            var banner: Boolean
            var nativeAd: Boolean
            var inter: Int
            for(i in 0 until settings.length()) {
                ad = settings.getJSONObject(i)

                key = ad.getString("key")
                banner = ad.getBoolean("banner")
                nativeAd = ad.getBoolean("native")
                inter = ad.getInt("interstitial")

                AppSettings.appPreference.setFlag("key_${key}_banner", banner)

                AppSettings.appPreference.setFlag("key_${key}_native", nativeAd)

                val interKey = "key_" + key + "_interstitial"
                AppSettings.appPreference.setFlag(interKey, (inter > 0))
                AppSettings.appPreference.prefs.edit().putInt(interKey + "_count", inter).apply()
            }
        }
        @JvmStatic
        fun openMainActivity(splash: SplashActivity) {
            val main = Intent(splash, MainActivity::class.java)
            splash.startActivity(main)
            splash.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // Three hours is 10,800,000 ms. The same value is used for both the first delay and the
        // repeat interval.
        val INTERVAL_THREE_HOURS = (1000 * 60 * 60 * 3).toLong()
        val intent = Intent(this, AlarmReceiver::class.java)
        // The fixed request code and FLAG_UPDATE_CURRENT give back the same PendingIntent on every
        // launch. The alarm is therefore replaced, not added again.
        val pendingIntent = PendingIntent.getBroadcast(this, 2002, intent,
            PendingIntent.FLAG_UPDATE_CURRENT)
        val alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
        // Repeat the alarm every three hours, starting three hours from now - AlarmManager.ELAPSED_REALTIME_WAKEUP
        alarmManager.setRepeating(
            AlarmManager.ELAPSED_REALTIME_WAKEUP,
            SystemClock.elapsedRealtime() + INTERVAL_THREE_HOURS, // delay
            INTERVAL_THREE_HOURS, // interval
            pendingIntent
        )
        if (AppHelper.isConnected(this)) {
            val params = HashMap<String, String>()
            params["action"] = "getData"
            params["packageName"] = packageName
            val infoApi = ApiClient.ServiceFactory.createService(ApiClient.serviceFactory, null, 1).create(InfoApi::class.java)
            val call = infoApi.getInfo(params)
            val settingsCallback = SettingsCallback(this)
            call.enqueue(settingsCallback)
        } else {
            Toast.makeText(this, "No Internet Connection Available, Please Check Your Connection", Toast.LENGTH_LONG).show()
            Handler().postDelayed({ openMainActivity(this@SplashActivity) }, 1500L)
        }
    }
}
