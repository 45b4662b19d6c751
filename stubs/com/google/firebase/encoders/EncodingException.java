// Stand-in for Firebase encoders: EncodingException.
package com.google.firebase.encoders;

public class EncodingException extends RuntimeException {
    public EncodingException(String message) { super(message); }
    public EncodingException(String message, Exception cause) { super(message, cause); }
}
