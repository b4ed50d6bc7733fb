package com.calverex.smart.country.select.api.bean;

/** A country picked in the country selector. */
public class CountryData {
    private final String countryCode;

    public CountryData(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
