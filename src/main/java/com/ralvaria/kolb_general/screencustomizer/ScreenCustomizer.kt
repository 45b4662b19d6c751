/*
 * Loads a JSON array from an app asset and parses it with Gson into an ArrayList of the given
 * element class, building the generic list type at runtime because T is erased.
 */
package com.ralvaria.kolb_general.screencustomizer

import android.content.Context
import android.util.Log

import com.google.gson.Gson
import com.google.gson.internal.`$Gson$Types`
import com.google.gson.reflect.TypeToken


import java.io.IOException
import java.io.StringReader
import java.lang.reflect.Type

open class ScreenCustomizer {

    fun <T> loadJSONFromAsset(context: Context, filePath: String, classType: Class<T>): ArrayList<T> {
        lateinit var jsonString: String
        val gson = Gson()
        try {
            val `is` = context.assets.open(filePath)
            jsonString = `is`.bufferedReader().use { it.readText() }
        } catch (e: IOException) {
            // The error is only logged; jsonString then stays unassigned, so reading it below
            // throws UninitializedPropertyAccessException.
            Log.e("loadJSONFromAsset", "Error: ${e.message}")
        }
        // Build ArrayList<T>, checking the element type against ArrayList's type bounds
        val types = arrayOf<Type>(classType)
        // ArrayList declares a single type variable bounded only by Object, so for a plain Class
        // argument the count and bound checks pass.
        val typeParameters = ArrayList::class.java.typeParameters
        val length = typeParameters.size
        if (length != 1) {
            throw IllegalArgumentException("${ArrayList::class.java.name} requires $length type arguments, but got 1")
        }
        for (i in 0 until length) {
            val type = types[i]
            val rawType = `$Gson$Types`.getRawType(type)
            val variable = typeParameters[i]
            for (bound in variable.bounds) {
                if (!`$Gson$Types`.getRawType(bound).isAssignableFrom(rawType)) {
                    throw IllegalArgumentException("Type argument $type does not satisfy bounds for type variable $variable declared by ${ArrayList::class.java}")
                }
            }
        }
        // Creates the ArrayList<T> type with no owner type, so that TypeToken can carry the
        // element class to Gson.
        val myType = `$Gson$Types`.canonicalize(`$Gson$Types`.newParameterizedTypeWithOwner(null, ArrayList::class.java, *types))
        return gson.fromJson(StringReader(jsonString), TypeToken.get(myType) as TypeToken<ArrayList<T>>)
    }

}
