package app.records;

import java.util.List;

import app.json.TypeCapture;

/**
 * Empty subclass that captures the generic type List of Object.
 */
public final class ObjectListLoader extends TypeCapture<List<Object>> {
}
