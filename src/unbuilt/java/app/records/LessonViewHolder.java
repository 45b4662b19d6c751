package app.records;

import android.view.View;

import androidx.recyclerview.widget.n1_2;

/**
 * View holder for a lesson row that keeps two repository references.
 */
public final class LessonViewHolder extends n1_2 {
    public final LessonImageRepository owner;
    public final LessonImageRepository source;

    public LessonViewHolder(LessonImageRepository lessonImageRepository, View view, LessonImageRepository lessonImageRepository2) {
        super(view);
        this.owner = lessonImageRepository;
        this.source = lessonImageRepository2;
    }
}
