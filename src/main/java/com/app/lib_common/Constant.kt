/*
 * Holds shared string values: a user-id key string, tool names and loading messages. Each one is a
 * var on a singleton object, so any caller can reassign it at runtime, and every later reader sees
 * the new value.
 */
package com.app.lib_common

object Constant {
    var USER_ID = "USER-ID"

    var YOUR_ARTICLE = "Your Article"
    var YOUR_CITATION = "Your Citation"

    var GRAMMAR_CHECKER = "Grammar Checker"
    var YOUR_PARAGRAPH = "Your Paragraph"

    var PLAGIARISM_CHECKER = "Plagiarism Checker"
    var PLAGIARISM_REMOVER = "Plagiarism Remover"
    var YOUR_SUMMARY = "Your Summary"

    var YOUR_LYRICS = "Your Lyrics"
    var YOUR_VERSE = "Your Verse"
    var YOUR_RHYTHM = "Your Rhyming"

    var YOUR_ACADEMIC = "Your Academic"

    var YOUR_TRADEMARK = "Your Trademark"
    var YOUR_COPYRIGHT = "Your Copyright"
    var CHECK_TRADEMARK = "Check Trademark"
    var CHECK_COPYRIGHT = "Check Copyright"

    var YOUR_SOCIAL_CONTENT = "Your Social Content"
    var INITIALIZING_AI = "Initializing AI..."
    var FETCHING_UPDATES = "Fetching Updates..."
}
