/*
 * Abstract LessonUtils subclass that adds no members of its own.
 */
package app.util.sequence;

import app.lessons.util.LessonUtils;

public abstract class BaseSequence extends LessonUtils {
}
