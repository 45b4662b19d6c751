/*
 * Lazily builds one m1_2 that every zzi instance shares, and calls its zzb() whenever a tracked
 * activity pauses or stops. When zzb() runs with an Application available, it first registers the
 * "playcommon" Gservices prefix. It then gathers client details: an "Android/package/versionCode"
 * string, the android_id from Gservices, the network operator and fixed g2_2 flags. These are
 * wired, together with a connectivity-based network and a ColorStops transport, into a j1_2.
 * Without an Application it builds a minimal w7_2-based m1_2 instead. Both private helpers read
 * and write the shared d3_2.a state only while holding its lock.
 */
package com.google.android.libraries.play.games.inputmapping

import android.app.Activity
import android.app.Application
import android.content.ContentProviderClient
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.RemoteException
import android.telephony.TelephonyManager
import android.util.Log
import com.google.android.libraries.play.games.internal.d3_2
import com.google.android.libraries.play.games.internal.g2_2
import com.google.android.libraries.play.games.internal.h2_2
import com.google.android.libraries.play.games.internal.i1_2
import com.google.android.libraries.play.games.internal.j1_2
import com.google.android.libraries.play.games.internal.l2_2
import com.google.android.libraries.play.games.internal.m1_2
import com.google.android.libraries.play.games.internal.p3_2
import com.google.android.libraries.play.games.internal.p8_2
import com.google.android.libraries.play.games.internal.q1
import com.google.android.libraries.play.games.internal.q2_2
import com.google.android.libraries.play.games.internal.t2_2
import com.google.android.libraries.play.games.internal.v1
import com.google.android.libraries.play.games.internal.v3_2
import com.google.android.libraries.play.games.internal.w7_2
import com.google.android.libraries.play.games.internal.y2_2
import com.google.android.libraries.play.games.internal.zzm
import java.util.LinkedHashSet
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import app.util.ColorStops

/**
 * Lifecycle callbacks are registered only when appInfo.zzd returns an Application, so without one
 * the pause and stop hooks never fire for this instance.
 */
class zzi(
    private val zza: Context,
    appInfo: zzb
) :
    Application.ActivityLifecycleCallbacks {
    private val zzc: Application? =
        appInfo.zzd(zza.applicationContext)

    init {
        zzc?.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {
        // Acts only on a zzd that already exists; a pause never triggers the build done in zzb().
        zzd?.zzb()
    }

    override fun onActivityStopped(activity: Activity) {
        // Same call as on pause, so a pause followed by a stop invokes zzb() on the shared object
        // twice.
        zzd?.zzb()
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    /**
     * Builds zzd on the first call and returns it. The branch depends on whether this instance
     * found an Application. Once zzd exists, every later call on any instance returns it
     * unchanged, whichever branch built it.
     */
    fun zzb(): m1_2? {
        if (zzc == null) {
            if (zzd == null) {
                zzd = m1_2(
                    p8_2(
                        w7_2(
                            1
                        )
                    )
                )
            }
        } else {
            if (zzd == null) {
                val gservicesPackage = "playcommon"
                val context = zza.applicationContext
                val gservicesPackages: Array<String> = arrayOf(gservicesPackage)
                // Registration runs before getAndroidId, so the prefix list that getAndroidId
                // scans already contains "playcommon".
                registerGservicesPrefixes(context.contentResolver, gservicesPackages)
                val appVersion = getAppVersion(context)
                val gmsCoreVersion: h2_2 = h2_2.ULEX_BATTLESTAR_INPUT_SDK
                val androidId = getAndroidId(context)
                // Stays empty when the telephony service is unavailable.
                var carrier: String? = ""
                val manager: TelephonyManager? =
                    (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?)
                if (manager != null) {
                    carrier = manager.networkOperator
                }
                val config = g2_2()
                config.a = true
                config.b = true
                config.c = false
                val clientInfo =
                    q1(
                        context,
                        config,
                        gmsCoreVersion,
                        appVersion,
                        androidId,
                        carrier
                    )
                val packageClient =
                    v1(clientInfo, context.packageName)

                val clientProvider = zzg(zza, zzb.zza())
                val baseOptions = w7_2(5)
                val connectivity = zza.getSystemService(Context.CONNECTIVITY_SERVICE)
                // With no connectivity service, the shared l2_2.b is used in place of a new p8_2
                // wrapper.
                val network = if (connectivity == null) {
                    l2_2.b
                } else {
                    p8_2(connectivity as ConnectivityManager)
                }
                j1_2.c
                val transport = ColorStops(
                    10,
                    network,
                    clientProvider
                )
                val listBuilder = q2_2()
                val wrappedOptions = w7_2(baseOptions)
                val extraOptions = w7_2(
                    3
                )
                listBuilder.a(
                    i1_2(
                        packageClient,
                        extraOptions,
                        wrappedOptions
                    )
                )
                listBuilder.c = true
                val elements = listBuilder.a
                val size = listBuilder.b
                t2_2.b
                // A builder with no elements maps to the shared y2_2.e rather than a new y2_2.
                val list = if (size == 0) {
                    y2_2.e
                } else {
                    y2_2(
                        elements, size
                    )
                }
                zzd = m1_2(
                    p8_2(
                        j1_2(
                            list,
                            transport
                        )
                    )
                )
            }
        }

        return zzd
    }

    // Adds the prefixes to the Gservices cache, folding any prefix already covered by a shorter one.
    private fun registerGservicesPrefixes(contentResolver: ContentResolver, prefixes: Array<String>) {
        val gservices = d3_2.a
        synchronized(gservices) {
            gservices.a(contentResolver)
            val newPrefixes: Array<String>
            // The first registration stores a copy of the caller's array as is, without removing
            // duplicates or covered prefixes.
            if (gservices.i.isEmpty()) {
                val copy = prefixes.copyOf()
                gservices.i = copy
                newPrefixes = copy
            } else {
                var known: MutableCollection<String> = LinkedHashSet()
                Collections.addAll(known, *gservices.i)
                val added: MutableCollection<String> = LinkedHashSet()
                for (prefix in prefixes) {
                    // known.add returns false for prefixes already registered, so only new ones
                    // reach added.
                    if (known.add(prefix)) {
                        added.add(prefix)
                    }
                }
                if (added.isEmpty()) {
                    newPrefixes = emptyArray()
                } else {
                    // Sorting places every prefix that extends p in one run directly after p.
                    // Comparing each entry against the last uncovered prefix therefore finds the
                    // covered ones. Example: i is ["play"] and "playcommon" arrives; it is covered
                    // by "play" and dropped from added, which ends empty, so i is left as it was.
                    val sorted = ArrayList(known)
                    Collections.sort(sorted)
                    val covered = HashMap<String, String>()
                    var previous: String? = null
                    for (prefix in sorted) {
                        if (previous != null && prefix.startsWith(previous)) {
                            covered[prefix] = previous
                            added.remove(prefix)
                        } else {
                            previous = prefix
                        }
                    }
                    if (added.isEmpty()) {
                        newPrefixes = emptyArray()
                    } else {
                        // Covered entries are replaced by their covering prefix, and the
                        // LinkedHashSet collapses the repeats in first-seen order. Example: known
                        // ["ab","a","abc"] has "ab" and "abc" covered by "a", giving ["a"].
                        if (covered.isNotEmpty()) {
                            val merged: MutableCollection<String> = LinkedHashSet()
                            for (prefix in known) {
                                merged.add(covered[prefix] ?: prefix)
                            }
                            known = merged
                        }
                        gservices.i = known.toTypedArray()
                        newPrefixes = added.toTypedArray()
                    }
                }
            }
            // When h is false, b receives the whole prefix list. When h is true and new prefixes
            // exist, h is cleared and b receives only those. When h is true and nothing is new, b
            // is not called.
            if (!gservices.h) {
                gservices.b(contentResolver, gservices.i)
            } else if (newPrefixes.isNotEmpty()) {
                gservices.h = false
                gservices.b(contentResolver, newPrefixes)
            }
        }
    }

    /**
     * Yields "Android/<packageName>/<versionCode>", for example "Android/com.example.app/42". If
     * the package lookup fails, the error is logged and only "Android/" is returned.
     */
    private fun getAppVersion(context: Context): String {
        val builder = StringBuilder("Android/")
        try {
            val packageInfo =
                context.packageManager.getPackageInfo(context.packageName, 0)
            builder.append(packageInfo.packageName)
            builder.append("/")
            builder.append(packageInfo.versionCode)
        } catch (e: PackageManager.NameNotFoundException) {
            Log.wtf("PlayUtils", e.message, e)
        }
        return builder.toString()
    }

    // Reads android_id from the Gservices caches or provider; 0 when it is missing or not a number.
    private fun getAndroidId(context: Context): Long {
        val contentResolver: ContentResolver? = context.contentResolver
        val gservices = d3_2.a
        if (contentResolver == null) {
            throw IllegalStateException("ContentResolver needed with GservicesDelegateSupplier.init()")
        }
        var version: Any? = null
        var androidId: Long? = null
        synchronized(gservices) {
            gservices.a(contentResolver)
            // Snapshot of g taken with this read; the final write-back at the end happens only if
            // g is still this same object.
            version = gservices.g
            val longCache = gservices.e
            // A key present with a null value yields 0, which is how a previous lookup that
            // produced no number is answered.
            androidId = if (longCache.containsKey("android_id")) {
                (longCache["android_id"] ?: 0L) as Long
            } else {
                null
            }
        }
        val cachedId = androidId
        if (cachedId != null) {
            return cachedId
        }

        var value: String? = null
        var stringVersion: Any? = null
        var queryProvider = true
        synchronized(gservices) {
            gservices.a(contentResolver)
            stringVersion = gservices.g
            // A present key ends the lookup even when its value is null, so the provider is not
            // queried again.
            if (gservices.b.containsKey("android_id")) {
                val cachedValue = gservices.b["android_id"] as String?
                if (cachedValue != null) {
                    value = cachedValue
                }
                queryProvider = false
            } else {
                // If android_id falls under a registered prefix, the provider is never queried
                // directly. The value comes from a bulk b call when h is false, and otherwise
                // stays null.
                for (prefix in gservices.i) {
                    if ("android_id".startsWith(prefix)) {
                        if (!gservices.h) {
                            gservices.b(contentResolver, gservices.i)
                            if (gservices.b.containsKey("android_id")) {
                                val loadedValue = gservices.b["android_id"] as String?
                                if (loadedValue != null) {
                                    value = loadedValue
                                }
                            }
                        }
                        queryProvider = false
                        break
                    }
                }
            }
        }

        if (queryProvider) {
            try {
                val uri = v3_2.a
                // Failure to acquire the client, a null cursor and a RemoteException all surface
                // as zzm. That exception is caught below, leaving value null.
                val client: ContentProviderClient =
                    contentResolver.acquireUnstableContentProviderClient(uri)
                        ?: throw zzm("Unable to acquire ContentProviderClient")
                var fetched: String? = try {
                    // The key is passed as the selection argument. Column 1 of the first row holds
                    // the value, and an empty cursor gives null.
                    val cursor: Cursor? = client.query(uri, null, null, arrayOf("android_id"), null)
                    cursor.use {
                        if (it == null) {
                            throw zzm("ContentProvider query returned null cursor")
                        }
                        if (it.moveToFirst()) it.getString(1) else null
                    }
                } catch (e: RemoteException) {
                    throw zzm(e)
                } finally {
                    // Runs on every path, including when the query throws.
                    client.release()
                }
                if (fetched != null && fetched.equals(null)) {
                    fetched = null
                }
                synchronized(gservices) {
                    // The fetched value is cached, even when null, only if g is still the object
                    // seen before the query.
                    if (stringVersion === gservices.g) {
                        gservices.b.put("android_id", fetched)
                    }
                }
                if (fetched != null) {
                    value = fetched
                }
            } catch (e: zzm) {
                // The provider could not be read; the default below is used.
            }
        }

        val text = value
        var parsed: Long
        // Example: "12345" returns 12345 and sets androidId. "abc" or a null value returns 0 and
        // leaves androidId null.
        if (text != null) {
            try {
                parsed = text.toLong()
                androidId = parsed
            } catch (e: NumberFormatException) {
                parsed = 0L
            }
        } else {
            parsed = 0L
        }
        // Moves the result from the string cache b to the long cache e, storing null when parsing
        // failed. The move is skipped if g was replaced after the first snapshot.
        synchronized(gservices) {
            if (version === gservices.g) {
                gservices.e.put("android_id", androidId)
                gservices.b.remove("android_id")
            }
        }
        return parsed
    }

    companion object {
        private val zzb_2 =
            p3_2.b("com/google/android/libraries/play/games/inputmapping/UlexLoggerFactoryImpl")
        /**
         * Held in the companion, so a single value per class loader is shared by all zzi objects
         * and survives individual instances.
         */
        private var zzd: m1_2? = null

        @JvmStatic
        fun zza() = zzb_2
    }
}
