/*
 * Fills one member_arrange_item row for each RankingListDTO in the list given to the constructor:
 * rank, avatar, name, level name, invite count and level badge. BaseQuickAdapter calls convert for
 * each bound row.
 */
package com.tf.mantian.member.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tf.mantian.R
import com.tf.mantian.member.viewmodel.MemberArrangeApi
import com.tf.mantian.utils.ImageLoader
import com.tf.mantian.utils.UIUtils

class MemberArrangeAdapter(data: MutableList<MemberArrangeApi.Bean.RankingListDTO>?) :
    BaseQuickAdapter<MemberArrangeApi.Bean.RankingListDTO, BaseViewHolder>(R.layout.member_arrange_item, data) {

    override fun convert(helper: BaseViewHolder, resultDTO: MemberArrangeApi.Bean.RankingListDTO) {
        helper.setText(R.id.ranking_tv, resultDTO.ranking)

        // isNullOrBlank sends null, empty and whitespace-only img values to the bundled head_icon
        // drawable. This way every row sets its image in one branch or the other.
        if (resultDTO.img.isNullOrBlank()) {
            Glide.with(context).load(R.drawable.head_icon).into(helper.getView<ImageView>(R.id.head_img))
        } else {
            ImageLoader.loadHead(helper.getView(R.id.head_img), resultDTO.img, 0)
        }
        helper.setText(R.id.userName_tv, resultDTO.name)
        helper.setText(R.id.level_tv, resultDTO.levelName)
        // inviteQty is turned into text with a 人 suffix, so 12 shows as 12人.
        helper.setText(R.id.inviteQty_tv, resultDTO.inviteQty.toString() + "人")
        // The badge uses the same UIUtils.LevelImage mapping as the store info screen.
        helper.setBackgroundResource(R.id.member_level_img, UIUtils.LevelImage(resultDTO.level))


    }

}
