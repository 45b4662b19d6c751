package app.records;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvaria.kolb_general.api.dto.lesson.LessonDTO;

import java.util.List;

/**
 * View holder for a lesson row that keeps two repository references.
 */
public final class LessonViewHolder extends RecyclerView.ViewHolder {
    public final LessonImageRepository owner;
    public final LessonImageRepository source;

    public LessonViewHolder(LessonImageRepository lessonImageRepository, View view, LessonImageRepository lessonImageRepository2) {
        super(view);
        this.owner = lessonImageRepository;
        this.source = lessonImageRepository2;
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
