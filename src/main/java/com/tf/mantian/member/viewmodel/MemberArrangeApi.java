/*
 * Describes the invitation-ranking request at /app/personal/getRanking, which sends no parameters.
 * Bean carries rankingList, whose rows MemberFragment copies into its adapter's list. Each row has
 * a rank, an image, a name, a level code and level name, and an invite count.
 */
package com.tf.mantian.member.viewmodel;

import com.hjq.http.config.IRequestApi;
import java.util.List;

/**
 * 邀请排行榜
 */
public class MemberArrangeApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/app/personal/getRanking";
    }

    public static final class Bean {
        /**
         * Null when the key is absent; MemberFragment then shows an empty ranking.
         */
        private List<RankingListDTO> rankingList;

        public List<RankingListDTO> getRankingList() {
            return rankingList;
        }

        public void setRankingList(List<RankingListDTO> rankingList) {
            this.rankingList = rankingList;
        }

        public static class RankingListDTO {
            /**
             * The rank arrives as text and rows keep the server's order; nothing in this class
             * sorts or renumbers them.
             */
            private String ranking;
            private String img;
            private String name;
            private String levelName;
            /**
             * A primitive int, so Gson leaves 0 when the key is missing or the row has no count.
             */
            private int inviteQty;
            private String level;

            public String getRanking() {
                return ranking;
            }

            public void setRanking(String ranking) {
                this.ranking = ranking;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLevelName() {
                return levelName;
            }

            public void setLevelName(String levelName) {
                this.levelName = levelName;
            }

            public int getInviteQty() {
                return inviteQty;
            }

            public void setInviteQty(int inviteQty) {
                this.inviteQty = inviteQty;
            }

            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
            }
        }
    }
}
