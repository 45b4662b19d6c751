// Stand-in for Firebase components: DependencyCycleException.
package com.google.firebase.components;

public class DependencyCycleException extends RuntimeException {
    /**
     * Takes a message, unlike the Firebase class, whose constructor takes the list of components
     * in the cycle.
     */
    public DependencyCycleException(String message) { super(message); }
}
