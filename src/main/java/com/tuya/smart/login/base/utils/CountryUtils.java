/*
 * Builds every CountryData from libphonenumber's supported regions. The name is the region's
 * display name in the default locale, and the code is its calling code. The pick is stored as
 * region letters in the global preferences under one key: setCountryData writes it and
 * getCountryData reads it back.
 */
package com.tuya.smart.login.base.utils;

import android.content.Context;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.syteno.stencil.utils.PreferencesGlobalUtil;
import com.tuya.smart.login.base.bean.CountryData;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The countries the login offers (every region with a calling code) and the one picked. */
public class CountryUtils {
    private static final String PICKED = "login_country_abb";

    /** The countries, by name in the user's language. */
    public static List<CountryData> getCountryList() {
        PhoneNumberUtil phones = PhoneNumberUtil.getInstance();
        List<CountryData> list = new ArrayList<>();
        // One entry per region, so regions that share a calling code, such as US and CA with 1,
        // each get their own row.
        for (String region : phones.getSupportedRegions()) {
            list.add(country(region));
        }
        // A default-locale Collator orders names by the user's language rules rather than by raw
        // character values.
        final Collator collator = Collator.getInstance();
        Collections.sort(list, (a, b) -> collator.compare(a.getCountryName(), b.getCountryName()));
        return list;
    }

    /** The country picked last, else the device's, else the United States. */
    public static CountryData getCountryData(Context context) {
        String region = PreferencesGlobalUtil.getString(PICKED);
        if (region == null || region.isEmpty()) {
            // Uses the country of the first configured locale. If that is empty, the support check
            // below turns it into US.
            region = context.getResources().getConfiguration().getLocales().get(0).getCountry();
        }
        // Any region libphonenumber does not know, including an empty one, becomes US.
        if (!PhoneNumberUtil.getInstance().getSupportedRegions().contains(region)) {
            region = "US";
        }
        return country(region);
    }

    public static void setCountryData(CountryData country) {
        PreferencesGlobalUtil.set(PICKED, country.getCountryAbb());
    }

    /**
     * For example, "GB" gives its display name and the code "44", the int from
     * getCountryCodeForRegion turned into text.
     */
    private static CountryData country(String region) {
        return new CountryData(new Locale("", region).getDisplayCountry(),
                String.valueOf(PhoneNumberUtil.getInstance().getCountryCodeForRegion(region)), region);
    }
}
