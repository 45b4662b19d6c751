package com.ralvaria.kolb_general.menu

import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import br.com.dalvelio.funkbrasil.R
import com.ralvaria.kolb_general.screencustomizer.LayoutPremiumMenuCustomizer
import java.util.Calendar
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import listeners.MenuClickListener
import app.pads.ui.AppSettings
import app.util.WindowUtils

class MenuActivity : AppCompatActivity() {

    companion object {
        const val ZERO: Int = 0
    }

    /**
     * onStart runs every time the activity returns to the foreground, so this flag keeps the
     * views, drawables and listeners from being rebuilt on each return.
     */
    private var started = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_menu)
        WindowUtils.setEdgeToEdge(this@MenuActivity.window)

        // The coroutine below captures only the application context and not the activity.
        val ctx = applicationContext

        // GlobalScope is not tied to this activity's lifecycle, so consent setup keeps running if
        // the menu closes first.
        GlobalScope.launch {
            AdmobHelper.requestGoogleAdConsentInit(ctx)
        }

        // Trava em paisagem se o modo retrato não estiver permitido nas Configurações
        if (!AppSettings.get(this).isAutoRotate) {
            // With auto-rotate allowed, the orientation declared for the activity is kept.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }


    override fun onStart() {
        if (!started) {
            started = true

            // The inset is applied only when it is positive. Setting it also resets the top and
            // bottom padding of layoutMain to 0.
            val padding = AppSettings.get(this).sideInset
            if (padding > MenuActivity.ZERO) {
                findViewById<View>(R.id.layoutMain).setPadding(
                    padding, MenuActivity.ZERO, padding,
                    MenuActivity.ZERO
                )
            }

            var pInfo: PackageInfo? = null
            try {
                // If the lookup fails, the exception is dropped and pInfo stays null.
                pInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA)
            } catch (e: PackageManager.NameNotFoundException) {
            }
            // A failed lookup leaves the version part of the line blank instead of stopping the
            // screen.
            val versionName: String? = if (pInfo != null) pInfo.versionName else ""
            val appName = getString(R.string.app_name)
            val appVersion = getString(R.string.menu_version)
            // menu_year is a format string that receives the current calendar year as its
            // argument.
            val currentYear = getString(R.string.menu_year, Calendar.getInstance().get(Calendar.YEAR))

            // The line joins the app name, the version label and versionName, then a © sign, the
            // year text and a fixed studio name, separated by spaces.
            val appInfo = appName + " - Android - " + appVersion + ": " + versionName + " " + '©' + " " + currentYear + " " +"Nimbus Studio"
            findViewById<TextView>(R.id.textVersion).text = appInfo

            // Remoção de Ads
            if (AppSettings.get(this).isAdsRemoved) {
                // Both views are hidden. Their click listeners below are still set, but gone views
                // cannot be tapped.
                findViewById<View>(R.id.layoutFreeApps).visibility = View.GONE
                findViewById<View>(R.id.layoutPremium).visibility = View.GONE
            } else {
                // Any failure while styling is caught below and leaves the layout's default look:
                // a failed cast, a null drawable, or Color.parseColor rejecting a color string
                // with IllegalArgumentException.
                try {
                    // Aplica cores e textos
                    val layoutPermium = findViewById<View>(R.id.layoutPremium) as LinearLayout
                    val textIcon = findViewById<View>(R.id.layoutPremiumIcon) as ImageView

                    // Define o ícone
                    textIcon.setImageResource(LayoutPremiumMenuCustomizer.getImageIcon())

                    // The normal gradient runs from the customizer's start color to its end color.
                    val gradientNormal = ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.gradient_premium_button, null
                    ) as GradientDrawable?

                    gradientNormal!!.colors = intArrayOf(
                        Color.parseColor(LayoutPremiumMenuCustomizer.BACKGROUND_START_COLOR),
                        Color.parseColor(LayoutPremiumMenuCustomizer.BACKGROUND_END_COLOR)
                    )

                    // The pressed gradient uses the customizer's hover start and end colors.
                    val gradientPressed = ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.gradient_premium_button_selected, null
                    ) as GradientDrawable

                    gradientPressed.colors = intArrayOf(
                        Color.parseColor(LayoutPremiumMenuCustomizer.HOVER_START_COLOR),
                        Color.parseColor(LayoutPremiumMenuCustomizer.HOVER_END_COLOR)
                    )

                    // Both states get the same 4-pixel border, so only the fill changes on press.
                    gradientNormal.setStroke(4, Color.parseColor(LayoutPremiumMenuCustomizer.BORDER_COLOR))
                    gradientPressed.setStroke(4, Color.parseColor(LayoutPremiumMenuCustomizer.BORDER_COLOR))

                    val gradientButton = StateListDrawable()
                    // StateListDrawable picks the first state that matches. The pressed state must
                    // come first, because the empty state set added next matches every state and
                    // would hide it.
                    gradientButton.addState(intArrayOf(android.R.attr.state_pressed), gradientPressed)
                    gradientButton.addState(intArrayOf(), gradientNormal)

                    layoutPermium.background = gradientButton

                    val textView = findViewById<View>(R.id.layoutPremiumText) as TextView
                    textView.setTextColor(Color.parseColor(LayoutPremiumMenuCustomizer.TEXT_COLOR))

                    // Define o texto
                    textView.setText(LayoutPremiumMenuCustomizer.getTextMessage())

                } catch (ignored: Exception) {
                }
            }

            // Botão voltar
            findViewById<View>(R.id.btnClose).setOnClickListener(
                MenuClickListener(
                    this,
                    0
                )
            )

            // Configurações
            findViewById<View>(R.id.layoutSettings).setOnClickListener(
                MenuClickListener(
                    this,
                    1
                )
            )

            // Premium ou Remove Ads
            findViewById<View>(R.id.layoutPremium).setOnClickListener(
                MenuClickListener(
                    this,
                    2
                )
            )

            // Avaliar app
            findViewById<View>(R.id.layoutRate).setOnClickListener(
                MenuClickListener(
                    this,
                    3
                )
            )

            // App grátis
            findViewById<View>(R.id.layoutFreeApps).setOnClickListener(
                MenuClickListener(
                    this,
                    4
                )
            )

            // Clique no Ícone do Facebook
            findViewById<View>(R.id.btnFacebook).setOnClickListener(
                MenuClickListener(
                    this,
                    5
                )
            )

            // Clique no Ícone do TikTok
            findViewById<View>(R.id.btnTiktok).setOnClickListener(
                MenuClickListener(
                    this,
                    6
                )
            )

            // Clique no Ícone do youtube
            findViewById<View>(R.id.btnYoutube).setOnClickListener(
                MenuClickListener(
                    this,
                    7
                )
            )

            // Clique no Ícone do instagram
            findViewById<View>(R.id.btnInstagram).setOnClickListener(
                MenuClickListener(
                    this,
                    8
                )
            )
        }

        super.onStart()
    }
}
