package com.calverex.smart.country.select.api.service;

import com.calverex.smart.api.service.MicroService;

/** The country selector as a service, found by this class's name. */
public abstract class CountrySelectService extends MicroService implements ICountrySelectService {
}
