/*
 * Shows BinData names in a list row layout and highlights one selected row. The selection is held
 * in selectedPosition, where -1 means nothing is selected. setSelectedPosition stores the index
 * and asks the list to redraw, and getView then restyles every visible row against it.
 * getSelectedBin turns the index back into an item, guarding out-of-range values.
 */
package com.talnetra.wirelessprogramming.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.talnetra.wirelessprogramming.R
import com.talnetra.wirelessprogramming.model.BinData

class BinListAdapter(
    context: Context,
    private val resource: Int,
    private val binList: List<BinData>,
    private var selectedPosition: Int = -1
) : ArrayAdapter<BinData>(context, resource, binList) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Recycled row views keep the colors from their last use, so both branches below must set
        // the background and text color.
        val view = convertView ?: LayoutInflater.from(context).inflate(resource, parent, false)
        val binData = binList[position]

        view.findViewById<TextView>(R.id.tv_music_title).text = binData.name
        if (position == selectedPosition) {
            view.setBackgroundColor(context.resources.getColor(R.color.selected_music_bg))
            view.findViewById<TextView>(R.id.tv_music_title).setTextColor(context.resources.getColor(R.color.primary_color))
        } else {
            // Resetting to transparent and black clears a highlight left on a recycled view.
            view.setBackgroundColor(context.resources.getColor(android.R.color.transparent))
            view.findViewById<TextView>(R.id.tv_music_title).setTextColor(context.resources.getColor(android.R.color.black))
        }
        return view
    }

    override fun getCount(): Int {
        return binList.size
    }

    override fun getItem(position: Int): BinData {
        return binList[position]
    }

    override fun getItemId(position: Int): Long {
        // Item ids come from BinData.id, not from the row position.
        return binList[position].id.toLong()
    }

    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
        // Redrawing makes the previous row lose its highlight and the new one gain it.
        notifyDataSetChanged()
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    fun getSelectedBin(): BinData? {
        // Returns null for -1 or any index at or past the end. For example, selectedPosition 3
        // with three items gives null.
        return if (selectedPosition != -1 && selectedPosition < binList.size) {
            binList[selectedPosition]
        } else {
            null
        }
    }
}
