package com.tf.mantian.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tf.mantian.AppTestBase;
import com.tf.mantian.MainActivity;
import com.tf.mantian.R;
import com.tf.mantian.vip.MineQRCodeActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;

public class MineQRCodeActivityTest extends AppTestBase {

    @Test
    public void drawsQrOfTheServersUserIdAndSavesTheCard() throws Exception {
        String userId = MineFragmentTest.profile(loginAs("17700081304")).get("userId").getAsString();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MineFragmentTest.tap(main.findViewById(R.id.rb_me));
        MineFragmentTest.tap(MineFragmentTest.mineView(main).findViewById(R.id.vip_code_tv));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MineQRCodeActivity.class.getName(), next.getComponent().getClassName());
        MineQRCodeActivity screen = Robolectric.buildActivity(MineQRCodeActivity.class, next).setup().get();

        ImageView image = screen.findViewById(R.id.imageView);
        waitFor(() -> image.getDrawable() != null);
        Bitmap qr = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        JsonObject payload = JsonParser.parseString(text).getAsJsonObject();
        assertEquals(userId, payload.get("recommendId").getAsString());
        assertEquals("ManTian", payload.get("appType").getAsString());

        tap(screen.findViewById(R.id.save_tv));
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(screen.getContentResolver()).getInsertStatements();
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(inserts.size() - 1).getUri());
    }
}
