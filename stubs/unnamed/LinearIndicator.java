// Stand-in for tab_expand's line indicator (used as unnamed.LinearIndicator): draws the selected tab's
// indicator as a line of the given width (the tab's width when unset), centred under the tab, in the
// TabLayout's indicator colour.
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.google.android.material.tabs.TabLayout;

public class LinearIndicator {
    private TabLayout mTabLayout;
    private int mWidth;
    private int mHeight;

    public LinearIndicator bindTabLayout(TabLayout tabLayout) {
        mTabLayout = tabLayout;
        return this;
    }

    /** Width in pixels. */
    public LinearIndicator setWidth(int width) {
        mWidth = width;
        return this;
    }

    /** Height in pixels. */
    public LinearIndicator setHeight(int height) {
        mHeight = height;
        return this;
    }

    public void bind() {
        int height = mHeight > 0 ? mHeight : (int) (2 * Resources.getSystem().getDisplayMetrics().density + 0.5f);
        mTabLayout.setSelectedTabIndicator(new Line(mWidth, height));
        mTabLayout.setSelectedTabIndicatorHeight(height);
        mTabLayout.setSelectedTabIndicatorGravity(TabLayout.INDICATOR_GRAVITY_BOTTOM);
    }

    private static final class Line extends Drawable {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int mWidth;
        private final int mHeight;

        Line(int width, int height) {
            mWidth = width;
            mHeight = height;
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            int w = mWidth > 0 ? Math.min(mWidth, b.width()) : b.width();
            int left = b.centerX() - w / 2;
            canvas.drawRect(left, b.top, left + w, b.bottom, mPaint);
        }

        @Override
        public int getIntrinsicHeight() {
            return mHeight;
        }

        @Override
        public void setTintList(ColorStateList tint) {
            if (tint != null) mPaint.setColor(tint.getDefaultColor());
            invalidateSelf();
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
