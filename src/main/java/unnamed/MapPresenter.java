package unnamed;

import android.content.Context;

import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.view.IMapView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;

/**
 * Saves the point picked on the map as the family's location. A family that does not exist yet
 * (null: the page was opened to pick a place for a new family) has nothing to save; the page
 * returns the point to its caller.
 */
public class MapPresenter {
    private final IMapView mView;

    public MapPresenter(Context context, IMapView view) {
        mView = view;
    }

    public void saveAddress(FamilyBean familyBean) {
        if (familyBean == null) {
            mView.saveAddressSuc();
            return;
        }
        TuyaHomeSdk.newHomeInstance(familyBean.getHomeId()).updateHome(familyBean.getFamilyName(), familyBean.getLon(),
                familyBean.getLat(), familyBean.getAddress(), new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        mView.saveAddressFail(error, code);
                    }

                    @Override
                    public void onSuccess() {
                        mView.saveAddressSuc();
                    }
                });
    }
}
