/*
 * Callback contract: implementers supply CropParams, an Activity and a DialogFragment, and receive
 * a cropped photo's Uri, a cancel notice or a failure message.
 */
package org.hybridsquad.android.library;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.app.DialogFragment;

public interface CropHandler {

    CropParams getCropParams();

    //获取Activity
    Activity getContext();

    void onPhotoCropped(Uri uri);

    void onCropCancel();

    void onCropFailed(String message);

    DialogFragment getDialogFragment();

}
