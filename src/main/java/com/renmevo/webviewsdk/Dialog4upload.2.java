package main.java.com.renmevo.webviewsdk;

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

import main.java.org.hybridsquad.android.library.CropHandler;
import main.java.org.hybridsquad.android.library.CropHelper;
import main.java.org.hybridsquad.android.library.CropParams;

public class Dialog4upload extends DialogFragment implements CropHandler {

    public static Dialog4upload newInstance() {
        Dialog4upload f = new Dialog4upload();
        return f;
    }

    protected Listener onFinishListener;

    public void setOnFinishListener(Listener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = new UploadPhotoLayout(getContext());
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final UploadPhotoLayout rootview = (UploadPhotoLayout) view;

        rootview.localPicture(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CropHelper.clearCachedCropFile(mCropParams.uri);
                startActivityForResult(CropHelper.buildCropFromGalleryIntent(mCropParams),
                        127);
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
        CropHelper.handleResult(this, requestCode, resultCode, data);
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
    public Activity getContext() {
        return getActivity();
    }

    @Override
    public void onCropCancel() {

    }

    @Override
    public void onCropFailed(String message) {

    }

    @Override
    public void onPhotoCropped(Uri uri) {
        setPicToView(uri);
    }

    private void setPicToView(Uri uri) {
        if (onFinishListener != null) {
            File file = new File(uri.getPath());
            onFinishListener.onAddImageFinish(file.getAbsolutePath(), CropHelper.decodeUriAsBitmap(getContext(), mCropParams.uri));
        }
        dismissAllowingStateLoss();
    }

    public interface Listener {
        void onAddImageFinish(String path, Bitmap bit);
    }

    CropParams mCropParams;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        int ret = -1;
        try {
            ret = super.show(transaction, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return ret;
    }
}
