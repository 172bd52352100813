/*
 * Drives the academic creator from its bottom sheet, on an AICreateActivity opened with no
 * "value". The flow runs through generation and the saved history row to a premium user's in-place
 * edit of the answer.
 */
package com.app.lib_main

import ai.app.lib_main.R
import android.widget.TextView
import com.app.lib_main.CreateFlow.click
import com.app.lib_main.CreateFlow.generate
import com.app.lib_main.CreateFlow.history
import com.app.lib_main.CreateFlow.newUser
import com.app.lib_main.CreateFlow.open
import com.app.lib_main.CreateFlow.pick
import com.app.lib_main.CreateFlow.prefs
import com.app.lib_main.CreateFlow.type
import com.app.lib_main.CreateFlow.waitFor
import com.app.lib_main.fragment.btmSheetFrag.CreatePdfBtmSheetFrag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AcademicResultTest {
    /** Create academic text from its sheet; a premium user then edits the answer and the saved answer changes. */
    @Test fun academicAnswerIsGeneratedSavedAndUpdated() {
        newUser(premium = true)
        val host = open(null)
        CreatePdfBtmSheetFrag().show(host.supportFragmentManager, "MyBottomSheetFragment")
        // Runs the main looper for 500 ms so the sheet's fragment transaction commits and its view
        // exists; the condition never ends the wait early.
        waitFor(500) { false }
        val sheet = host.supportFragmentManager.fragments.filterIsInstance<CreatePdfBtmSheetFrag>().single().requireView()
        type(sheet, R.id.etText, "climate change")
        pick(host, sheet, R.id.acSelectType, "Thesis")
        val result = generate(host, sheet, R.id.rlGenerationBtn)
        val answer = result.findViewById<TextView>(R.id.txtContent).text.toString()
        assertTrue(answer, answer.contains("climate change") && answer.contains("Thesis"))
        assertEquals("Your Academic", result.findViewById<TextView>(R.id.txtHeader).text.toString())
        // Type 11 is the history type asserted for academic answers, and exactly one daily use is
        // counted.
        assertTrue(waitFor { history().any { it.type == 11 && it.result == answer } })
        assertEquals(1L, prefs.dailyUsedCount())

        click(result.root, R.id.imgEdit)
        // The edit field opens pre-filled with the answer currently shown.
        assertEquals(answer, result.findViewById<TextView>(R.id.etUpdate).text.toString())
        result.findViewById<TextView>(R.id.etUpdate).text = "My edited answer"
        click(result.root, R.id.btnUpdate)
        // single() also proves that the edit replaced the saved row instead of adding a second
        // one.
        assertTrue(waitFor { history().single().result == "My edited answer" })
        assertEquals("My edited answer", result.findViewById<TextView>(R.id.txtContent).text.toString())
    }
}
