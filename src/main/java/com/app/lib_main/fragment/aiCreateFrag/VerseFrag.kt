package com.app.lib_main.fragment.aiCreateFrag

import ai.app.lib_main.R

/**
 * The rhyming form with its own layout: builds a verse prompt from a theme, genre and language.
 */
class VerseFrag : RhymingFrag() {
    override val layoutId = R.layout.fragment_verse
    override val type = 9
    override val promptStart = "Write a verse on - "
}
