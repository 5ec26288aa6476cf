/*
 * Keeps a per-key search history in MMKV as one comma-joined string, newest first. savaSearchWord
 * reads that string, removes an existing copy of the word, puts the word at the front, trims to
 * ten entries and writes the list back with a trailing comma. getSearchHistory splits the stored
 * string into a list. A word containing a comma would come back as separate entries.
 */
package com.tf.mantian.utils;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchHistoryUtil {

    public static List<String> getSearchHistory(String key, MMKV mkv) {
        List<String> mSearchHistoryList;
        String history = mkv.decodeString(key);
        if (history != null) {
            // split drops trailing empty strings, so the trailing comma adds no blank entry. A
            // stored empty string still yields [""], which the check below clears.
            String[] historys = history.split(",");

            mSearchHistoryList = new ArrayList<>(Arrays.asList(historys));
            //判断mSearchHistoryList.get(0)是否为空字符串
            if (mSearchHistoryList.size() == 1 && mSearchHistoryList.get(0).equals("")) {
                mSearchHistoryList.clear();
            }
        } else {
            mSearchHistoryList = new ArrayList<>();
        }
        return mSearchHistoryList;
    }

    public static void savaSearchWord(String searchWord, String key, MMKV mkv) {
        //保存到MMKV中(去重)
        //如果有点击最新搜索，则改变最顺序，重新弄一个集合，再保存过去
        //先获取保存的获取值具体字符串，再保存
        String history = mkv.decodeString(key);
        if (history != null) {
            String[] historys = history.split(",");
            List<String> history_list = new ArrayList<>(Arrays.asList(historys));
            if (history_list.size() > 0) {
                for (int i = 0; i < history_list.size(); i++) {
                    // Only the first equal entry is removed, by index, and the break then stops
                    // the scan.
                    if (searchWord.equals(history_list.get(i))) {
                        history_list.remove(i);
                        break;
                    }
                }
                history_list.add(0, searchWord);
                // The stored list holds at most ten entries, so after one is added a single
                // removal of the oldest entry restores the limit of ten.
                if (history_list.size() > 10) {
                    history_list.remove(history_list.size() - 1);
                }
                StringBuilder historyS = new StringBuilder();

                for (int i = 0; i < history_list.size(); i++) {
                    historyS.append(history_list.get(i) + ",");
                }
                mkv.encode(key, historyS.toString());
            } else {
                mkv.encode(key, searchWord);
            }
        } else {
            // A first save writes the bare word without a comma, and split still returns it as one
            // entry.
            mkv.encode(key, searchWord);
        }
    }
}
