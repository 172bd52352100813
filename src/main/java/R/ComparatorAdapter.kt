package R

import androidx.credentials.webauthn.Cbor

import com.google.firebase.firestore.core.DocumentViewChange
import com.google.firebase.firestore.core.View

import kotlin.jvm.internal.Ref

/**
 * Only kind 0 takes the ByteArray path. Any other value uses View and DocumentViewChange, and
 * element types that don't match throw ClassCastException.
 */
class ComparatorAdapter(
    @JvmField val primary: Any,
    @JvmField val kind: Int
) : Comparator<Any> {
    /**
     * Compares two elements of the [Comparator].
     *
     * @return 0 if [a] is equal to [b], or
     *         a negative number if [a] is less than [b], or
     *         a positive number if [a] is greater than [b].
     */
    override fun compare(a: Any, b: Any): Int = when (kind) {
        0 -> Cbor.a(primary as Ref.ObjectRef<*>, a as ByteArray, b as ByteArray)
        else -> View.a(primary as View, a as DocumentViewChange, b as DocumentViewChange)
    }
}
