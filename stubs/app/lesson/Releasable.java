// Stand-in for a library interface that R8 moved into app.lesson (the release side of a wrapped executor task, firebase-common), used by app.lesson.ActionRunnable kinds 0 and 22.
package app.lesson;

public interface Releasable {
    void release();
}
