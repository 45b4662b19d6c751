// Stand-in for com.google.firebase.components.CycleDetector.Dep (Firebase is not on the class path): a map key of interface and set flag.
package components;

public final class Dep {
    public final Object anInterface;
    public final boolean set;

    public Dep(Object anInterface, boolean set) {
        this.anInterface = anInterface;
        this.set = set;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Dep)) return false;
        Dep dep = (Dep) o;
        return dep.anInterface.equals(anInterface) && dep.set == set;
    }

    @Override
    public int hashCode() {
        return ((anInterface.hashCode() ^ 1000003) * 1000003) ^ Boolean.valueOf(set).hashCode();
    }
}
