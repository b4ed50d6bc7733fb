package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.syteno.stencil.app.StencilApp;

/** A network check for the diagnosis screen: what the phone's connection is now. */
public class NetDiagnosisHelper {
    private static String sReport = "";

    public void start() {
        ConnectivityManager manager = (ConnectivityManager) StencilApp.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        sReport = info != null && info.isConnected() ? "connected: " + info.getTypeName() : "no network";
    }

    public static String getReport() {
        return sReport;
    }
}
