// Stand-in for an ad SDK's internal error reporter (ErrorHandler), only the member app.lesson.ActionRunnable kind 17 calls (no-op).
package errors;

public class ErrorHandler {
    public static void handle(ErrorHandler handler, String message) {
    }
}
