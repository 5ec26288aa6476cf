package com.tf.mantian.regionselector

import com.tf.mantian.address.Area

/** Feeds RegionSelectDialog: each pick returns the next level's list; the last pick ends the choice. */
interface OnRegionDataSetListener {
    fun setProvinceList(): List<Area>?
    fun setOnProvinceSelected(area: Area): MutableList<Area.ChildsDTO>
    fun setOnCitySelected(area: Area.ChildsDTO): MutableList<Area.ChildsDTO.ChildscDTOA>
    fun setOnZoneSelected(area: Area.ChildsDTO.ChildscDTOA): MutableList<Area.ChildsDTO.ChildscDTOA.ChildsDTOB>
    fun setOnAreaSelected(area: Area.ChildsDTO.ChildscDTOA.ChildsDTOB)
}
