/*
 * Drives a level-by-level region choice through two parallel arrays sized by level.levels: lists
 * holds each level's options, picks holds the chosen names, and step is the level on screen.
 * showDialog loads the province list from the listener and clears the picks. Each list tap stores
 * the chosen name; it then either asks the listener for the next level's list and moves on, or, on
 * the last level, closes the dialog and reports the item. Tapping an earlier tab returns to that
 * level and keeps its list.
 */
package com.tf.mantian.regionselector

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import com.tf.mantian.R
import com.tf.mantian.address.Area

/**
 * A bottom dialog that picks a region level by level (province, city, district, street). The
 * listener gives each level's list; the tabs on top show the picks so far and go back to their
 * level when tapped. A pick on the last level goes to setOnAreaSelected and closes the dialog.
 */
class RegionSelectDialog(private val context: Context, private val level: RegionLevel) {
    private var listener: OnRegionDataSetListener? = null
    private val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_address_b, null)
    private val dialog = Dialog(context, R.style.regionsDialog)
    /**
     * take(level.levels) keeps only as many tabs as there are levels; with LEVEL_FOUR all four are
     * used. The !! throws if the layout lacks one of them.
     */
    private val tabs: List<TextView> = listOf(R.id.tv_province, R.id.tv_city, R.id.tv_zone_dialog, R.id.tv_area_dialog)
        .take(level.levels).map { view.findViewById<TextView>(it)!! }
    private val listView: ListView = view.findViewById<ListView>(R.id.lv_address)!!
    /**
     * Index i holds level i's items. Entries past step can remain from an earlier pick, but pick
     * overwrites lists[step + 1] before showLevel displays it.
     */
    private val lists = arrayOfNulls<List<Any>>(level.levels)
    private val picks = arrayOfNulls<String>(level.levels)
    private var step = 0

    init {
        dialog.setContentView(view)
        dialog.window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // Only tabs before the current step react, so a tap can go back a level but never forward.
        tabs.forEachIndexed { i, tab -> tab.setOnClickListener { if (i < step) showLevel(i) } }
        listView.setOnItemClickListener { _, _, position, _ -> pick(position) }
    }

    fun setOnRegionDataSetListenr(listener: OnRegionDataSetListener) {
        this.listener = listener
    }

    /** Opens on the province list, starting a new choice. */
    fun showDialog() {
        lists[0] = listener?.setProvinceList() ?: emptyList()
        // Clearing drops the names from a previous choice, so a reopened dialog shows no old
        // labels.
        picks.fill(null)
        showLevel(0)
        dialog.show()
    }

    private fun showLevel(index: Int) {
        step = index
        tabs.forEachIndexed { i, tab ->
            tab.visibility = if (i <= index) View.VISIBLE else View.GONE
            // Example: at step 2, tabs 0 and 1 show the chosen province and city, tab 2 reads 请选择,
            // and tab 3 is hidden by the line above.
            tab.text = if (i == index) "请选择" else picks[i]
            tab.isSelected = i == index
        }
        listView.adapter = ArrayAdapter(context, R.layout.item_address_dialog, R.id.tv_item, lists[index]!!.map { name(it) })
    }

    private fun pick(position: Int) {
        // Without a listener a tap does nothing, since no next list or result could be delivered.
        val l = listener ?: return
        val item = lists[step]!![position]
        picks[step] = name(item)
        // With LEVEL_FOUR the last index is 3, the street level; its items must be ChildsDTOB or
        // the cast below throws.
        if (step == level.levels - 1) {
            dialog.dismiss()
            l.setOnAreaSelected(item as Area.ChildsDTO.ChildscDTOA.ChildsDTOB)
            return
        }
        // The next list is chosen by the picked item's type, not by step. Level 0 items must be
        // Area, level 1 ChildsDTO and level 2 ChildscDTOA; any other type fails the cast with a
        // ClassCastException.
        lists[step + 1] = when (item) {
            is Area -> l.setOnProvinceSelected(item)
            is Area.ChildsDTO -> l.setOnCitySelected(item)
            else -> l.setOnZoneSelected(item as Area.ChildsDTO.ChildscDTOA)
        }
        showLevel(step + 1)
    }

    /**
     * Each region class has its own ext_name; an item of any other type throws a
     * ClassCastException in the last branch.
     */
    private fun name(item: Any): String = when (item) {
        is Area -> item.ext_name
        is Area.ChildsDTO -> item.ext_name
        is Area.ChildsDTO.ChildscDTOA -> item.ext_name
        else -> (item as Area.ChildsDTO.ChildscDTOA.ChildsDTOB).ext_name
    }
}
