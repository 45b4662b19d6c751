// Stand-in for androidx.datastore.preferences.core.Preferences.Key (DataStore is not on the class path).
package g1;

/**
 * Keys here carry no name and are equal only to themselves, unlike DataStore, where keys with the
 * same name are equal.
 */
public class e_2<T> {
}
