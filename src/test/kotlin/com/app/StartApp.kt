package com.app

import com.app.stub.AiBackendStub
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The start command (README): starts the AI backend stand-in, launches the manifest's launcher activity under
 * Robolectric, lets the start-up chain run against the stand-ins and prints the screen it reached with its texts.
 * Not a test (surefire does not pick it up by name); run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        AiBackendStub.start()
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<android.app.Activity>, launch).setup().get()
        println("[start] ${app.getString(app.applicationInfo.labelRes)}: launched ${splash.javaClass.name}")
        val screen = AppDriver.next(splash, 20_000) ?: splash
        AppDriver.idleUntil(1_000) { false }
        println("[start] reached ${screen.javaClass.name}")
        AppDriver.texts(screen).forEach { println("[start]   $it") }
    }
}
