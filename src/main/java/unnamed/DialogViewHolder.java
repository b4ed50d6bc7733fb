package unnamed;

import android.view.View;

/** The views of a dialog's layout, looked up by id. */
public class DialogViewHolder {
    private final View mConvertView;

    public DialogViewHolder(View convertView) {
        mConvertView = convertView;
    }
}
