package com.tuya.smart.login.base.bean;

/** A country of the login's list: its name, calling code and region (ISO 3166 letters). */
public class CountryData {
    private String countryName;
    private String countryCode;
    private String countryAbb;

    public CountryData() {
    }

    public CountryData(String countryName, String countryCode, String countryAbb) {
        this.countryName = countryName;
        this.countryCode = countryCode;
        this.countryAbb = countryAbb;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryAbb() {
        return countryAbb;
    }
}
