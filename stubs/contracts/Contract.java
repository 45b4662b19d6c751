// Stand-in for an unidentified library interface that R8 merged into app.utils.DialogUtils (no member is called).
package contracts;

public interface Contract {
}
