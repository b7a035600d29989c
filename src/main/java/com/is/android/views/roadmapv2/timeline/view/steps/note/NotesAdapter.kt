/*
 * Supplies a lambda that inflates a note item binding inside the given parent without attaching
 * it, so the caller attaches it.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.note

import android.view.LayoutInflater
import android.view.ViewGroup

import com.`is`.android.databinding.RoadmapItemNoteBinding

internal val notesDelegate: (LayoutInflater, ViewGroup) -> RoadmapItemNoteBinding =
  { layoutInflater, parent -> RoadmapItemNoteBinding.inflate(layoutInflater, parent, false) }
