package com.app.lib_main

import ai.app.lib_main.R
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.app.lib_main.CreateFlow.click
import com.app.lib_main.CreateFlow.create
import com.app.lib_main.CreateFlow.generate
import com.app.lib_main.CreateFlow.history
import com.app.lib_main.CreateFlow.newUser
import com.app.lib_main.CreateFlow.open
import com.app.lib_main.CreateFlow.pick
import com.app.lib_main.CreateFlow.type
import com.app.lib_main.fragment.aiCreateFrag.TrademarkFrag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class TrademarkCheckTest {
    /** A trademark check with a logo: the logo goes to storage and its base64 to generateCaption. */
    @Test fun trademarkWithLogo() {
        newUser()
        val a = open("Trademark")
        assertEquals("Check Trademark", a.findViewById<TextView>(R.id.txtHeader).text.toString())
        type(a.root, R.id.etText, "Acme Rocket")
        pick(a, a.root, R.id.etCountry, "Canada")
        val logo = Uri.parse("content://gallery.example/images/logo.png")
        val png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC")
        // Each read of the logo Uri gets a fresh stream over the same bytes.
        shadowOf(a.contentResolver).registerInputStreamSupplier(logo) { png.inputStream() }
        click(a.root, R.id.rlUploadImg)
        // The picker is started for a result; the request is popped so its intent can be answered
        // with RESULT_OK and the logo Uri.
        val pickIntent = shadowOf(a).nextStartedActivityForResult
        shadowOf(a).nextStartedActivity // the picker, answered here
        shadowOf(a).receiveResult(pickIntent.intent, Activity.RESULT_OK, Intent().setData(logo))
        val result = generate(a, a.root, R.id.rlGenerationBtn)
        val answer = result.findViewById<TextView>(R.id.txtContent).text.toString()
        // The MIME decoder accepts line breaks inside base64 text, which the basic decoder
        // rejects; sent is the decoded byte count the answer must quote.
        val sent = Base64.getMimeDecoder().decode(TrademarkFrag.base64).size
        assertTrue(answer, sent > 0 && answer.startsWith("Caption for the image you sent ($sent bytes)") && answer.contains("Acme Rocket") && answer.contains("Canada"))
        assertEquals("Your Trademark", result.findViewById<TextView>(R.id.txtHeader).text.toString())
        // A type 12 row with the same answer must appear, and its imageURL must start with file:.
        assertTrue(CreateFlow.waitFor { history().any { it.type == 12 && it.subject == "Acme Rocket" && it.result == answer && it.imageURL.startsWith("file:") } })
    }

    /** A copyright check without a logo asks for plain text generation. */
    @Test fun copyrightWithoutLogo() {
        create("Copyright", "Your Copyright", 13, mapOf(R.id.etText to "My novel about the sea"), mapOf(R.id.etCountry to "Australia"))
        assertEquals("", TrademarkFrag.base64)
    }
}
