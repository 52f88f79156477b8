package org.hybridsquad.android.library;

import android.net.Uri;
import android.os.Environment;

public class CropParams {

    //缓存的裁剪图片文件名
    public static final String CROP_CACHE_FILE_NAME = "crop_cache_file.jpg";

    //拍照和裁剪的输出文件
    public Uri uri;

    public CropParams() {
        uri = Uri.fromFile(Environment.getExternalStorageDirectory())
                .buildUpon().appendPath(CROP_CACHE_FILE_NAME).build();
    }
}
