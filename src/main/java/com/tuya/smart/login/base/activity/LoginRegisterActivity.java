package com.tuya.smart.login.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import android.support.v7.widget.Toolbar;
import com.tuya.android.mist.flex.ItemController;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.view.ILoginHelperView;
import com.tuya.smart.mistbase.MistReactPageActivity;
import com.tuya.smart.mistbase.bean.PageBean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppConfigManager;
import unnamed.MistRouter;

/**
 * The login, or the sign-up ("logintype" of its template data): the app config's template page. Opened
 * by route without a template, it is the login page, whose menu leads to the sign-up page. A login
 * opened for a result (the Google Home link) answers it instead of going to the home.
 */
public class LoginRegisterActivity extends MistReactPageActivity implements Toolbar.OnMenuItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent.getStringExtra("_template_id_") == null) {
            Map<String, Object> data = new HashMap<>();
            data.put("logintype", "login");
            intent.putExtra("_title_", getString(R.string.login));
            intent.putExtra("_template_id_", AppConfigManager.getInstance().getAppConfig().getLogin().getName());
            intent.putExtra("_template_data_", (Serializable) data);
        }
        if (getCallingActivity() != null) {
            intent.putExtra("GoogleHomeDeep", true);
        }
        super.onCreate(savedInstanceState);
        Map data = (Map) intent.getSerializableExtra("_template_data_");
        if (data != null && "login".equals(data.get("logintype"))) {
            setMenu(R.menu.login_menu_register, this);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Map<String, Object> data = new HashMap<>();
        data.put("logintype", "register");
        PageBean register = AppConfigManager.getInstance().getAppConfig().getRegister();
        MistRouter.openMistPage(LoginRegisterActivity.class, this, getString(R.string.register), register.getName(), "", data, false, false, "style2", 0);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ItemController controller = mMistItem.getController();
        if (controller instanceof ILoginHelperView) {
            ((ILoginHelperView) controller).onActivityResult(requestCode, resultCode, data);
        }
    }
}
