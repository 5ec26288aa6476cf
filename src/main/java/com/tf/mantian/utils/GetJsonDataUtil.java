/*
 * Reads a whole file from the app's assets into one string, decoding it with the platform default
 * charset.
 */
package com.tf.mantian.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class GetJsonDataUtil {
    public String getJson(Context context, String fileName) {

        StringBuffer stringBuffer = new StringBuffer();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            // readLine strips line breaks, so lines are joined directly; this is harmless for
            // JSON, where newlines are only whitespace outside strings. On IOException the text
            // read so far, possibly empty, is returned.
            while ((line = bf.readLine()) != null) {
                stringBuffer.append(line);
            }
            bf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuffer.toString();
    }

}
