/*
 * Turns a phone number into a dial intent, a clipboard entry or an insert-contact intent; the
 * intents are returned for the caller to start.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;

/** A phone number from a page: dial it, copy it, or add it to the contacts. */
public class PhoneIntentUtils {
    public static Intent getDialIntent(String phoneNumber) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed.
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
    }

    public static void copyPhone(Context context, String phoneNumber) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever the clipboard held with the number, under the label "phone".
        clipboard.setPrimaryClip(ClipData.newPlainText("phone", phoneNumber));
    }

    public static Intent getAddContactIntent(String phoneNumber) {
        return new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI)
                .putExtra(ContactsContract.Intents.Insert.PHONE, phoneNumber);
    }
}
