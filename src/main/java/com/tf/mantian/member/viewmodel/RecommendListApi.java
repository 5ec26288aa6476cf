package com.tf.mantian.member.viewmodel;

import com.hjq.http.config.IRequestApi;
import java.util.List;

/**
 * 我推荐的会员；startTime/endTime 为 yyyy-MM-dd 或 yyyy-MM，可为空
 */
public class RecommendListApi implements IRequestApi {
    private int page;
    /**
     * Per the class note, startTime and endTime take either a day or a month format and may be
     * empty. They are sent as given; nothing here checks their format.
     */
    private String startTime;
    private String endTime;

    public RecommendListApi setPage(int page) {
        this.page = page;
        return this;
    }

    public RecommendListApi setStartTime(String startTime) {
        this.startTime = startTime;
        return this;
    }

    public RecommendListApi setEndTime(String endTime) {
        this.endTime = endTime;
        return this;
    }

    @Override
    public String getApi() {
        return "/vip/recommend/list";
    }

    public static final class Bean {
        /**
         * isLastPage sits beside result rather than inside it, so paging logic reads the outer
         * Bean.
         */
        private boolean isLastPage;
        /**
         * A single object here, unlike OrderListApi.ShopBean and StoreTeamListApi.Bean, whose
         * result is a list.
         */
        private ResultDTO result;

        public boolean isIsLastPage() {
            return isLastPage;
        }

        public void setIsLastPage(boolean isLastPage) {
            this.isLastPage = isLastPage;
        }

        public ResultDTO getResult() {
            return result;
        }

        public void setResult(ResultDTO result) {
            this.result = result;
        }

        public static class ResultDTO {
            /**
             * MemberFragment shows this value in its total-members view. It is an int, so Gson
             * leaves 0 when the key is missing. list is a separate field, and its size is not used
             * for the total.
             */
            private int all_number;
            private List<ListDTO> list;

            public int getAll_number() {
                return all_number;
            }

            public void setAll_number(int all_number) {
                this.all_number = all_number;
            }

            public List<ListDTO> getList() {
                return list;
            }

            public void setList(List<ListDTO> list) {
                this.list = list;
            }

            public static class ListDTO {
                private String avatar;
                private String nickName;
                private String level;
                private String levelName;
                /**
                 * Kept as the server's text; no parsing or time-zone handling happens in this
                 * bean.
                 */
                private String createTime;

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public String getNickName() {
                    return nickName;
                }

                public void setNickName(String nickName) {
                    this.nickName = nickName;
                }

                public String getLevel() {
                    return level;
                }

                public void setLevel(String level) {
                    this.level = level;
                }

                public String getLevelName() {
                    return levelName;
                }

                public void setLevelName(String levelName) {
                    this.levelName = levelName;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }
            }
        }
    }
}
