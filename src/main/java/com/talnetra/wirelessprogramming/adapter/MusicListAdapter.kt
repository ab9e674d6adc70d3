/*
 * Lists MusicData names in rows, styling one selected row with a highlight color and a pause icon;
 * every other row gets the plain style and a play icon. selectedPosition holds the chosen index,
 * with -1 meaning none. Setting it through setSelectedPosition triggers a redraw, and getView
 * restyles each row against it. getSelectedMusic maps the index back to an item with a bounds
 * check.
 */
package com.talnetra.wirelessprogramming.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import com.talnetra.wirelessprogramming.R
import com.talnetra.wirelessprogramming.model.MusicData

class MusicListAdapter(
    context: Context,
    private val resource: Int,
    private val musicList: List<MusicData>,
    private var selectedPosition: Int = -1
) : ArrayAdapter<MusicData>(context, resource, musicList) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A reused convertView still carries the text color, background and icon from its previous
        // row, so every branch below resets all three.
        val view = convertView ?: LayoutInflater.from(context).inflate(resource, parent, false)
        val musicData = musicList[position]

        val tvTitle = view.findViewById<TextView>(R.id.tv_music_title)
        val ivPlay = view.findViewById<ImageView>(R.id.iv_music_pause)

        tvTitle.text = musicData.name

        // 选中状态样式
        if (position == selectedPosition) {
            view.setBackgroundColor(context.resources.getColor(R.color.selected_music_bg))
            tvTitle.setTextColor(context.resources.getColor(R.color.primary_color))
            // Only the selected row shows the pause drawable.
            ivPlay.setImageResource(android.R.drawable.ic_media_pause)
        } else {
            view.setBackgroundColor(context.resources.getColor(android.R.color.transparent))
            tvTitle.setTextColor(context.resources.getColor(android.R.color.black))
            // Each unselected row gets the play drawable, overwriting any pause icon left on a
            // recycled view.
            ivPlay.setImageResource(android.R.drawable.ic_media_play)
        }

        return view
    }

    override fun getCount(): Int {
        return musicList.size
    }

    override fun getItem(position: Int): MusicData {
        return musicList[position]
    }

    override fun getItemId(position: Int): Long {
        // The id comes from MusicData.id rather than from the row position.
        return musicList[position].id.toLong()
    }

    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
        // notifyDataSetChanged makes the list call getView again, so the old and new selected rows
        // swap styles.
        notifyDataSetChanged()
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    fun getSelectedMusic(): MusicData? {
        // -1 and indices at or beyond the list size both yield null. For example, index 5 in a
        // five-item list returns null.
        return if (selectedPosition != -1 && selectedPosition < musicList.size) {
            musicList[selectedPosition]
        } else {
            null
        }
    }
}
