/*
 * Holds six bottom navigation entries, each an ItemBean pairing a drawable resource id with a
 * string resource id. Instances come only from generateFamily, because the constructor is private.
 * After creation, each slot can be read or replaced through its getter and setter. Four slots are
 * package-visible fields that code in this package can also reach directly; the shop and message
 * slots are reachable only through accessors.
 */
package com.tuya.smart.homepage.family.bean;

import com.tuya.smart.homepage.R;

/**
 * 底部导航栏配置
 */
public final class NavBarConfig {


    ItemBean devListBean;

    ItemBean sceneBean;

    ItemBean sceneBackupBean;

    ItemBean personBean;

    private ItemBean shopBean;
    private ItemBean messageBean;

    public static NavBarConfig generateFamily() {

        // Each call builds fresh ItemBean objects, so replacing a slot through a setter on one
        // config leaves configs from other calls untouched.
        ItemBean devListBean = new ItemBean(R.drawable.homepage_ty_family_nav_home, R.string.ty_home_nav_family);

        ItemBean sceneBean = new ItemBean(R.drawable.homepage_ty_family_nav_scene, R.string.ty_home_nav_scene);

        ItemBean personBean = new ItemBean(R.drawable.homepage_ty_family_nav_person, R.string.ty_home_nav_me);

        // The backup scene slot reuses the scene drawable but pairs it with the add-device string,
        // so it shows the same icon under a different label.
        ItemBean sceneBackupBean = new ItemBean(R.drawable.homepage_ty_family_nav_scene, R.string.home_add_device);
        ItemBean shopBean = new ItemBean(R.drawable.homepage_ty_family_nav_shop, R.string.ty_home_nav_mall);
        ItemBean messageBean = new ItemBean(R.drawable.homepage_ty_family_nav_news, R.string.message_center);

        // Argument order must match the constructor's parameter order; all six parameters share
        // one type, so a swap would compile and quietly mislabel entries.
        return new NavBarConfig(devListBean, sceneBean, sceneBackupBean, personBean, shopBean, messageBean);
    }

    private NavBarConfig(ItemBean devListBean, ItemBean sceneBean, ItemBean sceneBackupBean, ItemBean personBean, ItemBean shopBean, ItemBean messageBean) {
        this.devListBean = devListBean;
        this.sceneBean = sceneBean;
        this.sceneBackupBean = sceneBackupBean;
        this.personBean = personBean;
        this.shopBean = shopBean;
        this.messageBean = messageBean;
    }

    public ItemBean getDevListBean() {
        return devListBean;
    }

    /**
     * Setters take any value, null included, without checks; the matching getter returns whatever
     * was last set.
     */
    public void setDevListBean(ItemBean devListBean) {
        this.devListBean = devListBean;
    }

    public ItemBean getSceneBean() {
        return sceneBean;
    }

    public void setSceneBean(ItemBean sceneBean) {
        this.sceneBean = sceneBean;
    }

    public ItemBean getPersonBean() {
        return personBean;
    }

    public void setPersonBean(ItemBean personBean) {
        this.personBean = personBean;
    }

    public ItemBean getSceneBackupBean() {
        return sceneBackupBean;
    }

    public void setSceneBackupBean(ItemBean sceneBackupBean) {
        this.sceneBackupBean = sceneBackupBean;
    }

    public ItemBean getShopBean() {
        return shopBean;
    }

    public void setShopBean(ItemBean shopBean) {
        this.shopBean = shopBean;
    }

    public ItemBean getMessageBean() {
        return messageBean;
    }

    public void setMessageBean(ItemBean messageBean) {
        this.messageBean = messageBean;
    }
}
