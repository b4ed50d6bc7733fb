package com.calverex.smart.country.select.api.service;

import android.app.Application;

import com.calverex.smart.country.select.api.bean.CountryData;

/** The country selector: the country the user picked. */
public interface ICountrySelectService {
    CountryData getCountryData(Application application);
}
