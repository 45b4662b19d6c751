// Stand-in for an unidentified library value holder (only ProviderFactory's constructor argument type).
package holders;

public class ValueHolder {
}
