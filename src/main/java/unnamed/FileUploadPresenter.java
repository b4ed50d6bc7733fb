package unnamed;

import android.app.Activity;
import android.content.Intent;

import wendu.dsbridge.CompletionHandler;

/** A page's picture upload: the album to pick from, then the picked picture's address to the page. */
public class FileUploadPresenter {
    private final Activity mActivity;

    public FileUploadPresenter(Activity activity) {
        mActivity = activity;
    }

    public void openAlbum(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /** The picked picture (for the page's bizCode) answers the page's call. */
    public void handleResult(String bizCode, int resultCode, Intent data, CompletionHandler<String> handler) {
        if (handler == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            handler.complete(data.getData().toString());
        } else {
            handler.complete();
        }
    }
}
