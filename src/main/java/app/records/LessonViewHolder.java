package app.records;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvaria.kolb_general.api.dto.lesson.LessonDTO;

import java.util.List;

import util.AdClickHelper;

/**
 * View holder for a lesson row that keeps two repository references.
 */
public final class LessonViewHolder extends RecyclerView.ViewHolder {
    public final LessonImageRepository owner;
    public final LessonImageRepository source;
    /** The stored lesson scores, for the row's stars (app.lesson.LessonActionCoroutine.processLesson). */
    public final AdClickHelper.Records lessonUtils;

    public LessonViewHolder(LessonImageRepository lessonImageRepository, View view, LessonImageRepository lessonImageRepository2) {
        super(view);
        this.owner = lessonImageRepository;
        this.source = lessonImageRepository2;
        this.lessonUtils = AdClickHelper.getRecords(view.getContext());
    }

    /**
     * The lesson filter row's result: the adapter shows the kept rows (the filter row first).
     */
    @SuppressWarnings("unchecked")
    public final boolean performFilterClick(List<?> result) {
        owner.setLessons((List<LessonDTO>) result);
        owner.notifyDataSetChanged();
        return true;
    }
}
