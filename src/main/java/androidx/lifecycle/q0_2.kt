/*
 * Runs one of sixteen small actions, chosen by caseIndex when invoke is called, and returns that
 * action's result. Most branches cast payload to the type they need, so a mismatched payload fails
 * with ClassCastException before any work is done. Branches 1, 3 and 11 open or configure SQLite
 * databases, branches 4 and 10 build serialization descriptors, and 6, 12 and 13 set an activity
 * result code and finish the activity. Any index outside 0 to 14 treats payload as an array and
 * returns an iterator over it.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package androidx.lifecycle

import android.app.Activity
import android.content.Intent
import android.database.sqlite.SQLiteOpenHelper
import android.webkit.WebChromeClient
import br.com.dalvelio.pads.kits.KitsActivity
import fragments.FragmentHolder
import app.kits.support.KitsAdapter
import jf.b1
import app.lesson.ActionFunction
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import java.io.File
import java.util.ArrayList
import java.util.UUID

/**
 * Runs one of several small actions on [payload], chosen by [caseIndex].
 */
class q0_2(
    @JvmField val payload: Any?,
    @JvmField val caseIndex: Int
) : Function0<Any?> {

    override fun invoke(): Any? =
        when (caseIndex) {
            0 -> {
                // The return value is whatever p0_2.f produces for this owner.
                p0_2.f(payload as ViewModelStoreOwner)
            }
            1 -> {
                // The two calls on database run first, and only then is the writable database
                // obtained and given the SQL text from handler.b().
                val handler = payload as b2.h0_2
                val sql = handler.b()
                val database = handler.a
                database.a()
                database.b()
                database.g().getWritableDatabase().B(sql)
            }
            2 -> {
                (payload as androidx.activity.ComponentActivity).reportFullyDrawn()
                null
            }
            3 -> {
                val request = payload as d2.g_2
                val driver = request.a
                val fileName = request.b
                val openHelper = driver.b as k2.e_2
                val databaseName = openHelper.getDatabaseName()
                // A null configured name means the helper is in-memory, so the only file name
                // accepted is ":memory:".
                if (databaseName == null) {
                    if (fileName != ":memory:") {
                        throw IllegalArgumentException(
                            g2.c_2.n(
                                "This driver is configured to open an in-memory database but a file-based named '",
                                fileName,
                                "' was requested."
                            ).toString()
                        )
                    }
                } else if (databaseName != fileName &&
                    databaseName.substringAfterLast('/', databaseName) != fileName.substringAfterLast('/', fileName)
                ) {
                    // Names also match when their parts after the last '/' are equal. For example,
                    // configured "/data/x/app.db" and requested "app.db" both reduce to "app.db"
                    // and pass, while a request for "other.db" throws.
                    throw IllegalArgumentException(
                        "This driver is configured to open a database named '" + openHelper.getDatabaseName() +
                            "' but '" + fileName + "' was requested."
                    )
                }
                // The writable database is opened only after the name check has passed.
                m2.a_2(openHelper.getWritableDatabase())
            }
            4 -> {
                val serializer = payload as PolymorphicSerializer<*>
                // Builds an open polymorphic descriptor with no type parameters, and
                // ActionFunction case 3 fills in its elements from this serializer.
                val descriptor =
                    buildSerialDescriptor(
                        "kotlinx.serialization.Polymorphic",
                        PolymorphicKind.OPEN,
                        *arrayOf<SerialDescriptor>(),
                        builder = ActionFunction(serializer, 3) as ClassSerialDescriptorBuilder.() -> Unit
                    )
                // The result pairs the descriptor with the serializer's base class.
                gf.b_2(descriptor, serializer.baseClass)
            }
            5 -> {
                (payload as ArrayList<*>).let {
                    (it[0] as pe.j).c()
                }
            }
            6 -> {
                (payload as FragmentHolder).run {
                    (fragment.requireContext() as Activity).setResult(1005)
                    (fragment.requireContext() as Activity).finish()
                }
            }
            7 -> {
                (payload as gf.h_2).run {
                    b1.e(this, k_2)
                }
            }
            8 -> {
                (payload as LifecycleOwner).run {
                    lifecycle.addObserver(h2.b_2(this, 0))
                }
            }
            9 -> {
                // Ignores payload and returns a new random UUID string on every call.
                UUID.randomUUID().toString()
            }
            10 -> {
                (payload as KSerializer<*>).run {
                    // Builds an object-kind descriptor named "kotlin.Unit" with no type
                    // parameters.
                    buildSerialDescriptor(
                        "kotlin.Unit",
                        StructureKind.OBJECT,
                        *arrayOf<SerialDescriptor>(),
                        builder = ActionFunction(this, 10) as ClassSerialDescriptorBuilder.() -> Unit
                    )
                }
            }
            11 -> {
                val config = payload as l2.h_2
                val callback = config.c
                val context = config.a
                val name = config.b
                val helper: SQLiteOpenHelper
                // Place the database in the no-backup directory when requested.
                if (name != null && config.d) {
                    // For example, name "app.db" becomes the absolute path of app.db inside the
                    // no-backup directory. Otherwise name is passed as is, and a null name gives
                    // SQLiteOpenHelper's in-memory database.
                    val noBackupFilesDir = context.getNoBackupFilesDir()
                    val absolutePath = File(noBackupFilesDir, name).getAbsolutePath()
                    helper = l2.g_2(context, absolutePath, x2.i_2(19), callback)
                } else {
                    helper = l2.g_2(context, name, x2.i_2(19), callback)
                }
                // Write-ahead logging is set from config.f before the helper is returned.
                helper.setWriteAheadLoggingEnabled(config.f)
                helper
            }
            12 -> {
                (payload as KitsActivity).run {
                    // Result 1001 carries the selected kit's id, and the !! throws
                    // NullPointerException if pagerAdapter is null.
                    setResult(
                        1001,
                        Intent().putExtra("EXTRA_KIT_ID", pagerAdapter!!.selectedKit.id)
                    )
                    finish()
                }
            }
            13 -> {
                (payload as KitsAdapter)
                    .fragment
                    .run {
                        // Throws NullPointerException if the fragment is not attached to an
                        // activity.
                        activity!!.setResult(1002)
                        activity!!.finish()
                    }
            }
            14 -> {
                (payload as WebChromeClient.CustomViewCallback)
                    .onCustomViewHidden()
            }
            else -> {
                // The fallback for every index without a branch requires payload to be an Array.
                kotlin.jvm.internal.iterator(payload as Array<*>)
            }
        }
}
