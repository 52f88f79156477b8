/*
 * Builds the photo-source menu entirely in code as a vertical white panel. It stacks a black title
 * bar, a "take photo" row, a one-pixel grey divider and a "gallery" row. The order of calls in
 * initViews sets the top-to-bottom order. Each row is a clickable container holding a text view.
 * Callers attach behaviour through takePicture and localPicture, which work only because the
 * constructor has already created both containers. dp2px converts the fixed dp sizes using the
 * device's screen density.
 */
package com.renmevo.webviewsdk;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class UploadPhotoLayout extends LinearLayout {

    private TextView tv_title;

    public UploadPhotoLayout(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // Views are appended in call order, so reordering these calls reorders the rows on screen.
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.WHITE);
        initTitle(context);
        initTakePicture(context);
        initLine(context);
        initLocalPicture(context);
    }

    private void initTitle(Context context) {
        tv_title = new TextView(context);
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv_title.setGravity(Gravity.CENTER_VERTICAL);
        // 15 dp of left padding lines the title text up with the rows below it.
        tv_title.setPadding(UploadPhotoLayout.dp2px(context, 15), 0, 0, 0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,  dp2px(context, 50));
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        tv_title.setText("上传照片");
        tv_title.setTextColor(Color.WHITE);
        tv_title.setBackgroundColor(Color.BLACK);
        tv_title.setLayoutParams(layoutParams);
        addView(tv_title);
    }
    /**
     * These containers are assigned during construction and later receive the click listeners.
     */
    private LinearLayout takeLayout;
    private LinearLayout localLayout;
    private void initTakePicture(Context context) {
        takeLayout=new LinearLayout(context);
        // The list selector drawable gives the row a pressed highlight; it shows only because the
        // container is made clickable.
        takeLayout.setBackgroundResource(android.R.drawable.list_selector_background);
        TextView tv_take_picture = new TextView(context);
        // Clicks land on this container, which holds the listener, rather than on the inner text
        // view.
        takeLayout.setClickable(true);
        tv_take_picture.setPadding(UploadPhotoLayout.dp2px(context, 15), 0, 0, 0);
        tv_take_picture.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv_take_picture.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, UploadPhotoLayout.dp2px(context, 50));
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        tv_take_picture.setText("拍照");
        tv_take_picture.setTextColor(Color.BLACK);
        tv_take_picture.setLayoutParams(layoutParams);
        takeLayout.addView(tv_take_picture);
        addView(takeLayout);
    }

    private void initLine(Context context) {
        View view = new View(context);
        view.setBackgroundColor(Color.parseColor("#ececec"));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        view.setLayoutParams(layoutParams);
        addView(view);
    }

    private void initLocalPicture(Context context) {
        localLayout=new LinearLayout(context);
        localLayout.setBackgroundResource(android.R.drawable.list_selector_background);
        TextView tv_local_picture = new TextView(context);
        localLayout.setClickable(true);
        tv_local_picture.setPadding(UploadPhotoLayout.dp2px(context, 15), 0, 0, 0);
        tv_local_picture.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv_local_picture.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, UploadPhotoLayout.dp2px(context, 50));
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        tv_local_picture.setText("相册");
        tv_local_picture.setTextColor(Color.BLACK);
        tv_local_picture.setLayoutParams(layoutParams);
        localLayout.addView(tv_local_picture);
        addView(localLayout);
    }

    /**
     * Multiplies by the screen density and adds 0.5 so the int cast rounds to nearest. For
     * example, at density 1.5, 15 dp becomes 22.5 + 0.5 = 23; at density 2.0, 50 dp becomes 100.5,
     * which truncates to 100.
     */
    public static int dp2px(Context context, int dip) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return (int) (dm.density * dip + 0.5f);
    }

    public void takePicture(View.OnClickListener listener) {
        // Replaces any earlier listener on the row.
        takeLayout.setOnClickListener(listener);
    }

    public void localPicture(View.OnClickListener listener) {
        localLayout.setOnClickListener(listener);
    }
}
