package com.calverex.smart.uibizcomponents.personalinfocard.api;

/** What a personal info card can be told: its text, corners, icon and badge. */
public interface IThingPersonalInfoCardConfigEx {
    void setContent(String content);

    void setCornerRadius(float cornerRadius, int unit);

    void setIcon(int res);

    void setIconUrl(String url);

    void setLeftIconFont(String iconfontKey);

    void shouldShowRedBadge(boolean isShow);
}
