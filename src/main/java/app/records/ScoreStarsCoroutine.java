/*
 * Fills a lesson row's star image and score text as a Kotlin suspend lambda. invoke builds a fresh
 * copy bound to the given continuation and runs it at once. invokeSuspend never suspends: it picks
 * one of five star images from the rating and writes the display value with exactly two decimals.
 * Missing values get the empty star image, and any exception is logged, with the log call's result
 * returned.
 */
package app.records;

import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import adState.InterstitialState;
import app.coroutines.Results;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.lessons.util.LessonUtils;
import br.com.dalvelio.funkbrasil.R;

import java.text.NumberFormat;
import java.util.Locale;

public final class ScoreStarsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Float displayValue;
    public final ImageView starsView;
    public final TextView scoreText;
    public final Float rating;

    public Object invoke(Object obj, Object obj2) {
        return ((ScoreStarsCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Results.INSTANCE);
    }

    public ScoreStarsCoroutine(Float recordAccuracy,
                               Float recordScore,
                               ImageView scoreStarsImageView,
                               TextView scoreTextView,
                               Continuation continuation) {
        super(2, continuation);
        this.displayValue = recordAccuracy;
        this.rating = recordScore;
        this.starsView = scoreStarsImageView;
        this.scoreText = scoreTextView;
    }

    public final Continuation create(Object obj, Continuation continuation) {
        ImageView imageView = this.starsView;
        TextView textView = this.scoreText;
        return new ScoreStarsCoroutine(this.displayValue, this.rating, imageView, textView, continuation);
    }

    public final Object invokeSuspend(Object obj) {
        TextView textView = this.scoreText;
        CoroutineSingletons suspendMarker = CoroutineSingletons.COROUTINE_SUSPENDED;
        LessonUtils.throwIfFailed(obj);
        Float f = this.displayValue;
        ImageView imageView = this.starsView;
        try {
            // If either value is null, the empty star image is set and the text and alpha are left
            // as they were.
            if (f == null || this.rating == null) {
                imageView.setImageResource(R.drawable.ic_star_score_0_tab);
            } else {
                imageView.setAlpha(1.0f);
                textView.setAlpha(1.0f);
                int round = com.bumptech.glide.f_2.o(this.rating);
                int[] iArr = new int[]{R.drawable.ic_star_score_1_tab, R.drawable.ic_star_score_2_tab, R.drawable.ic_star_score_3_tab, R.drawable.ic_star_score_4_tab, R.drawable.ic_star_score_5_tab};
                // The resulting value minus one indexes the five images, so 1 picks the one-star
                // image and 5 the five-star image.
                int intValue = InterstitialState.clamp(round, 1, 5);
                imageView.setImageResource(iArr[intValue - 1]);
                NumberFormat instance = NumberFormat.getInstance(Locale.getDefault());
                // Setting both the minimum and maximum to 2 fixes two decimals in the default
                // locale, so 87.5 shows as 87.50, or as 87,50 where a comma is the decimal mark.
                instance.setMaximumFractionDigits(2);
                instance.setMinimumFractionDigits(2);
                textView.setText(instance.format(f));
            }
            return Results.INSTANCE;
        } catch (Exception e) {
            StringBuilder stringBuilder = new StringBuilder("getCustomView: ");
            stringBuilder.append(e.getMessage());
            // On this path the result is the int from Log.e rather than Results.INSTANCE.
            return new Integer(Log.e("lesson_recycler", stringBuilder.toString()));
        }
    }
}
