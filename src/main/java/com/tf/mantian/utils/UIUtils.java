/*
 * Static helpers used across screens: joining string lists, mapping level and shop codes to icons
 * and display names, reading resources and screen density through the application context, view
 * layout, touch and measuring helpers, opening a shop detail screen in this app or in another
 * installed app, and writing bitmaps to shared storage. Each resource helper goes through
 * getContext, so none of them needs an activity. intentApp checks checkInstalled before it starts
 * another app's activity; if the app is not installed, it shows a toast naming the app to download
 * instead.
 */
package com.tf.mantian.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.hjq.toast.ToastUtils;
import com.tf.mantian.AppApplication;
import com.tf.mantian.R;
import com.tf.mantian.beauty.ManTianStoreActivity;
import com.tf.mantian.shopdetails.ShopDetailsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UIUtils {


    /**

     * list转换为String

     * @param list

     * @return

     */

    public static String ListToString(List<String> list){

        // A null list gives null and an empty list gives ""; for example [a, b, c] gives "a,b,c".
        // A null element is appended as the text "null".
        if(list == null){

            return null;

        }

        StringBuilder result = new StringBuilder();

        // first stays true only until the first element, so no comma is added in front of it.
        boolean first = true;

        //第一个前面不拼接","

        for(String string :list) {

            if(first) {

                first=false;

            }else{

                result.append(",");

            }

            result.append(string);

        }

        return result.toString();

    }

    /**

     * list转换为String 多个换行处理

     * @param list

     * @return

     */

    public static String ListToStringScan(List<String> list){

        // Same joining rule with a line break as separator: [a, b] gives "a\nb".
        if(list == null){

            return null;

        }

        StringBuilder result = new StringBuilder();

        boolean first = true;

        //第一个前面不拼接换行

        for(String string :list) {

            if(first) {

                first=false;

            }else{

                result.append("\n");

            }

            result.append(string);

        }

        return result.toString();

    }

    /**
     * Level codes "0" and "3" to "7" map to the six VIP icons in order ("3" gives vip1); any other
     * code returns 0, meaning no resource, and a null name throws.
     */
    public static int LevelImage(String name){
        int id=0;
        if (name.equals("0")){
            id= R.mipmap.mine_vip0_icon;
        }else if (name.equals("3")){
            id= R.mipmap.mine_vip1_icon;
        }else    if (name.equals("4")){
            id= R.mipmap.mine_vip2_icon;
        }
        else    if (name.equals("5")){
            id= R.mipmap.mine_vip3_icon;
        }
        else    if (name.equals("6")){
            id= R.mipmap.mine_vip4_icon;
        }
        else    if (name.equals("7")){
            id= R.mipmap.mine_vip5_icon;
        }
        return  id;
    }



    /*
     * 获取上下文
     */
    public static Context getContext() {

        // Application-wide context, taken from the app class's companion object.
        return AppApplication.Companion.getContext();
    }

    /*
     * 获取resource对象
     */
    public static Resources getResources() {

        return getContext().getResources();
    }

    /*
     * 获取字符串
     */
    public static String getString(int rid) {

        return getResources().getString(rid);
    }

    /*
     * 获取字符数组
     */
    public static String[] getStringArray(int rid) {

        return getResources().getStringArray(rid);
    }

    /*
     * 获取drawable
     */
    public static Drawable getDrawable(int rid) {

        return ContextCompat.getDrawable(getContext(), rid);
    }

    /*
     * 获取颜色
     */
    public static int getColor(int rid) {

        return ContextCompat.getColor(getContext(), rid);
    }

    /*
     * 获取颜色状态器
     */
    public static ColorStateList getColorStateList(int rid) {

        return ContextCompat.getColorStateList(getContext(), rid);
    }



    /*
     * 获取尺寸
     */
    public static int getDimen(int rid) {

        // getDimensionPixelSize rounds the dimension to whole pixels.
        return getResources().getDimensionPixelSize(rid);
    }

    /*
     * dp->px
     *
     * 1dp = ？px
     * 屏幕像素密度
     * 屏幕像素密度比例
     * 当前手机密度:density = denstiyDpi/160
     */
    public static int dp2px(float dp) {

        float density = getResources().getDisplayMetrics().density;

        // Adding 0.5 before the int cast rounds to the nearest pixel: at density 2.75, 10dp is
        // 27.5 + 0.5 = 28.0, giving 28.
        return (int) (dp * density + 0.5f);
    }

    /*
     * px->dp
     *
     * 当前手机密度:density = denstiyDpi/160
     */
    public static float px2dp(int px) {

        float density = getResources().getDisplayMetrics().density;

        // Not rounded: 28px at density 2.75 gives about 10.18dp.
        return px / density;
    }

    /*
     * 获取布局
     */
    public static View inflate(int layout) {
        // With a null parent, the layout_* attributes on the layout's root view are not applied.
        return View.inflate(getContext(), layout, null);
    }

    /*
    * 删除自己从父控件,如果有
    */
    public static void removeSelfFromParent(View view){
        if (view != null) {
            ViewParent parent = view.getParent();

            // Only a ViewGroup parent can remove a child; otherwise the view is left where it is.
            if (parent != null && parent instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) parent;

                group.removeView(view);
            }
        }
    }
    /*
    * 向父亲请求重新布局
    */
    public static void requestLayoutParent(View view, boolean deep){
        //获取父亲,如果父亲正在请求重新布局,不能在请求
        ViewParent parent = view.getParent();
        // Walks up through View ancestors and skips any that already have a layout pending. With
        // deep false it stops after the first requestLayout it actually issues; with deep true it
        // continues until the parent is not a View.
        while (parent != null && parent instanceof View){
            boolean isLayoutRequested = parent.isLayoutRequested();
            if (!isLayoutRequested){
                parent.requestLayout();
                //非深度请求时,请求一次后就不再向上请求
                if (!deep){
                    break;
                }
            }
            parent = parent.getParent();
        }
    }
    /**
     * motionEvent坐标是否在view范围内
     *
     * @param ev
     * @param view
     * @return
     */
    public static boolean isTouchInView(MotionEvent ev, View view) {
        // Compares the event's raw screen coordinates with the view's on-screen rectangle, edges
        // included. For a 50x40 view at (100,200), a touch counts if x is in [100,150] and y is in
        // [200,240]; width and height here hold the right and bottom edges.
        int[] locations = new int[2];
        // 获取控件在屏幕中的位置，返回的数组分别为控件左顶点的 x、y 的值
        view.getLocationOnScreen(locations);
        // 控件左上角的 x 坐标
        int x = locations[0];
        // 控件左上角的 y 坐标
        int y = locations[1];
        // 获取点击事件在屏幕上的 X 坐标
        float left = ev.getRawX();
        // 获取点击事件在屏幕上的 Y 坐标
        float top = ev.getRawY();

        float width = x + view.getWidth();
        float height = y + view.getHeight();
        // 点击事件发生在控件内部返回 true，否则返回 false
        if (left >= x && left <= width && top >= y && top <= height) {
            return true;
        } else {
            return false;
        }
    }
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null before the window's decor exists, and then nothing is hidden.
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    /**
     * 减少findViewById代码 , 可替代butterknife
     *
     * @param view
     * @param id
     * @param <T>
     * @return T extends View
     */
    public static <T extends View> T findViewById(View view, int id) {
        // The return type is inferred at the call site, so a mismatched type fails with a
        // ClassCastException at the assignment.
        return view.findViewById(id);
    }
    public static float getScaledDensity(Context context) {
        return context.getResources().getDisplayMetrics().scaledDensity;
    }
    public static int getViewMeasuredHeight(View view) {
        // The view is measured first, because its measured size stays 0 until a measure pass has
        // run.
        calcViewMeasure(view);
        return view.getMeasuredHeight();
    }
    public static int getViewMeasuredWidth(View view) {
        calcViewMeasure(view);
        return view.getMeasuredWidth();
    }
    /**
     * 主动测量View宽和高
     *
     * @param view
     */
    public static void calcViewMeasure(View view) {
        // The width is UNSPECIFIED so the view takes its preferred width; the height is AT_MOST a
        // very large bound, 2^29 - 1 = 536,870,911 px, so it is in practice unlimited.
        int width = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int height;
        int h = (1 << 29) - 1;
        height = View.MeasureSpec.makeMeasureSpec(h,
                View.MeasureSpec.AT_MOST);
        view.measure(width, height);
    }
    /**
     * 部分设置文字颜色
     *
     * @param string 文字
     * @param colorId 颜色
     * @param start 起始位置
     * @param end 结束位置
     * @return SpannableStringBuilder
     */
    public static SpannableStringBuilder changeTextColor(String string, int colorId, int start, int end) {
        // colorId is used directly as an ARGB color value, so pass a resolved color such as
        // getColor(resId). With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted later at start or end is
        // not colored.
        SpannableStringBuilder ss = new SpannableStringBuilder(string);//字体颜色
        ss.setSpan(new ForegroundColorSpan(colorId), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }
    /**
     * 根据店铺类型获取显示名称
     */
    public static String getShopName(String shop) {
        // Every branch assigns from, so the initial value never survives; an unknown code returns
        // "" and a null shop throws.
        String from = "示例超市";
        if (shop.equals("TF_MALL")) {
            from = "示例商城" ;
        } else if (shop.equals("TF_CLOUD")) {
            from = "示例云店" ;
        } else if (shop.equals("TF_CONSORTIUM")) {
            from = "示例联合" ;
        } else if (shop.equals("MAN_TIAN")) {
            from = "示例优选" ;
        } else if (shop.equals("GCBC")) {
            from = "示例超市" ;
        } else if (shop.equals("CHENG_YANG")) {
            from = "示例乐购" ;
        } else if (shop.equals("WANG_BO")) {
            from = "示例星选" ;
        } else {
            from = "";
        }
        return from;
    }

    /**
     * 判断再跳转那个APP
     */
    public static void intentApp(String shop, String number, Context context) {
        //根据不同的店铺类型判断该调用那个APP的activity
        String packageName = "";
        // The class names are relative and get the package name put in front; for example, package
        // P gives P.shopdetails.ShopDetailsActivity.
        String className = ".shopdetails.ShopDetailsActivity";
        String from = "示例超市";
        if (shop.equals("TF_MALL")) {
            packageName = "com.tf.selfshop";
        } else if (shop.equals("TF_CLOUD")) {
            packageName = "cn.lantarex.cloudshop.app";
        } else if (shop.equals("TF_CONSORTIUM")) {
            packageName = "com.tf.union";
        } else if (shop.equals("MAN_TIAN")) {
            // MAN_TIAN and mantian open screens inside this app and return before the
            // installed-app check.
            ShopDetailsActivity.Companion.actionStart(context, number, 1);
            return;
        } else if (shop.equals("GCBC")) {
            packageName = "cn.lantarex.gcbc.app";
        } else if (shop.equals("CHENG_YANG")) {
            packageName = "com.tf.chengyang";
        } else if (shop.equals("WANG_BO")) {
            packageName = "com.tf.wangbo";
        } else if (shop.equals("beauty")) {
            packageName = "com.tf.selfshop";
            className = ".beauty.HealthBeautyActivity";
        } else if (shop.equals("cure")) {
            packageName = "com.tf.selfshop";
            className = ".beauty.MedicalTreatmentActivity";
        } else if (shop.equals("bio")) {
            packageName = "com.tf.selfshop";
            className = ".beauty.BiotechnologyActivity";
        } else if (shop.equals("edu")) {
            packageName = "com.tf.selfshop";
            className = ".beauty.EducationActivity";
        } else if (shop.equals("mantian")) {
            ManTianStoreActivity.Companion.actionStart(context);
            return;
        } else if (shop.equals("wangbo")) {
            packageName = "com.tf.wangbo";
            className = ".mine.WangBoActivity";
        } else if (shop.equals("chengyang")) {
            packageName = "com.tf.chengyang";
            className = ".beauty.ChengYangStoreActivity";
        } else {
            // An unknown code leaves packageName empty, so checkInstalled fails and the toast
            // shows an empty app name.
            className = "";
        }

        String activityName = packageName + className;
        //验证该APP是否安装
        boolean installed = checkInstalled(context, packageName);
        if (installed) {
            ComponentName componentName = new ComponentName(packageName, activityName);
            Intent intent = new Intent();
            Bundle extras = new Bundle();
            // The order or shop number goes to the target activity under the extra key "SN".
            extras.putString("SN", number);
            intent.putExtras(extras);
            intent.setComponent(componentName);
            context.startActivity(intent);
        } else {
            // Maps the package back to its display name for the download toast.
            if (packageName.equals("com.tf.selfshop")) {
                from = "示例商城" ;
            } else if (packageName.equals("cn.lantarex.cloudshop.app")) {
                from = "示例云店" ;
            } else if (packageName.equals("com.tf.union")) {
                from = "示例联合" ;
            } else if (packageName.equals("com.tf.mantian")) {
                from = "示例优选" ;
            } else if (packageName.equals("cn.lantarex.gcbc.app")) {
                from = "示例超市" ;
            } else if (packageName.equals("com.tf.chengyang")) {
                from = "示例乐购";
            } else if (packageName.equals("com.tf.wangbo")) {
                from = "示例星选";
            } else {
                from = "";
            }
            ToastUtils.show("请先在应用市场下载" + from + "APP");
        }
    }

    public static boolean checkInstalled(Context context, String packageName) {
        // An empty name short-circuits to false; otherwise getPackageInfo throws when the package
        // is not found, which the catch turns into false.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            PackageManager pm = context.getPackageManager();
            pm.getPackageInfo(packageName, 0);
            //已安装
            return true;
        } catch (Exception e) {
            //抛出找不到的异常，说明该程序未安装
            return false;
        }
    }

    /**
     * 保存Bitmap到外部存储根目录下
     *
     * @param bmp
     */
    public static void saveBitmap(Bitmap bmp) {
        final String SAVED_IMAGE_DIR_PATH =
                Environment.getExternalStorageDirectory().toString();
        // Files go in the external storage root and are named by time to the second, for example
        // yyyyMMddHHmmss.JPEG.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        // Names have one-second resolution, so two saves within the same second write to the same
        // file. A failed write is shown as a toast.
        String filename = formatter.format(date);
        File file = new File(SAVED_IMAGE_DIR_PATH, filename + ".JPEG");

        try {
            OutputStream outStream = new FileOutputStream(file);
            // Quality 100 is the highest JPEG quality.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.close();
            // The media scanner broadcast makes the new file show up in gallery apps.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            getContext().sendBroadcast(intent);
        } catch (Exception e) {
            ToastUtils.show("保存失败");
        }
    }

    public static Bitmap drawTextToBitmap(Bitmap bitmap, String gText) {
        // 获取 bitmap 配置并复制出可修改的图片
        Bitmap.Config bitmapConfig = bitmap.getConfig();
        // getConfig can return null for some bitmaps, so ARGB_8888 is used then.
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        // A mutable copy is needed for Canvas drawing; the caller's bitmap is left unchanged and
        // the copy is returned.
        bitmap = bitmap.copy(bitmapConfig, true);
        Canvas canvas = new Canvas(bitmap);
        // 抗锯齿
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect bounds = new Rect(700, 515, 300, 595);
        // 画笔颜色为白色
        paint.setColor(Color.parseColor("#ffffff"));
        // 填充样式
        paint.setStyle(Paint.Style.FILL);
        // 画笔宽度
        paint.setStrokeWidth(2);
        // 字体大小
        paint.setTextSize(50);
        // Replaces the white set above, so the text is drawn in #666666.
        paint.setColor(Color.parseColor("#666666"));
        // 计算文字基线
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        int baseline = (bounds.bottom + bounds.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
        // 设置文字居中对齐
        paint.setTextAlign(Paint.Align.CENTER);
        // 绘制文字
        canvas.drawText(gText, 800, 1450, paint);
        return bitmap;
    }

    public static void saveImageToGallery2(Context context, Bitmap bmp) {
        // 生成图片名
        Long timestamp = System.currentTimeMillis();
        // Names look like qr_yyyyMMdd-HHmmss.png, built from the same timestamp as the date
        // columns.
        String name = String.format("qr_%s.png", new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date(timestamp)));
        // 获取ContentResolver
        ContentResolver contentResolver = context.getContentResolver();
        // 设置图片参数
        ContentValues values = new ContentValues();
        // The image is saved under Pictures/qr through MediaStore; RELATIVE_PATH and IS_PENDING
        // are MediaStore columns added in Android 10.
        values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "qr");
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, name);
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
        // MediaStore date columns are in seconds, so the millisecond timestamp is divided by 1000.
        values.put(MediaStore.Images.ImageColumns.DATE_ADDED, timestamp/1000);
        values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, timestamp/1000);
        values.put(MediaStore.Images.ImageColumns.DATE_EXPIRES, timestamp/1000);
        // IS_PENDING = 1 hides the row from other apps while the bytes are written, and
        // DATE_EXPIRES lets the system remove it if it is never finished.
        values.put(MediaStore.Images.ImageColumns.IS_PENDING, 1);
        // 先插入，再保存
        Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try {
            try (OutputStream outputStream = contentResolver.openOutputStream(uri)) {
                // compress returns false on failure; throwing sends that case into the same
                // cleanup as a write error.
                if (!bmp.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) {
                    throw new IOException("Failed to compress");
                }
            }

            // Publishing step: clearing pending and expiry makes the image visible and permanent.
            values.clear();
            values.put(MediaStore.Images.ImageColumns.IS_PENDING, 0);
            values.putNull(MediaStore.Images.ImageColumns.DATE_EXPIRES);
            contentResolver.update(uri, values, null, null);
            Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
        } catch(IOException e) {
            // 保存图片失败
            contentResolver.delete(uri, null);
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }
}
