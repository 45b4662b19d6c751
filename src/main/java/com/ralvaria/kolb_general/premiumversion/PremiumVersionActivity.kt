/*
 * Shows a premium purchase screen built from prices and plans passed in the launching Intent.
 * onCreate reads the extras into fields, picks a layout variant, falling back to -1 and the old
 * layout when no annual price is present, and inflates one of several layouts according to
 * AdClickHelper.newLayouts. On the first onStart it wires the buttons, shows or hides the
 * free-trial line, fills in prices through applyPrice and, for variant 0 with new layouts,
 * restyles the buttons and badges. applyPrice turns micro-unit prices into a per-month currency
 * string and a percent-off badge, using the monthlyPriceLong field as the baseline, so onCreate
 * must have filled those fields first.
 */
package com.ralvaria.kolb_general.premiumversion

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.icu.text.NumberFormat
import android.icu.util.Currency
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat

import br.com.dalvelio.funkbrasil.R

import app.pads.ui.AppSettings

import callbacks.Callback

import theme.ColorHelper

import app.base.BaseActivity

import java.time.Period

import app.util.WindowUtils

import offer.OfferClickListener

import app.lessons.util.ArrayUtils

import util.AdClickHelper

import billing.PremiumBasePlan
import billing.PremiumOffer

class PremiumVersionActivity : BaseActivity() {

    var offerPlan: PremiumOffer? = null
    var premiumPlan: PremiumBasePlan? = null
    /**
     * Also set to -1 when there is no annual plan or the variant matches no layout, which selects
     * the old layout and makes every variant check in onStart fail.
     */
    var layoutVariant: Int = 0 // 0, 1, or 2 for different layouts
    /**
     * Set on the first onStart so view setup runs once per instance, even though onStart runs
     * again each time the screen returns to the foreground.
     */
    var contentPrepared = false
    val colorHelper = ColorHelper
    /**
     * The Long price fields hold micro-units (millionths of the currency unit), as applyPrice
     * divides them by 1,000,000; the String price fields are display text shown unchanged.
     */
    var offerPriceLong: Long? = null
    var offerPrice: String? = null
    var monthlyPriceLong: Long? = null
    var monthlyPrice: String? = null
    var annualPriceLong: Long? = null
    var annualPrice: String? = null

    /**
     * Set in onCreate when the annual price is missing or zero; onStart then skips every annual
     * price calculation that would otherwise dereference the annual fields with !!.
     */
    var noAnnualPlan = false

    companion object {
        /**
         * Kept in the companion object, so every instance shares it. applyPrice passes it to
         * Currency.getInstance, so it must be a value that method accepts, such as an ISO 4217
         * code like "USD".
         */
        var currencySymbol: String? = null
        /**
         * Walks the tree depth-first: each TextView, including subclasses such as Button, gets the
         * color, nested ViewGroups are searched in turn, and any other view is left untouched.
         */
        fun setTextColorRecursive(color: Int, viewGroup: ViewGroup) {
            for (i in 0 until viewGroup.childCount) {
                val child = viewGroup.getChildAt(i)

                if (child is TextView) {
                    child.setTextColor(color)
                } else if (child is ViewGroup) {

                    setTextColorRecursive(color, child)
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        WindowUtils.setEdgeToEdge(window)


        // The "$" fallback applies only when reading the extra throws; a missing key makes
        // getString return null, so currencySymbol can still end up null.
        currencySymbol = try {
            intent.extras?.getString("CURRENCY_SYMBOL")
        } catch (e: Exception) {
            "$"
        }
        monthlyPrice = intent.extras?.getString("PARAM_PRICE")
        // Bundle.getLong returns 0 for a missing key, so this field is null only when the Intent
        // carries no extras at all, and 0 when the key is absent.
        monthlyPriceLong = intent.extras?.getLong("PARAM_PRICE_LONG")
        premiumPlan = intent.getParcelableExtra<PremiumBasePlan?>("PARAM_PREMIUM_PLAN")

        annualPrice = intent.extras?.getString("PARAM_PRICE_ANNUAL")
        annualPriceLong = intent.extras?.getLong("PARAM_PRICE_ANNUAL_LONG")
        val premiumAnnualPlan = intent.getParcelableExtra<PremiumBasePlan?>("PARAM_PREMIUM_ANNUAL_PLAN")

        offerPrice = intent.extras?.getString("PARAM_PRICE_OFFER")
        offerPriceLong = intent.extras?.getLong("PARAM_PRICE_OFFER_LONG")
        offerPlan = intent.getParcelableExtra<PremiumOffer?>("PARAM_PREMIUM_OFFER_PLAN")

        // Select layout variant based on AdClickHelper config
        layoutVariant = AdClickHelper.DEFAULT_VARIANT.toInt()
        // The annual plan counts as absent in three cases: no annual price text, no extras at all
        // (null Long), or a missing or zero annual amount (0L). For example, an Intent with the
        // annual text but no PARAM_PRICE_ANNUAL_LONG gives 0L and selects the old layout.
        if (annualPrice == null || (annualPriceLong != null && annualPriceLong == 0L) || annualPriceLong == null) {
            noAnnualPlan = true
            layoutVariant  = -1
        }

        // newLayouts chooses the family of layouts; any variant outside 0 to 2 is forced to -1 so
        // that later checks in onStart treat it as the old layout.
        if(AdClickHelper.newLayouts){
            when (layoutVariant) {
                0 -> setContentView(R.layout.premium_version_four)
                1 -> setContentView(R.layout.new_premium_version_one)
                2 -> setContentView(R.layout.new_premium_version_two)
                else -> {
                    layoutVariant = -1
                    setContentView(R.layout.premium_version_old)
                }
            }
        }else {

            when (layoutVariant) {
                0 -> setContentView(R.layout.new_premium_version_four)
                1 -> setContentView(R.layout.new_premium_version_five)
                2 -> setContentView(R.layout.new_premium_version_third)
                else -> {
                    layoutVariant = -1
                    setContentView(R.layout.premium_version_old)
                }
            }
        }

        // With auto-rotate turned off in the app settings, the screen is locked to landscape.
        if(!AppSettings.getInstance(applicationContext).isAutoRotate) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // A pending callback stored before this screen opened runs once when the screen is
        // destroyed and is then cleared, so it cannot fire twice. Its target has to be a
        // Callback or the cast throws.
        ArrayUtils.pendingCallback?.let { (it.target as Callback).invoke() }
        ArrayUtils.pendingCallback = null
    }

    /**
     * All view setup happens before super.onStart runs at the end of this method, and only on the
     * first start.
     */
    override fun onStart() {
        if (!contentPrepared) {
            contentPrepared = true
            val padding =
                findViewById<View?>(R.id.layout_content)
            // A positive side inset from the app settings becomes equal left and right padding on
            // layout_content; layouts without that view skip it through the safe call.
            val sidePadding = AppSettings.getInstance(this).sideInset
            if (sidePadding > 0) {
                try {
                    padding?.setPadding(sidePadding, 0, sidePadding, 0)
                } catch (ignored: Exception) {
                }
            }
            // Each listener gets its own integer: 0 for close, 1 for the monthly button, 2 for the
            // annual button.
            findViewById<View>(R.id.bt_close).setOnClickListener(OfferClickListener(this,0))

            val btnMonthly = findViewById<View>(R.id.bt_monthly)
            // Looked up as nullable, so its listener is attached only when the inflated layout has
            // this view.
            val btnAnnual = findViewById<View?>(R.id.bt_annual)
            btnMonthly.setOnClickListener(OfferClickListener(this,1))
            btnAnnual?.setOnClickListener(OfferClickListener(this,2))

            val txtFreeTrial: TextView? = findViewById<TextView?>(R.id.txt_free_trial)


            // The trial length comes from the first offer's pricing phase that costs 0 micros. Its
            // ISO-8601 billing period is converted to approximate days, counting 365 per year and
            // 30 per month: "P1W" parses to 7 days and "P1M" to 30. The result is 0 when there is
            // no plan, offer or free phase.
            val freeTrialDays=premiumPlan?.offers?.firstOrNull()?.pricingPhases?.find { it.priceMicros == 0L }?.let{
                    trial->
                Period.parse(trial.billingPeriod).let{
                    it.years*365+it.months*30+it.days
                }
            }?:0;

            if (freeTrialDays > 0) {
                txtFreeTrial?.let {
                    it.visibility = View.VISIBLE
                    it.text = getString(R.string.premium_version_free_trial, freeTrialDays)
                }

                findViewById<ImageView?>(R.id.img_check_free_trial)?.visibility = View.VISIBLE
            } else {
                txtFreeTrial?.visibility = View.GONE
                findViewById<ImageView?>(R.id.img_check_free_trial)?.visibility = View.GONE
            }

            // Only old-style layouts take this branch; the catch stops at the first view these
            // layouts lack and leaves any earlier changes in place.
            if (AdClickHelper.sodaEnabled && !AdClickHelper.newLayouts) {
                try {
                    if( layoutVariant == 2 ) {
                        findViewById<TextView>(R.id.txt_soda).setText(R.string.premium_version_go_premium_next_level)
                        findViewById<ImageView>(R.id.img_soda).setImageResource(R.drawable.ic_ads_new)
                        findViewById<TextView>(R.id.txt_premium).setText(R.string.premium_version_soda)
                        findViewById<ImageView>(R.id.img_ads).setImageResource(R.drawable.ic_soda)
                        findViewById<TextView>(R.id.txt_premium_subtitle).visibility = View.GONE
                        val txtPremium = findViewById<TextView>(R.id.txt_premium)
                        txtPremium.maxLines = 2

                        val resources = txtPremium.context.resources
                        // Caps the title at 200 dp converted to pixels; on a screen with density
                        // 2.0 the width becomes 400 px.
                        val maxLineWidthPx = (200 * resources.displayMetrics.density).toInt()
                        val layoutParams = txtPremium.layoutParams
                        layoutParams.width = maxLineWidthPx
                        txtPremium.layoutParams = layoutParams

                    }
                    else {
                        findViewById<TextView>(R.id.txt_soda).setText(R.string.premium_version_title_say_goodbye)
                        findViewById<ImageView>(R.id.img_soda).setImageResource(R.drawable.ic_ads_new)
                        findViewById<TextView>(R.id.txt_premium).setText(R.string.premium_version_soda)
                        findViewById<ImageView>(R.id.img_ads).setVisibility(View.VISIBLE)
                    }

                } catch (ignored: Exception) {
                }
            } else if(layoutVariant == 2 && !(AdClickHelper.newLayouts)) {
              // Without the soda feature, old-style variant 2 still gets the next-level title.
              findViewById<TextView>(R.id.txt_premium).setText(
                    R.string.premium_version_go_premium_next_level)
              }

            if (layoutVariant == 2 && !(AdClickHelper.newLayouts)) {
                // On old-style variant 2, the year button text is replaced by the plural
                // free-trial string whenever a trial exists, for example "7 days" taken from the
                // count computed above.
                if(freeTrialDays>0) {

                    val textBtnYear = findViewById<TextView>(R.id.text_btn_year)
                    val qty = resources.getQuantityString(
                        R.plurals.premium_version_start_free_trial_days,
                        freeTrialDays,
                        freeTrialDays
                    )
                    textBtnYear.text = qty
                }
            }

            // Variant 0 with new layouts fills in all prices and also restyles the check marks,
            // buttons and badges in code.
            if (layoutVariant == 0 && AdClickHelper.newLayouts) {

                if(!noAnnualPlan) {

                    // Shows the raw annual price text, its per-month equivalent with a month
                    // suffix, and the percent saved compared with twelve monthly payments.
                    applyPrice(

                        annualPrice!!,
                        annualPriceLong!!,
                        "year",
                        findViewById(R.id.text_price_annual),
                        findViewById(R.id.text_price_annual_full),
                        findViewById(R.id.text_discount),
                        true


                    )
                    // Writes the monthly price with its month label into the crossed-out reference
                    // field; the strikethrough is applied afterwards to whatever text this call
                    // produced.
                    applyPrice(

                        monthlyPrice!!,
                        monthlyPriceLong!!,
                        "month",
                        findViewById(R.id.text_price_annual_full_months),
                        includeYearly = true

                        )
                    val monthlyPriceText = findViewById<TextView>(R.id.text_price_annual_full_months)
                    // The span covers the whole text, so the full reference price is struck
                    // through.
                    val spannable = SpannableString(monthlyPriceText.text)
                    spannable.setSpan(
                        StrikethroughSpan(),
                        0,
                        monthlyPriceText.text.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    monthlyPriceText.text = spannable


                    val planNameAnnual = findViewById<TextView>(R.id.textPlanNameAnnual)
                    val planNameMonthly = findViewById<TextView>(R.id.textPlanNameMonthly)

                    planNameAnnual.text = "/" + getString(R.string.premium_version_year)
                    planNameMonthly.text = "/" + getString(R.string.premium_version_month)


                    // includeYearly is false here, so the monthly button shows only the bare
                    // monthly price text.
                    applyPrice(

                        monthlyPrice!!,
                        monthlyPriceLong!!,
                        "month",
                        findViewById(R.id.text_price_monthly)

                    )


                    try {
                        val btnAnnual = findViewById<View>(R.id.bt_annual)
                        val btnMonthly = findViewById<View>(R.id.bt_monthly)
                        // measure(0, 0) asks for an unspecified size, giving each button its
                        // natural width, and both buttons then take the larger one. When the
                        // widths are equal the set holds one element, index 1 throws, and the
                        // catch leaves both widths as they are, which already match.
                        btnAnnual.measure(0, 0)
                        btnMonthly.measure(0, 0)
                        val widthAnnual = btnAnnual.measuredWidth
                        val widthMonthly = btnMonthly.measuredWidth
                        val largest =
                            java.util.ArrayList(setOf(widthAnnual, widthMonthly)).sorted()[1]
                        btnAnnual.layoutParams.width = largest
                        btnMonthly.layoutParams.width = largest
                    } catch (ignored: Exception) {
                    }
                }

                // Layer 1 of the layered check background is tinted, and the same drawable
                // instance is set on both check items.
                val drawable = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.bg_check_premium,
                    null
                ) as android.graphics.drawable.LayerDrawable?


                drawable!!.let {
                    val innerDrawable = it.getDrawable(1)
                    innerDrawable.setTint(Color.parseColor("#ADFE14"))


                    val checkItem1 = findViewById<View>(R.id.check_item_1)
                    checkItem1.background = drawable
                    val checkItem2 = findViewById<View>(R.id.check_item_2)
                    checkItem2.background = drawable
                }


                val btnContainer = findViewById<ViewGroup?>(R.id.button_cards)
                val whiteColor = Color.parseColor("#FFFFFF")
                // The !! makes this branch throw if the layout has no button_cards container.
                setTextColorRecursive(whiteColor, btnContainer!!)

                val btnMonthlyFrame = findViewById<View>(R.id.bt_monthly)
                // Only the drawable for the state the button is in right now is recolored;
                // drawables for its other states keep their resource colors.
                val monthlyDrawableNormal = btnMonthlyFrame.background as StateListDrawable


                val currentMonthlyDrawable =
                    monthlyDrawableNormal.current as android.graphics.drawable.GradientDrawable?

                currentMonthlyDrawable!!.setColors(
                    intArrayOf(
                        Color.parseColor("#4B5365"),
                        Color.parseColor("#31394B")

                    )
                )
                currentMonthlyDrawable.orientation =
                    android.graphics.drawable.GradientDrawable.Orientation.BL_TR

                val btnContainerBt = findViewById<ViewGroup>(R.id.bt_annual)
                setTextColorRecursive(whiteColor, btnContainerBt)


                val btnAnnualFrame = findViewById<View>(R.id.bt_annual)
                val annualDrawableNormal = btnAnnualFrame.background as StateListDrawable


                val annualDrawable =
                    annualDrawableNormal.current as android.graphics.drawable.GradientDrawable?

                annualDrawable!!.setColors(
                    intArrayOf(
                        Color.parseColor("#4B5365"),
                        Color.parseColor("#31394B")

                    )
                )
                annualDrawable.orientation =
                    android.graphics.drawable.GradientDrawable.Orientation.BL_TR

                // The discount badge and the limited-time badge each get their own getDrawable
                // call, with a solid fill (both gradient stops equal) and an 8 px corner radius.
                val discountDrawable = (ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.bg_premium_most_popular,
                    null
                ) as GradientDrawable?)
                discountDrawable!!.setColors(
                    intArrayOf(
                        Color.parseColor("#acfe15"),
                        Color.parseColor("#acfe15")

                    )
                )


                discountDrawable.cornerRadius = 8f

                val discountView = findViewById<View>(R.id.text_discount)
                discountView.background = discountDrawable


                val part1 = findViewById<View>(R.id.text_discount) as TextView
                part1.setTextColor(Color.parseColor("#000000"))


                val drawableTempoOferta = (ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.bg_premium_most_popular,
                    null
                ) as GradientDrawable?)
                drawableTempoOferta!!.setColors(
                    intArrayOf(
                        Color.parseColor("#acfe15"),
                        Color.parseColor("#acfe15")

                    )
                )


                drawableTempoOferta.cornerRadius = 8f

                val taExpirando = findViewById<View>(R.id.limited_time_offer)
                taExpirando.background = drawableTempoOferta

                val tempoOfertaText = findViewById<View>(R.id.text_limited_time_offer) as TextView
                tempoOfertaText.setTextColor(Color.parseColor("#000000"))

                val tempoNaTailandia = findViewById<View>(com.mbridge.msdk.R.id.time) as ImageView

                tempoNaTailandia.background.setTint(Color.parseColor("#000000"))

                val monthlyPriceText = findViewById<TextView>(R.id.text_price_annual_full_months)
                monthlyPriceText.setTextColor(Color.parseColor("#8f97a3"))


                // Sets a 3 px border: ConstraintLayout children are stroked on their own current
                // background, FrameLayout children on the background of their first child. Other
                // child types are skipped.
                btnContainer?.let { group ->

                    for (i in 0 until group.childCount) {
                        val child = group.getChildAt(i)
                        if (child is ConstraintLayout) {
                            val background = child.background as StateListDrawable

                            val currentDrawable = background.current as GradientDrawable
                            currentDrawable.setStroke(3, Color.parseColor("#4B5365"))

                        }
                        if (child is FrameLayout) {
                            val borderView = child.getChildAt(0)

                            val background = borderView.background as StateListDrawable

                            val borderDrawable = background.current as GradientDrawable
                            borderDrawable.setStroke(3, Color.parseColor("#acfe15"))
                        }

                    }
                }
            } else {

                // This branch reads annualPrice with !!, so the annual price is applied only when
                // noAnnualPlan is false, because variant -1 also takes this path without an
                // annual plan.
                if (!noAnnualPlan) applyPrice(
                    annualPrice!!,
                    annualPriceLong!!,
                    "year",
                    findViewById(R.id.text_price_annual),
                    findViewById(R.id.text_price_annual_full),
                    findViewById(R.id.text_discount),
                    true,
                    true

                )

                // Only layouts that contain the crossed-out reference field get it filled and
                // struck through.
                if (findViewById<View?>(R.id.text_price_annual_full_months) != null) {

                    applyPrice(

                        monthlyPrice!!,
                        monthlyPriceLong!!,
                        "month",
                        findViewById(R.id.text_price_annual_full_months),
                        includeYearly = true

                        )

                    val monthlyPriceText = findViewById<TextView>(R.id.text_price_annual_full_months)
                    val spannable = SpannableString(monthlyPriceText.text)
                    spannable.setSpan(
                        StrikethroughSpan(),
                        0,
                        monthlyPriceText.text.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    monthlyPriceText.text = spannable


                }
                // includeYearly is true in this branch, so the monthly field shows the price
                // followed by "/" and the month label.
                applyPrice(

                    monthlyPrice!!,
                    monthlyPriceLong!!,
                    "month",
                    findViewById(R.id.text_price_monthly),
                    includeYearly = true

                )


                // Runs after applyPrice has written the "N% OFF" text, so the badge reads the
                // best-value label followed by that percentage; without an annual plan it keeps
                // the layout's own text after the label.
                val badgeText: TextView = findViewById<View>(R.id.text_discount) as TextView
                val baseText: String = getString(R.string.premium_version_best_value)
                badgeText.setText(
                    baseText + (" " + badgeText.getText())
                );

            }
        }
        super.onStart()

    }

    fun applyPrice(
        priceAnnual: String,
        priceAnnualLong: Long,
        planType: String,
        textPriceAnnual: TextView?,
        textPriceAnnualFull: TextView? = null,
        discountText: TextView? = null,
        appendSlashMonth: Boolean = false,
        includeYearly: Boolean = false
    ) {
        // monthsFactor is the number of monthly payments the plan is compared with; the "month"
        // and unknown cases keep 12, so their discount compares twelve months with one payment.
        val monthsFactor: Int
        val planTypeLabel: String
        val monthlyPrice: Float
        // Every case sets all three values, as the vals declared above require. For "year",
        // 59,990,000 micros gives a monthly amount of 59.99 / 12 ≈ 5.00; for "month" the amount is
        // just the price in currency units.
        when (planType) {
            "semiannual" -> {
                monthlyPrice = priceAnnualLong.toFloat() / 6.0f / 1000000f
                planTypeLabel = getString(R.string.premium_version_half_year)
                monthsFactor = 6
            }

            "year" -> {
                monthlyPrice = priceAnnualLong.toFloat() / 12.0f / 1000000f
                planTypeLabel = getString(R.string.premium_version_year)
                monthsFactor = 12
            }

            "month" -> {
                planTypeLabel = getString(R.string.premium_version_month)
                monthlyPrice = priceAnnualLong.toFloat() / 1000000f
                monthsFactor = 12
            }

            else -> {
                monthlyPrice = 0f
                planTypeLabel = ""
                monthsFactor = 12
            }
        }

        // Uses the default locale's currency format with the currency swapped in, so symbol
        // placement and decimal marks follow the device locale.
        val num = NumberFormat.getCurrencyInstance()
        val currency = Currency.getInstance(currencySymbol)
        num.currency = currency
        val formattedPrice = num.format(monthlyPrice)

        if (textPriceAnnual != null) {
            // The price text passed in is shown as given; includeYearly only appends "/" and the
            // plan label.
            textPriceAnnual.text = if (includeYearly) priceAnnual + "/" + planTypeLabel else priceAnnual
        }

        if (discountText != null) {
            // Savings are measured against monthsFactor monthly payments and truncated toward
            // zero. With a monthly price of 9,990,000 micros and a yearly price of 59,990,000:
            // base 119.88, plan 59.99, (59.89 / 119.88) × 100 ≈ 49.96, shown as "49% OFF". This
            // reads the monthlyPriceLong field, not the price passed in.
            val base = monthlyPriceLong!!.toFloat() * monthsFactor.toFloat()
            val baseUsd = base / 1000000f
            val planUsd = priceAnnualLong.toFloat() / 1000000f
            val savings = ((baseUsd - planUsd) / (monthlyPriceLong!!.toFloat() * monthsFactor.toFloat() / 1000000f) * 100).toInt()
            discountText.text = "${savings}% OFF"
        }

        // The full-price field shows the per-month amount, adding "/" and the month label only
        // when appendSlashMonth is true.
        if (!appendSlashMonth) {
            textPriceAnnualFull?.text = formattedPrice
        } else {
            textPriceAnnualFull?.text = formattedPrice + "/" + getString(R.string.premium_version_month)
        }
    }
}
