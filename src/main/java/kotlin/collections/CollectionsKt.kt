/*
 * Publishes the collection helpers under the single JVM class name CollectionsKt, with the bodies
 * grouped into separate classes by area (mutable collections, iterables, iterators, JVM lists).
 * The functions keep no state and need no call order.
 */
@file:JvmName("CollectionsKt")

package kotlin.collections

import java.util.Enumeration
import kotlin.ExperimentalStdlibApi
import kotlin.PublishedApi
import kotlin.SinceKotlin
import kotlin.WasExperimental
import kotlin.ranges.IntRange
import kotlin.sequences.Sequence

// Static facade: every function forwards to the part class that implements it.

fun <T> addAll(collection: MutableCollection<in T>, iterable: Iterable<T>): Boolean {
    return CollectionsKt__MutableCollectionsKt.addAll(collection, iterable)
}

fun <T> addAll(collection: MutableCollection<in T>, sequence: Sequence<T>): Boolean {
    return CollectionsKt__MutableCollectionsKt.addAll(collection, sequence)
}

/**
 * The spread operator passes the received vararg array on as varargs, so the elements reach the
 * new ArrayList in the same order.
 */
fun <T> arrayListOf(vararg os: T): ArrayList<T> {
    return CollectionsKt__CollectionsKt.arrayListOf(*os)
}

fun <T> asSequence(iterable: Iterable<T>): Sequence<T> {
    return CollectionsKt___CollectionsKt.asSequence(iterable)
}

@PublishedApi
internal fun <T> collectionSizeOrDefault(iterable: Iterable<T>, i: Int): Int {
    return CollectionsKt__IterablesKt.collectionSizeOrDefault(iterable, i)
}

fun <T> convertToSetForSetOperation(iterable: Iterable<T>): Collection<T> {
    return CollectionsKt__IterablesKt.convertToSetForSetOperation(iterable)
}

fun <T> drop(iterable: Iterable<T>, i: Int): List<T> {
    return CollectionsKt___CollectionsKt.drop(iterable, i)
}

fun <T> emptyList(): List<T> {
    return CollectionsKt__CollectionsKt.emptyList()
}

/**
 * Returns null for an empty list, whereas last below throws NoSuchElementException.
 */
fun <T> firstOrNull(list: List<T>): T? {
    return CollectionsKt___CollectionsKt.firstOrNull(list)
}

fun getIndices(collection: Collection<*>): IntRange {
    return CollectionsKt__CollectionsKt.getIndices(collection)
}

fun <T> getLastIndex(list: List<T>): Int {
    return CollectionsKt__CollectionsKt.getLastIndex(list)
}

fun <T> iterator(enumeration: Enumeration<T>): Iterator<T> {
    return CollectionsKt__IteratorsJVMKt.iterator(enumeration)
}

/**
 * The nullable parameters are passed through untouched; i1 is a bit mask saying which optional
 * arguments take their default values.
 */
fun `joinTo$default`(
    iterable: Iterable<*>?, appendable: Appendable?, sequence: CharSequence?,
    sequence1: CharSequence?, sequence2: CharSequence?, i: Int, sequence3: CharSequence?,
    function: Function1<*, *>?, i1: Int, o: Any?
): Appendable? {
    return CollectionsKt___CollectionsKt.`joinTo$default`(iterable, appendable, sequence, sequence1, sequence2, i,
        sequence3, function, i1, o)
}

fun `joinToString$default`(
    iterable: Iterable<*>?, sequence: CharSequence?, sequence1: CharSequence?,
    sequence2: CharSequence?, i: Int, sequence3: CharSequence?, function: Function1<*, *>?, i1: Int, o: Any?
): String? {
    return CollectionsKt___CollectionsKt.`joinToString$default`(iterable, sequence, sequence1, sequence2, i,
        sequence3, function, i1, o)
}

fun <T> last(list: List<T>): T {
    return CollectionsKt___CollectionsKt.last(list)
}

fun <T> listOf(o: T): List<T> {
    return CollectionsKt__CollectionsJVMKt.listOf(o)
}

fun <T> listOf(vararg os: T): List<T> {
    return CollectionsKt__CollectionsKt.listOf(*os)
}

/**
 * Returns null when the iterable is empty instead of throwing.
 */
@SinceKotlin("1.4")
fun <T : Comparable<T>> minOrNull_3(iterable: Iterable<T>): T? {
    return CollectionsKt___CollectionsKt.minOrNull_3(iterable)
}

/**
 * An empty list becomes the shared empty list, and a one-element list becomes a singleton; larger
 * lists are returned as they are.
 */
fun <T> optimizeReadOnlyList(list: List<T>): List<T> {
    return CollectionsKt__CollectionsKt.optimizeReadOnlyList(list)
}

@SinceKotlin("1.4")
@WasExperimental(ExperimentalStdlibApi::class)
fun <T> removeLast(list: MutableList<T>): T {
    return CollectionsKt__MutableCollectionsKt.removeLast(list)
}

fun <T> retainAll(iterable: Iterable<T>, function: (T) -> Boolean): Boolean {
    return CollectionsKt__MutableCollectionsKt.retainAll(iterable, function)
}

fun <T> reverse(list: MutableList<T>) {
    CollectionsKt___CollectionsJvmKt.reverse(list)
}

/**
 * Throws if the iterable is empty or holds more than one element; singleOrNull returns null in
 * both cases.
 */
fun <T> single(iterable: Iterable<T>): T {
    return CollectionsKt___CollectionsKt.single(iterable)
}

fun <T> singleOrNull(list: List<T>): T? {
    return CollectionsKt___CollectionsKt.singleOrNull(list)
}

/**
 * sort and sortWith reorder the given list in place, while sortedWith returns a new list with
 * equal elements kept in their order.
 */
fun <T : Comparable<T>> sort(list: MutableList<T>) {
    CollectionsKt__MutableCollectionsJVMKt.sort(list)
}

fun <T> sortWith(list: MutableList<T>, comparator: Comparator<in T>) {
    CollectionsKt__MutableCollectionsJVMKt.sortWith(list, comparator)
}

fun <T> sortedWith(iterable: Iterable<T>, comparator: Comparator<in T>): List<T> {
    return CollectionsKt___CollectionsKt.sortedWith(iterable, comparator)
}

@PublishedApi
@SinceKotlin("1.3")
internal fun throwCountOverflow() {
    CollectionsKt__CollectionsKt.throwCountOverflow()
}

@PublishedApi
@SinceKotlin("1.3")
internal fun throwIndexOverflow() {
    CollectionsKt__CollectionsKt.throwIndexOverflow()
}

fun <T> toList(iterable: Iterable<T>): List<T> {
    return CollectionsKt___CollectionsKt.toList(iterable)
}

fun <T> toMutableList(collection: Collection<T>): MutableList<T> {
    return CollectionsKt___CollectionsKt.toMutableList(collection)
}

/**
 * The result keeps first-seen order and drops duplicates.
 */
fun <T> toSet(iterable: Iterable<T>): Set<T> {
    return CollectionsKt___CollectionsKt.toSet(iterable)
}
