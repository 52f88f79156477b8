package main.java.com.renmevo.webviewsdk;

import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

public class YYJsApi {
    private YYJsHandler jsHandler;

    public YYJsApi(YYJsHandler jsHandler) {
        this.jsHandler = jsHandler;
        mainHandler = new Handler();
    }

    private boolean checkClick() {
        boolean temp_isClicked = isClicked;
        isClicked = true;
        if (mainHandler == null) {
            mainHandler = new Handler();
        }
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isClicked = false;
            }
        }, 500);
        if (temp_isClicked) {
            return false;
        } else {
            return true;
        }
    }

    private boolean isClicked;
    private Handler mainHandler;

    private void showToast(String s) {
        if (jsHandler.getWebView() != null) {
            Toast.makeText(jsHandler.getWebView().getContext(), s, Toast.LENGTH_SHORT).show();
        }
    }

    private void dialog4upload(final String jsonStr) {
        Dialog4upload insertPictureDialog = Dialog4upload.newInstance();
        insertPictureDialog.setOnFinishListener(new Dialog4upload.Listener() {
            @Override
            public void onAddImageFinish(String path, Bitmap bit) {
                jsHandler.onPictureSelected(jsonStr, path, bit);
            }
        });
        insertPictureDialog.show(jsHandler.getFragmentManager(), "dialog");

    }


    public interface YYJsHandler {

        WebView getWebView();

        void onPictureSelected(String jsonStr, String path, Bitmap bit);

        FragmentManager getFragmentManager();
    }

    @JavascriptInterface
    public void upload(final String jsonStr) {
        if (!checkClick() || jsHandler.getWebView() == null) {
            return;
        }
        dialog4upload(jsonStr);
    }


}
