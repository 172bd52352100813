/*
 * Runs each create screen through CreateFlow.create. Each call gives the "value" that selects the
 * screen, the header and history type its result must show and save, the text typed per field and
 * the drop-down picks. create asserts that every typed and picked string reappears in the answer,
 * so each test states only inputs and expectations. The remaining tests loop over all thirteen
 * screens to check that empty fields are refused and that a used-up daily limit opens the paywall.
 * They also send failing prompts to the three result screens.
 */
package com.app.lib_main

import ai.app.lib_main.R
import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.content.Context
import android.widget.EditText
import android.widget.TextView
import com.app.lib_common.subscription.activity.SubscriptionActivity
import com.app.lib_main.CreateFlow.create
import com.app.lib_main.CreateFlow.history
import com.app.lib_main.CreateFlow.newUser
import com.app.lib_main.CreateFlow.open
import com.app.lib_main.CreateFlow.prefs
import com.app.lib_main.CreateFlow.type
import com.app.lib_main.CreateFlow.waitFor
import com.app.AppDriver
import com.app.lib_main.activity.ResultActivity
import com.app.lib_main.fragment.aiCreateFrag.TrademarkFrag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Each create screen, opened with the "value" its home passes, through to the result screen. */
@RunWith(RobolectricTestRunner::class)
class CreatorsTest {
    /**
     * Tone and language ids are shared by several forms, so they are named once.
     */
    private val tone = R.id.acSelectTone
    private val language = R.id.acSelectLanguage

    /**
     * The numbers passed as type, 0 to 10 across these tests, are the history types each screen
     * saves under.
     */
    @Test fun plagiarismChecker() { create("PlagiarismChecker", "Plagiarism Checker", 4, mapOf(R.id.etText to "The sky is blue")) }

    @Test fun paragraphWriter() {
        create("ParagraphWriter", "Your Paragraph", 3, mapOf(R.id.etText to "coral reefs"),
            mapOf(tone to "Casual", R.id.acSelectLength to "Long", language to "French"))
    }

    @Test fun articleRewriter() { create("ArticleRewriter", "Your Article", 0, mapOf(R.id.etText to "old article text"), mapOf(tone to "Friendly", language to "German")) }

    @Test fun summary() {
        create("Summary", "Your Summary", 6, mapOf(R.id.etText to "a long report"),
            mapOf(R.id.acSelectType to "Bullet points", R.id.acSelectLength to "Medium", language to "Hindi"))
    }

    @Test fun citationReference() {
        create("CitationReference", "Your Citation", 1, mapOf(R.id.etAuthorName to "Doe", R.id.etTitle to "Rivers", R.id.etDate to "2020",
            R.id.etSource to "Press", R.id.etRetrievedFrom to "library"), mapOf(R.id.acSelectStyle to "MLA"))
    }

    @Test fun plagiarismRemover() { create("PlagiarismRemover", "Plagiarism Remover", 5, mapOf(R.id.etText to "copied text"), mapOf(tone to "Formal", language to "Spanish")) }

    @Test fun socialPost() {
        create("SocialContent", "Your Social Content", 7, mapOf(R.id.etPost to "Instagram", R.id.etText to "new bakery opening"), mapOf(tone to "Persuasive", language to "French"))
    }

    @Test fun lyrics() {
        create("Lyrics", "Your Lyrics", 8, mapOf(R.id.etText to "rain", R.id.etDescription to "a walk home"), mapOf(R.id.acSelectGenre to "Rock", language to "German"))
    }

    /**
     * Verse and Rhythm start generation from btnGeneration; the other screens use create's default
     * rlGenerationBtn.
     */
    @Test fun verse() { create("Verse", "Your Verse", 9, mapOf(R.id.etText to "feeling lost but alive"), mapOf(R.id.acSelectGenre to "Country"), R.id.btnGeneration) }

    @Test fun rhyming() { create("Rhythm", "Your Rhyming", 10, mapOf(R.id.etText to "hold on tight"), mapOf(language to "Spanish"), R.id.btnGeneration) }

    /** Grammar check, and what the result screen offers: copy puts the whole answer on the clipboard. */
    @Test fun grammarCheckerAndCopy() {
        val result = create("GrammarChecker", "Grammar Checker", 2, mapOf(R.id.etText to "i has a cat"))
        result.findViewById<android.view.View>(R.id.imgCopy).performClick()
        // primaryClip!! fails the test if copying put nothing on the clipboard.
        val clip = (result.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(result.findViewById<TextView>(R.id.txtContent).text.toString(), clip.getItemAt(0).text.toString())
    }

    /** The required fields of every create screen: an empty one is marked with the warning icon and nothing starts. */
    @Test fun emptyRequiredFieldIsRefused() {
        val screens = mapOf(
            "PlagiarismChecker" to listOf(R.id.etText), "ParagraphWriter" to listOf(R.id.etText), "ArticleRewriter" to listOf(R.id.etText),
            "GrammarChecker" to listOf(R.id.etText), "Summary" to listOf(R.id.etText), "PlagiarismRemover" to listOf(R.id.etText),
            "CitationReference" to listOf(R.id.etDate, R.id.etTitle, R.id.etSource, R.id.etRetrievedFrom, R.id.etAuthorName),
            "SocialContent" to listOf(R.id.etPost, R.id.etText), "Lyrics" to listOf(R.id.etText), "Verse" to listOf(R.id.etText),
            "Rhythm" to listOf(R.id.etText), "Trademark" to listOf(R.id.etText), "Copyright" to listOf(R.id.etText))
        newUser()
        for ((value, fields) in screens) {
            val a = open(value)
            fields.forEach { type(a.root, it, "") }
            a.findViewById<android.view.View>(if (value == "Verse" || value == "Rhythm") R.id.btnGeneration else R.id.rlGenerationBtn).performClick()
            // Runs the looper briefly so the click's handling finishes before the checks.
            waitFor(100) { false }
            // Index 2 of compoundDrawablesRelative is the end drawable, where the warning icon is
            // set; every listed field must carry it.
            fields.forEach { assertNotNull("$value warns", a.findViewById<EditText>(it).compoundDrawablesRelative[2]) }
            // nextStartedActivity returns and removes the next queued start, so null means the
            // click started no screen.
            assertNull("$value starts nothing", shadowOf(a).nextStartedActivity)
        }
    }

    /** A free user whose answers for today are used up is sent to the paywall by every create screen. */
    @Test fun usedUpDailyLimitOpensPaywall() {
        // limitUsed stores 5 used and 0 available out of 5, with the used-up flag set.
        newUser(limitUsed = true)
        for (value in listOf("PlagiarismChecker", "ParagraphWriter", "ArticleRewriter", "GrammarChecker", "Summary", "CitationReference",
            "PlagiarismRemover", "SocialContent", "Lyrics", "Verse", "Rhythm", "Trademark", "Copyright")) {
            val a = open(value)
            a.findViewById<android.view.View>(if (value == "Verse" || value == "Rhythm") R.id.btnGeneration else R.id.rlGenerationBtn).performClick()
            // The paywall must be the very next start for each screen. The value message names the
            // screen that failed.
            assertEquals(value, SubscriptionActivity::class.java.name, shadowOf(a).nextStartedActivity?.component?.className)
        }
        // No screen got as far as generating, so history stays empty.
        assertTrue(history().isEmpty())
    }

    /** An error answer, or one with no text, closes each result screen with a message and its loader; nothing is saved or counted. */
    @Test fun backendErrorOrEmptyAnswerClosesResult() {
        // A failed result screen must finish, toast the error and hide its loading dialog, with
        // history and the used count untouched. The toast is reset so the next screen cannot pass
        // on an old message.
        fun closes(result: Activity) {
            assertTrue(waitFor { result.isFinishing })
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Something went wrong!"))
            assertFalse(ShadowDialog.getLatestDialog().isShowing)
            assertTrue(history().isEmpty())
            assertEquals(0L, prefs.dailyUsedCount())
            ShadowToast.reset()
        }
        // Opens a result screen directly with the prompt as its "value" extra, skipping the form.
        fun answerFor(screen: Class<out Activity>, prompt: String) = AppDriver.start(screen, Intent(CreateFlow.app, screen).putExtra("value", prompt))
        // Both prompts go through the grammar checker's form, and each must end in the closing
        // behaviour checked by closes.
        for (prompt in listOf("[fail] broken text", "[blocked] text")) {
            newUser()
            val a = open("GrammarChecker")
            type(a.root, R.id.etText, prompt)
            a.findViewById<android.view.View>(R.id.rlGenerationBtn).performClick()
            // The cast fails the test if the click did not lead to ResultActivity.
            closes(AppDriver.next(a) as ResultActivity)
        }
        newUser()
        closes(answerFor(com.app.lib_main.activity.V2.aiTrademark.ResultActivity::class.java, "[blocked] mark"))
        // Sets TrademarkFrag.base64, which newUser empties, so this second trademark run starts
        // with a non-empty value there.
        TrademarkFrag.base64 = "iVBORw0KGgo="
        closes(answerFor(com.app.lib_main.activity.V2.aiTrademark.ResultActivity::class.java, "[blocked] logo"))
        // The academic result screen must close the same way.
        closes(answerFor(com.app.lib_main.activity.V2.aiAcademic.ResultActivity::class.java, "[blocked] essay"))
    }
}
