/*
 * Carries the generic type List of Object for Gson, which reads it from this subclass at runtime.
 */
package app.records;

import java.util.List;

import com.google.gson.reflect.TypeToken;

public final class ObjectListLoader extends TypeToken<List<Object>> {
}
