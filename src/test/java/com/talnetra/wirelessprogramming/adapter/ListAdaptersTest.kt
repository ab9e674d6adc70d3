/*
 * Binds rows through getView with a plain FrameLayout parent. It checks each row's title, the
 * background and title color of the selected row, and what the selection getters return. In every
 * case the getter returns the item at the selected position, or null when nothing is selected.
 */
package com.talnetra.wirelessprogramming.adapter

import android.graphics.drawable.ColorDrawable
import android.widget.FrameLayout
import android.widget.TextView
import com.talnetra.wirelessprogramming.R
import com.talnetra.wirelessprogramming.model.BinData
import com.talnetra.wirelessprogramming.model.MusicData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ListAdaptersTest {
    private val context = RuntimeEnvironment.getApplication()
    private val parent = FrameLayout(context)

    /**
     * The cast expects the row background to be a ColorDrawable, and any other drawable throws.
     */
    private fun background(view: android.view.View) = (view.background as ColorDrawable).color
    private fun title(view: android.view.View) = view.findViewById<TextView>(R.id.tv_music_title)

    @Test
    fun binListShowsNamesAndHandsBackTheSelectedRow() {
        val adapter = BinListAdapter(context, R.layout.item_bin, listOf(BinData(7, "a.bin"), BinData(9, "b.bin")))
        // Before any selection is set, the getter returns null.
        assertNull(adapter.getSelectedBin())

        // The selection is set before the rows are bound, because the colors are read when getView
        // runs.
        adapter.setSelectedPosition(1)
        val first = adapter.getView(0, null, parent)
        val second = adapter.getView(1, null, parent)
        assertEquals("a.bin", title(first).text.toString())
        assertEquals("b.bin", title(second).text.toString())
        assertEquals(context.getColor(R.color.selected_music_bg), background(second))
        assertEquals(context.getColor(R.color.primary_color), title(second).currentTextColor)
        assertEquals(context.getColor(android.R.color.transparent), background(first))
        assertEquals(BinData(9, "b.bin"), adapter.getSelectedBin())
        // The item id is the first BinData field, 9, not the position 1.
        assertEquals(9L, adapter.getItemId(1))
    }

    @Test
    fun musicListShowsNamesAndHandsBackTheSelectedRow() {
        val adapter = MusicListAdapter(context, R.layout.item_music, listOf(MusicData(1, "song")))
        assertNull(adapter.getSelectedMusic())

        adapter.setSelectedPosition(0)
        val row = adapter.getView(0, null, parent)
        assertEquals("song", title(row).text.toString())
        assertEquals(context.getColor(R.color.selected_music_bg), background(row))
        assertEquals(MusicData(1, "song"), adapter.getSelectedMusic())

        // -1 clears the selection.
        adapter.setSelectedPosition(-1)
        // Passing the old row as convertView checks that a reused row loses its highlight.
        assertEquals(context.getColor(android.R.color.transparent), background(adapter.getView(0, row, parent)))
        assertNull(adapter.getSelectedMusic())
    }
}
