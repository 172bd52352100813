package com.app.lib_main.fragment

import androidx.fragment.app.Fragment

/**
 * A tapped lyrics topic opens the lyrics creator pre-filled, as a category does.
 */
class TopicItemClickListener(items: List<String>, fragment: Fragment) : CategoryItemClickListener(items, fragment)
