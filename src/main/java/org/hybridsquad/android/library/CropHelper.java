package org.hybridsquad.android.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

public class CropHelper {

    public static final int REQUEST_CROP = 127;
    public static final int REQUEST_CAMERA = 128;

    public static void handleResult(CropHandler handler, int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_CANCELED) {
            handler.onCropCancel();
        } else if (resultCode == Activity.RESULT_OK) {
            CropParams params = handler.getCropParams();
            switch (requestCode) {
                case REQUEST_CROP:
                    if (new File(params.uri.getPath()).exists()) {
                        handler.onPhotoCropped(params.uri);
                    } else {
                        handler.onCropFailed("Cropped image not found: " + params.uri);
                    }
                    break;
                case REQUEST_CAMERA:
                    // 裁剪拍好的照片，结果回到DialogFragment
                    Intent intent = buildCropIntent("com.android.camera.action.CROP", params);
                    intent.setDataAndType(params.uri, "image/*");
                    handler.getDialogFragment().startActivityForResult(intent, REQUEST_CROP);
                    break;
            }
        }
    }

    public static Intent buildCaptureIntent(Uri uri) {
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri);
    }

    public static Intent buildCropFromGalleryIntent(CropParams params) {
        return buildCropIntent(Intent.ACTION_GET_CONTENT, params).setType("image/*");
    }

    private static Intent buildCropIntent(String action, CropParams params) {
        return new Intent(action)
                .putExtra("crop", "true")
                .putExtra("return-data", false)
                .putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
                .putExtra(MediaStore.EXTRA_OUTPUT, params.uri);
    }

    public static void clearCachedCropFile(Uri uri) {
        File file = new File(uri.getPath());
        if (file.exists()) {
            file.delete();
        }
    }

    public static Bitmap decodeUriAsBitmap(Context context, Uri uri) {
        try {
            return BitmapFactory.decodeStream(context.getContentResolver().openInputStream(uri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
