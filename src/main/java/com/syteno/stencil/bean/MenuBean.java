package com.syteno.stencil.bean;

/**
 * A menu row: its title and subtitle, its icon (a name or an image address, and a drawable), the
 * route it opens (uri) under its tag, and a switch (switchMode 0 none, 1 on, 2 off).
 */
public class MenuBean {
    private String tag;
    private String title;
    private String subTitle;
    private String icon;
    private int iconResId;
    private String uri;
    private int switchMode;
    private boolean needShowRedDot;
    private Data data;

    public static class Data {
        private String imageMenu;

        public String getImageMenu() {
            return imageMenu;
        }

        public void setImageMenu(String imageMenu) {
            this.imageMenu = imageMenu;
        }
    }

    public MenuBean() {
    }

    /** A row whose tag is the route it opens. */
    public MenuBean(String route, String title, String icon, int iconResId) {
        this.tag = route;
        this.uri = route;
        this.title = title;
        this.icon = icon;
        this.iconResId = iconResId;
    }

    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSubTitle() { return subTitle; }
    public void setSubTitle(String subTitle) { this.subTitle = subTitle; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public int getIconResId() { return iconResId; }
    public void setIconResId(int iconResId) { this.iconResId = iconResId; }
    public String getUri() { return uri; }
    public void setUri(String uri) { this.uri = uri; }
    public int getSwitchMode() { return switchMode; }
    public void setSwitchMode(int switchMode) { this.switchMode = switchMode; }
    public boolean isNeedShowRedDot() { return needShowRedDot; }
    public void setNeedShowRedDot(boolean needShowRedDot) { this.needShowRedDot = needShowRedDot; }
    public Data getData() { return data; }
    public void setData(Data data) { this.data = data; }
}
