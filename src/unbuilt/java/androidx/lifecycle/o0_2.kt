/*
 * A factory whose d ignores both the class and the extras and always returns a new s0_2.
 */
package androidx.lifecycle

class o0_2 : y0_2 {

    override fun d(
        modelClass: kotlin.jvm.internal.e_2,
        extras: r1.c_2
    ): w0_2 {
        return s0_2()
    }

}
