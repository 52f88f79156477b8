/*
 * A bottom-style dialog that lets the user either take a photo or pick one from the gallery, and
 * has it cropped through the CropHelper library. The view is an UploadPhotoLayout whose two rows
 * start the camera or gallery intents, both driven by the shared mCropParams. Results come back
 * through onActivityResult to CropHelper.handleResult, which calls the CropHandler methods below.
 * A successful crop reaches setPicToView, which reports the file path and decoded bitmap to the
 * listener and closes the dialog. Both show overloads swallow IllegalStateException, so showing at
 * an awkward lifecycle moment does not crash.
 */
package com.renmevo.webviewsdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;

import org.hybridsquad.android.library.CropHandler;
import org.hybridsquad.android.library.CropHelper;
import org.hybridsquad.android.library.CropParams;

public class Dialog4upload extends DialogFragment implements CropHandler {

    public static Dialog4upload newInstance() {
        return new Dialog4upload();
    }

    /**
     * Assigned in onActivityCreated, which runs before the dialog becomes visible, so the click
     * handlers only read it after it is set.
     */
    CropParams mCropParams;
    /**
     * Optional; if it is never set, a cropped image is discarded but the dialog still closes.
     */
    protected Listener onFinishListener;

    public interface Listener {
        void onAddImageFinish(String imagePath, Bitmap bitmap);
    }

    public void setOnFinishListener(Listener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is built entirely in code, and onViewCreated depends on this exact type.
        return new UploadPhotoLayout(getContext());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UploadPhotoLayout rootview = (UploadPhotoLayout) view;
        rootview.takePicture(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The camera writes its photo to the URI held in mCropParams, which is where the
                // crop step later reads it.
                Intent intent = CropHelper.buildCaptureIntent(mCropParams.uri);
                startActivityForResult(intent, CropHelper.REQUEST_CAMERA);
            }
        });
        rootview.localPicture(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 清理历史缓存
                CropHelper.clearCachedCropFile(mCropParams.uri);
                // 从相册选择并裁剪
                startActivityForResult(CropHelper.buildCropFromGalleryIntent(mCropParams),
                        CropHelper.REQUEST_CROP);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mCropParams = new CropParams();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CropHelper matches the request code and reports back through this class's CropHandler
        // callbacks.
        CropHelper.handleResult(this, requestCode, resultCode, data);
    }

    @Override
    public Activity getContext() {
        // Narrows the return type to Activity, as CropHandler requires; it is null while the
        // fragment is detached.
        return getActivity();
    }

    @Override
    public DialogFragment getDialogFragment() {
        return this;
    }

    @Override
    public CropParams getCropParams() {
        return mCropParams;
    }

    @Override
    public void onPhotoCropped(Uri uri) {
        setPicToView(uri);
    }

    /**
     * On cancel or failure the dialog stays open, so the user can try the other option.
     */
    @Override
    public void onCropCancel() {
    }

    @Override
    public void onCropFailed(String message) {
    }

    private void setPicToView(Uri uri) {
        if (null != onFinishListener) {
            // The path comes from the callback's URI, while the bitmap is decoded from
            // mCropParams.uri.
            File file = new File(uri.getPath());
            onFinishListener.onAddImageFinish(file.getAbsolutePath(),
                    CropHelper.decodeUriAsBitmap(this.getContext(), mCropParams.uri));
        }
        // Allows state loss so that a dismiss arriving after onSaveInstanceState does not throw;
        // it runs whether or not a listener is set.
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the system title, since the layout draws its own black title bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    /**
     * 覆写show方法，捕获IllegalStateException，避免程序崩溃
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * 覆写show方法，捕获IllegalStateException，出错时返回-1
     */
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // Stays -1 when the transaction cannot be committed, giving callers a failure value
        // instead of an exception.
        int t = -1;
        try {
            t = super.show(transaction, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        return t;
    }
}
