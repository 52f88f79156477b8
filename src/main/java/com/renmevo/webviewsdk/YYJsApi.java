/*
 * The object exposed to page JavaScript. When the page calls upload, it shows Dialog4upload, but
 * only if no call arrived within the last 500 ms and a WebView is present. The picked image path
 * and bitmap are passed to the handler along with the page's original JSON string.
 */
package com.renmevo.webviewsdk;

import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

public class YYJsApi {
    public interface YYJsHandler {
        WebView getWebView();

        FragmentManager getFragmentManager();

        void onPictureSelected(String jsonStr, String localPath, Bitmap bitmap);
    }

    private Handler mainHandler;
    private YYJsHandler jsHandler;

    public YYJsApi(YYJsHandler handler) {
        this.jsHandler = handler;
        // A no-argument Handler binds to the constructing thread's Looper, so this object must be
        // created on a thread that has one.
        mainHandler = new Handler();
    }

    /**
     * Volatile because the flag is set from the JavaScript bridge thread and cleared from the
     * handler's thread.
     */
    private volatile boolean isClicked = false;

    /**
     * Returns true only if the flag was clear, and always arms a reset 500 ms later. For calls at
     * 0, 300 and 600 ms: 0 passes, 300 is rejected, the 500 ms reset clears the flag, and 600
     * passes.
     */
    private boolean checkClick() {
        boolean temp_isClicked = isClicked;
        isClicked = true;
        if (null == mainHandler) {
            mainHandler = new Handler();
        }
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isClicked = false;
            }
        }, 500);
        return !temp_isClicked;
    }

    private void showToast(String message) {
        if (jsHandler.getWebView() != null) {
            Toast.makeText(jsHandler.getWebView().getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @JavascriptInterface
    public void upload(final String jsonStr) {
        if (checkClick()) {
            if (jsHandler.getWebView() != null) {
                dialog4upload(jsonStr);
            }
        }
    }

    private void dialog4upload(final String jsonStr) {
        Dialog4upload insertPictureDialog = Dialog4upload.newInstance();
        insertPictureDialog.setOnFinishListener(new Dialog4upload.Listener() {
            @Override
            public void onAddImageFinish(String imagePath, Bitmap bitmap) {
                // Passes back the original JSON so the handler can read the upload URL and
                // parameters from it.
                jsHandler.onPictureSelected(jsonStr, imagePath, bitmap);
            }
        });
        insertPictureDialog.show(jsHandler.getFragmentManager(), "dialog");
    }
}
