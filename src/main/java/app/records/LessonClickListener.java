/*
 * Starts the stored lesson through the repository's companion whenever the view is clicked. All
 * three kind branches make the same playLesson call with the same owner and lesson.
 */
package app.records;

import android.view.View;

import com.ralvaria.kolb_general.api.dto.lesson.LessonDTO;

public final class LessonClickListener implements View.OnClickListener{
    public final int kind;
    public final LessonImageRepository owner;
    public final LessonDTO lesson;

    /**
     * kind only picks a switch branch, and because every branch acts the same, any value behaves
     * the same.
     */
    public LessonClickListener(LessonImageRepository owner, LessonDTO lesson, int i) {
        this.kind = i;
        this.owner = owner;
        this.lesson = lesson;
    }

    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                LessonImageRepository.Companion.playLesson(owner, this.lesson);
                break;
            case 1:
                LessonImageRepository.Companion.playLesson(owner, this.lesson);
                break;
            default:
                LessonImageRepository.Companion.playLesson(owner, this.lesson);
        }
    }
}
