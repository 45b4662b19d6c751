// Stand-in for com.google.firebase.components.Dependency (Firebase is not on the class path).
package components;

public final class Dependency {
    /** The interface (Qualified) depended on. */
    public final Object anInterface;
    /** 0 optional, 1 required, 2 set. */
    public final int type;
    /** 0 direct, 1 provider, 2 deferred. */
    public final int injection;

    public Dependency(Object anInterface, int type, int injection) {
        this.anInterface = anInterface;
        this.type = type;
        this.injection = injection;
    }
}
