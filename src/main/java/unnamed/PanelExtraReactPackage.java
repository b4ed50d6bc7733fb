package unnamed;

import com.facebook.react.ReactPackage;

/** The app's extra native modules for device panels (none beside the camera's own package). */
public class PanelExtraReactPackage implements ReactPackage {
}
