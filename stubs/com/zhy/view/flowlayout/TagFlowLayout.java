// Stand-in for flowlayout's TagFlowLayout (com.zhy.view.flowlayout): a FlowLayout of the adapter's tags.
// Each tag sits in a checkable frame (selected tags are checked, and the tag view shares that state);
// a tap makes that tag the selected one (or unselects it) and then reports it to the listener.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.Set;

@SuppressWarnings("rawtypes")
public class TagFlowLayout extends FlowLayout {
    private TagAdapter mAdapter;
    private OnTagClickListener mOnTagClickListener;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public TagAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(TagAdapter adapter) {
        mAdapter = adapter;
        adapter.setOnDataChanged(this::changeAdapter);
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        Set<Integer> selected = mAdapter.getSelected();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View tag = mAdapter.getView(this, i, mAdapter.getItem(i));
            TagView frame = new TagView(getContext());
            ViewGroup.LayoutParams lp = tag.getLayoutParams();
            frame.setLayoutParams(lp != null ? generateLayoutParams(lp) : generateDefaultLayoutParams());
            tag.setDuplicateParentStateEnabled(true);
            frame.addView(tag, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            frame.setChecked(selected.contains(i));
            int position = i;
            tag.setOnClickListener(v -> {
                boolean wasSelected = selected.contains(position);
                // A tap leaves at most one tag selected: the tapped tag if it was not selected
                // before, otherwise none. The library's TagFlowLayout takes its limit from the
                // max_select attribute, which sets no limit by default, so there a tap adds the
                // tag to those already selected.
                selected.clear();
                if (!wasSelected) selected.add(position);
                for (int j = 0; j < getChildCount(); j++) ((TagView) getChildAt(j)).setChecked(selected.contains(j));
                if (mOnTagClickListener != null) mOnTagClickListener.onTagClick(frame, position, this);
            });
            addView(frame);
        }
    }

    private static final class TagView extends FrameLayout implements Checkable {
        private static final int[] CHECKED = {android.R.attr.state_checked};
        private boolean mChecked;

        TagView(Context context) {
            super(context);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            int[] state = super.onCreateDrawableState(extraSpace + 1);
            return mChecked ? mergeDrawableStates(state, CHECKED) : state;
        }

        @Override
        public void setChecked(boolean checked) {
            if (mChecked == checked) return;
            mChecked = checked;
            setSelected(checked);
            refreshDrawableState();
        }

        @Override
        public boolean isChecked() {
            return mChecked;
        }

        @Override
        public void toggle() {
            setChecked(!mChecked);
        }
    }
}
