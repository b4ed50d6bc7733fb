package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for the maps SDK's map (a map service; nothing is drawn): a camera over a view of a
 * fixed size. A camera update or a drag of the view moves it, reporting each move and then the
 * idle camera to the listeners, as the real map does when a move ends.
 */
public final class GoogleMap {
    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    private CameraPosition position = new CameraPosition(new LatLng(0, 0), 2);
    private final UiSettings uiSettings = new UiSettings();
    private boolean myLocationEnabled;
    private OnCameraIdleListener idleListener;
    private OnCameraMoveListener moveListener;

    public CameraPosition getCameraPosition() {
        return position;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        idleListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        moveListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        moveTo(update.position);
        idle();
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /** A drag by (dx, dy) pixels: the centre moves against the drag, by the degrees a pixel spans at this zoom. */
    void drag(float dx, float dy) {
        double degreesPerPixel = 360.0 / (256 * Math.pow(2, position.zoom));
        LatLng target = position.target;
        moveTo(new CameraPosition(new LatLng(target.latitude + dy * degreesPerPixel,
                target.longitude - dx * degreesPerPixel), position.zoom));
    }

    void moveTo(CameraPosition newPosition) {
        position = newPosition;
        if (moveListener != null) {
            moveListener.onCameraMove();
        }
    }

    void idle() {
        if (idleListener != null) {
            idleListener.onCameraIdle();
        }
    }
}
