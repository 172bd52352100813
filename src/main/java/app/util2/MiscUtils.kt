/*
 * Static helpers, callable from Java as plain static methods, that join fixed counts of strings,
 * restore a Canvas save count and log errors; the methods share no state.
 */
package app.util2

import android.graphics.Canvas
import android.util.Log

object MiscUtils {
    @JvmStatic
    fun concat4(part1: String, part2: String, part3: String, part4: String): String {
        return part1 + part2 + part3 + part4
    }

    // start and end only mark the bounds of an inlined finally block; the canvas is restored to count.
    @JvmStatic
    fun restoreCanvas(start: Int, canvas: Canvas, count: Int, end: Int) {
        canvas.restoreToCount(count)
    }

    @JvmStatic
    fun logError(prefix: String, message: String, tag: String) {
        // Prefix and message are joined with no separator; tag is passed as Log.e's first
        // argument.
        Log.e(tag, prefix + message)
    }

    @JvmStatic
    fun concatBuilder5(part1: String, part2: String, part3: String, part4: String, part5: String): StringBuilder {
        return StringBuilder(part1).append(part2).append(part3).append(part4).append(part5)
    }

    @JvmStatic
    fun concat5(part1: String, part2: String, part3: String, part4: String, part5: String): String {
        // Delegates to concatBuilder5, so both produce identical text.
        return concatBuilder5(part1, part2, part3, part4, part5).toString()
    }
}
