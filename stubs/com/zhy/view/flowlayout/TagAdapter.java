// Stand-in for flowlayout's TagAdapter (com.zhy.view.flowlayout): the tags' data, their views and the
// tags to show as selected.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    private final List<T> mDatas;
    private final Set<Integer> mSelected = new HashSet<>();
    private Runnable mOnDataChanged;

    /** A null list gives no tags. */
    public TagAdapter(List<T> datas) {
        mDatas = datas == null ? new ArrayList<>() : datas;
    }

    public int getCount() {
        return mDatas.size();
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void setSelectedList(int... positions) {
        mSelected.clear();
        for (int p : positions) mSelected.add(p);
        if (mOnDataChanged != null) mOnDataChanged.run();
    }

    Set<Integer> getSelected() {
        return mSelected;
    }

    void setOnDataChanged(Runnable onDataChanged) {
        mOnDataChanged = onDataChanged;
    }
}
