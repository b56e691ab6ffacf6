/*
 * Stands in for uCrop's crop screen (com.yalantis.ucrop:ucrop, not served here): crops the input
 * picture to the asked aspect ratio around its centre, scales it down to the largest size asked
 * for, writes it as JPEG to the output Uri and answers RESULT_OK with that Uri (RESULT_CANCELED
 * when the picture can't be read or written).
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri input = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try (InputStream in = getContentResolver().openInputStream(input)) {
            Bitmap picture = BitmapFactory.decodeStream(in);
            float ratioX = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, picture.getWidth());
            float ratioY = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, picture.getHeight());
            int width = Math.min(picture.getWidth(), Math.round(picture.getHeight() * ratioX / ratioY));
            int height = Math.min(picture.getHeight(), Math.round(width * ratioY / ratioX));
            Bitmap cropped = Bitmap.createBitmap(picture, (picture.getWidth() - width) / 2, (picture.getHeight() - height) / 2, width, height);
            float scale = Math.min(1f, Math.min(intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, width) / (float) width,
                    intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, height) / (float) height));
            Bitmap result = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
            try (OutputStream out = getContentResolver().openOutputStream(output)) {
                result.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
