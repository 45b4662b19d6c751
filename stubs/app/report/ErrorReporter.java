// Stand-in for an unidentified library interface that R8 merged into app.util3.CollectionFactory (no member is called).
package app.report;

public interface ErrorReporter {
}
