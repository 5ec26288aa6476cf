/*
 * Fills a list row from one ListDTO of the recommend list reply. The adapter base class calls
 * convert for each row it shows, and the list passed to the constructor is the data it displays.
 */
package com.tf.selfshop.member.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tf.mantian.R
import com.tf.mantian.member.viewmodel.RecommendListApi
import com.tf.mantian.utils.ImageLoader
import com.tf.mantian.utils.UIUtils

/**
 * One member I recommended: avatar, name, level and the time they joined.
 */
class RecommendListAdapter(data: MutableList<RecommendListApi.Bean.ResultDTO.ListDTO>) :
    BaseQuickAdapter<RecommendListApi.Bean.ResultDTO.ListDTO, BaseViewHolder>(R.layout.recommend_list_item, data) {

    override fun convert(holder: BaseViewHolder, item: RecommendListApi.Bean.ResultDTO.ListDTO) {
        ImageLoader.loadHead(holder.getView(R.id.head_img), item.avatar, 0)
        holder.setText(R.id.name_tv, item.nickName)
        holder.setText(R.id.vip_level_tv, item.levelName)
        // The badge image is picked by UIUtils.LevelImage from the member's level. It is set as
        // the view's background, not as its image source.
        holder.setBackgroundResource(R.id.vip_level_img, UIUtils.LevelImage(item.level))
        holder.setText(R.id.time_tv, item.createTime)
    }
}
