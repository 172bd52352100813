@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

import android.content.res.Resources
import android.os.Parcel

import androidx.annotation.ArrayRes
import androidx.datastore.preferences.protobuf.CodedOutputStream
import androidx.fragment.app.Fragment

import com.android.billingclient.api.BillingResult
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.recaptcha.internal.zzjg

import kotlin.KotlinNothingValueException
import kotlin.UByteArray
import kotlin.UIntArray
import kotlin.ULongArray
import kotlin.UShortArray

/**
 * Returns the entries in resource order. An unknown resId makes getStringArray throw
 * Resources.NotFoundException rather than return an empty list.
 */
fun Resources.loadStringList(description: String, @ArrayRes resId: Int): List<String> {
    return getStringArray(resId).toList()
}
/**
 * Calls the coroutines flow noImpl stub, which always throws.
 */
fun noImpl(): KotlinNothingValueException {
    // This call is typed Nothing and never returns, so the body needs no return statement and
    // callers never get a value back.
    kotlinx.coroutines.flow.noImpl()
}

/**
 * Checks that target equals prefix concatenated with suffix.
 */
fun isConcatEqual(prefix: String, suffix: String, target: String): Boolean =
    target == prefix + suffix

/**
 * Computes an integer size using CodedOutputStream.computeUInt32SizeNoTag plus a few extra ints.
 */
fun computeUInt32FieldsSize(base: Int, tag: Int, field: Int, value: Int): Int =
    CodedOutputStream.computeUInt32SizeNoTag(base) + tag + field + value

/**
 * Returns zzjg.zzx of [field] plus [tag] and [buffer].
 */
fun computeFieldSize(field: Int, tag: Int, buffer: Int): Int =
    zzjg.zzx(field) + tag + buffer

/**
 * Scale/divide helper - returns some * some2 / some3 + some4
 */
fun scaleAndOffset(some: Int, some2: Int, some3: Int, some4: Int): Int =
    (some * some2) / some3 + some4

/**
 * Returns the length of [value].
 */
fun countChars(value: CharSequence, name: String, predicate: Char.() -> Boolean, desc: String): Int =
    value.length

/**
 * Adds [multiplier] to the hash code of [value], then multiplies by [prime].
 */
fun hashMix(value: String, multiplier: Int, prime: Int): Int =
    (value.hashCode() + multiplier) * prime

/**
 * Computes list size * multiplier + offset.
 */
fun sizeScaled(list: List<*>, multiplier: Int, offset: Int): Int =
    list.size * multiplier + offset

/**
 * Adds an int to a boxed UInt, wrapping around.
 */
fun addToUInt(self: UInt?, value: Int): UInt =
    self!! + value.toUInt()

/**
 * Adds amount to a range's inclusive end.
 */
fun addToRangeEnd(range: IntRange, amount: Int): Int =
    range.endInclusive + amount

/**
 * Builds a BillingResult from a response code and debug message.
 */
fun buildBillingResult(responseCode: Int, debugMessage: String): BillingResult =
    BillingResult.newBuilder().apply {
        setResponseCode(responseCode)
        setDebugMessage(debugMessage)
    }.build()

/**
 * Reads an IObjectWrapper binder from parcel, recycles the parcel.
 */
fun readObjectWrapper(parcel: Parcel): IObjectWrapper? {
    // Read the binder before recycling. A recycled Parcel goes back to the pool and must not be
    // read again, here or by the caller. A null binder gives a null wrapper.
    val wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder())
    parcel.recycle()
    return wrapper
}

/**
 * Applies [transform] to the character at [index].
 */
fun mapCharAt(text: CharSequence, index: Int, transform: Char.() -> Any?): Any? =
    text[index].transform()

// For arrays: mapping elements at index using an extension function.
fun mapByteAt(some: UByteArray, index: Int, block: UByte.() -> Any?): Any? =
    some[index].block()

/**
 * An index outside 0 until size throws IndexOutOfBoundsException before block runs. The same holds
 * for the ULong and UShort variants below.
 */
fun mapUIntAt(items: UIntArray, index: Int, block: UInt.() -> Any?): Any? =
    items[index].block()

fun mapULongAt(number: ULongArray, index: Int, block: ULong.() -> Any?): Any? =
    number[index].block()

fun mapUShortAt(numbers: UShortArray, index: Int, block: UShort.() -> Any?): Any? =
    numbers[index].block()

/**
 * Concatenates a string with a char, returning a string like "abc" + char => "abcX".
 */
fun concatChar(sb: String, Char: Char): String =
    StringBuilder(sb).append(Char).toString()

/**
 * Concatenates a prefix, an int, a separator and another int.
 */
fun concatIntPair(sb: String, part1: Int, separator: String, part2: Int): String =
    StringBuilder(sb).append(part1).append(separator).append(part2).toString()

/**
 * Concatenates a prefix, a long and a suffix.
 */
fun concatLong(sb: String, longValue: Long, lastChar: String): String =
    StringBuilder(sb).append(longValue).append(lastChar).toString()

/**
 * Concatenates a prefix, a fragment and a suffix.
 */
fun concatFragment(sb: String, fragment: Fragment, lastChar: String): String =
    StringBuilder(sb).append(fragment).append(lastChar).toString()

/**
 * Concatenates four strings.
 */
fun concatStrings(prefix: String, key: String, separator: String, value: String): String =
    StringBuilder(prefix).append(key).append(separator).append(value).toString()

/**
 * Appends an int and a Char to an already-started StringBuilder and returns its string.
 */
fun appendIntAndChar(sb: StringBuilder, value: Int, Char: Char): String {
    // Appends into the caller's builder, so it keeps the added text after this returns. The
    // returned string covers everything the builder already held.
    sb.append(value)
    sb.append(Char)
    return sb.toString()
}

/**
 * Starts a StringBuilder with head, then appends first, mid, second and tail.
 */
fun buildIntStringChain(first: Int, second: Int, head: String, mid: String, tail: String): StringBuilder =
    StringBuilder(head).append(first).append(mid).append(second).append(tail)

/**
 * Build StringBuilder with head, body, tail - returns StringBuilder for further appends.
 */
fun buildStringChain(head: String, body: String, tail: String): StringBuilder =
    StringBuilder(head).append(body).append(tail)

/**
 * Puts a new empty list under [key] and returns it.
 */
fun putNewLinkedList(map: LinkedHashMap<Any, Any>, key: Any): ArrayList<Any> {
    // Replaces any value already stored under key; the old value is dropped, not merged. In a
    // LinkedHashMap a replaced key keeps its original iteration position.
    val value = ArrayList<Any>()
    map[key] = value
    return value
}

/**
 * Puts a new empty list under [key] and returns it.
 */
fun putNewList(map: MutableMap<Any, Any>, key: Any): ArrayList<Any> {
    // Each call makes a fresh list, so two calls with the same key leave only the second list in
    // the map.
    val value = ArrayList<Any>()
    map[key] = value
    return value
}

/**
 * Returns the iterator of [items]; [transform] is not called here.
 */
fun iteratorOf(items: Iterable<*>, name: String, transform: (Any?) -> Any?, desc: String): Iterator<*> =
    items.iterator()

/**
 * Returns the iterator of [items]; [transform] is not called here.
 */
fun sequenceIteratorOf(
    items: Sequence<*>,
    name: String,
    transform: (Any?) -> Any?,
    desc: String
): Iterator<*> = items.iterator()
