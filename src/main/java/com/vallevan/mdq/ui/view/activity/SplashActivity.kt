/*
 * Shows a splash screen with the app version and applies the system language as the default
 * locale. After one second it opens either GuideActivity or MainActivity and finishes itself. The
 * choice depends on two AppPreference flags, and onDestroy clears the handler so the pending
 * switch is dropped.
 */
package com.vallevan.mdq.ui.view.activity

import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.vallevan.mdq.R
import com.vallevan.mdq.common.AppPreference
import java.util.Locale

class SplashActivity : AppCompatActivity() {
    /**
     * Bound to the main looper, so the delayed start runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        val version = packageManager.getPackageInfo(packageName, 0).versionName
        // versionName gets a V prefix, e.g. "1.2.0" shows as "V1.2.0".
        findViewById<TextView>(R.id.textView4)!!.text = "V$version"

        setLanguageCode()

        goNextActivity()
    }

    /**
     * The guide shows when the guide flag is set (default true) or no device has ever connected
     * (default false); MainActivity opens only when the guide flag is false and the connect flag
     * is true.
     */
    private fun isGuideScreenShowing(): Boolean {
        return AppPreference["PREF_KEY_SHOW_GUIDE", true] || !AppPreference["PREF_KEY_CONNECT_DEVICE_OVER_ONCE", false]
    }

    private fun goNextActivity() {
        val intent = if (isGuideScreenShowing()) {
            Intent(this, GuideActivity::class.java)
        } else {
            Intent(this, MainActivity::class.java)
        }

        // The next screen opens after a fixed 1000 ms delay, unless the splash is destroyed first.
        handler.postDelayed({
            startActivity(intent)
            finish()
        }, 1000L)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * On API 24 and later, only the language of the first system locale is kept, dropping the
     * country (e.g. en-US becomes en), and it is set as the default and on the base context's
     * resources; older versions are left unchanged.
     */
    private fun setLanguageCode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val systemLocale = resources.configuration.locales[0]
            val locale = Locale(systemLocale.language)
            Locale.setDefault(locale)
            val config = Configuration()
            config.locale = locale
            baseContext.resources.updateConfiguration(config, baseContext.resources.displayMetrics)
        }
    }
}
