// Stand-in for AndEngine: MultiTouchException (multitouch not supported).
package org.anddev.andengine.extension.input.touch.exception;

public class MultiTouchException extends Exception {
    public MultiTouchException() {
        super();
    }

    public MultiTouchException(String message) {
        super(message);
    }
}
