/*
 * Loads the full sorted country list once, and the adapter rebuilds its visible rows from it on
 * every change of the search field. The adapter keeps three lists in step: the rows shown, the
 * first letter of each run of rows, and the row where each run begins. CountryListView's index bar
 * reads the last two through SectionIndexer. A tap stores the row's region through CountryUtils,
 * returns its name, code and region in the result intent, and finishes with RESULT_OK.
 */
package com.tuya.smart.login.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.bean.CountryData;
import com.tuya.smart.login.base.utils.CountryUtils;
import com.tuya.smart.widget.contact.CountryListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Picks a country: the list by name with an index bar, narrowed by what the search field holds (name
 * or calling code). The pick is kept for the next login and returned (COUNTRY_NAME, PHONE_CODE, COUNTRY_ABB).
 */
public class CountryListActivity extends BaseActivity {
    /**
     * Keys of the result intent's extras, so the caller reads the pick back with these same
     * constants.
     */
    public static final String COUNTRY_NAME = "COUNTRY_NAME";
    public static final String PHONE_CODE = "PHONE_CODE";
    public static final String COUNTRY_ABB = "COUNTRY_ABB";

    /**
     * Already sorted by display name. Sections are built by comparing each row's letter only with
     * the previous section, so they depend on this order.
     */
    private final List<CountryData> all = CountryUtils.getCountryList();
    private final CountryAdapter adapter = new CountryAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_country_list);
        initToolbar();
        setTitle(R.string.ty_login_country);
        setDisplayHomeAsUpEnabled();
        CountryListView list = (CountryListView) findViewById(R.id.lv_country);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the filtered rows, not the full list.
                CountryData country = adapter.getItem(position);
                CountryUtils.setCountryData(country);
                setResult(Activity.RESULT_OK, new Intent().putExtra(COUNTRY_NAME, country.getCountryName())
                        .putExtra(PHONE_CODE, country.getCountryCode()).putExtra(COUNTRY_ABB, country.getCountryAbb()));
                finish();
            }
        });
        ((EditText) findViewById(R.id.et_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Lowercased with the default locale, like the names that filter compares it with.
                adapter.filter(s.toString().trim().toLowerCase(Locale.getDefault()));
            }
        });
        // An empty query shows every country, so the list is full before anything is typed.
        adapter.filter("");
    }

    @Override
    protected String getPageName() {
        return "CountryListActivity";
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    private class CountryAdapter extends BaseAdapter implements SectionIndexer {
        private final List<CountryData> shown = new ArrayList<>();
        private final List<String> sections = new ArrayList<>();
        private final List<Integer> sectionStarts = new ArrayList<>();

        /**
         * A country matches when the query is empty, when its lowercased name contains the query,
         * or when its calling code starts with the query once any "+" is removed. For example
         * "+44" becomes "44" and matches code "44". A query of just "+" becomes empty, and since
         * every code starts with "", every country matches.
         */
        void filter(String query) {
            shown.clear();
            sections.clear();
            sectionStarts.clear();
            for (CountryData country : all) {
                if (query.isEmpty() || country.getCountryName().toLowerCase(Locale.getDefault()).contains(query)
                        || country.getCountryCode().startsWith(query.replace("+", ""))) {
                    // Opens a new section only when the row's uppercased first letter differs from
                    // the last section's letter, and records the current row count as its start.
                    // For example, with Albania, Algeria and Belgium shown, the sections are [A,
                    // B] and the starts are [0, 2].
                    String letter = country.getCountryName().substring(0, 1).toUpperCase(Locale.getDefault());
                    if (sections.isEmpty() || !sections.get(sections.size() - 1).equals(letter)) {
                        sections.add(letter);
                        sectionStarts.add(shown.size());
                    }
                    shown.add(country);
                }
            }
            // Without this the list view would keep drawing the old rows.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return shown.size();
        }

        @Override
        public CountryData getItem(int position) {
            return shown.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when there is one. Rows are the platform's
            // simple_list_item_1 TextViews.
            TextView view = (TextView) (convertView != null ? convertView
                    : getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false));
            // Shows the name, two spaces, then the code with a "+" prefix.
            view.setText(getItem(position).getCountryName() + "  +" + getItem(position).getCountryCode());
            return view;
        }

        @Override
        public Object[] getSections() {
            return sections.toArray();
        }

        @Override
        public int getPositionForSection(int section) {
            // A section past the end is clamped to the last one, and an empty list (no match)
            // gives row 0.
            return sectionStarts.isEmpty() ? 0 : sectionStarts.get(Math.min(section, sectionStarts.size() - 1));
        }

        @Override
        public int getSectionForPosition(int position) {
            // Walks forward to the last section whose start is at or before the position. With
            // starts [0, 2], position 1 gives section 0 and position 3 gives section 1.
            int section = 0;
            while (section + 1 < sectionStarts.size() && sectionStarts.get(section + 1) <= position) {
                section++;
            }
            return section;
        }
    }
}
