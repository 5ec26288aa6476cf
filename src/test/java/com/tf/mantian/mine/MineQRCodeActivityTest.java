/*
 * Checks the QR screen opened from the Mine page. The code must carry the user id the server
 * reports for the logged-in account, and the save button must insert an image into the external
 * images collection. The expected id is read through MineFragmentTest.profile before any screen
 * opens, so no fixed id is assumed.
 */
package com.tf.mantian.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.provider.MediaStore;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
        tap(main.findViewById(R.id.rb_me));
        tap(MineFragmentTest.mineView(main).findViewById(R.id.vip_code_tv));
        MineQRCodeActivity screen = next(main, MineQRCodeActivity.class);

        ImageView image = screen.findViewById(R.id.imageView);
        waitFor(() -> image.getDrawable() != null);
        // The QR content is parsed as JSON, whose recommendId must be the server's user id.
        JsonObject payload = JsonParser.parseString(qrText(image)).getAsJsonObject();
        assertEquals(userId, payload.get("recommendId").getAsString());
        assertEquals("ManTian", payload.get("appType").getAsString());

        tap(screen.findViewById(R.id.save_tv));
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(screen.getContentResolver()).getInsertStatements();
        // Only the last recorded insert is checked, the one made by the save tap.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(inserts.size() - 1).getUri());
    }
}
