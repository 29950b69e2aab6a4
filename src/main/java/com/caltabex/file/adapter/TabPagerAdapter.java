package com.caltabex.file.adapter;

import android.support.v4.a.h;
import android.support.v4.a.m;
import android.support.v4.a.r;

import java.util.List;

/**
 * Null fragment or title lists are tolerated: the count becomes 0 and lookups return null. When
 * titles is given, it needs at least as many entries as fragments.
 */
public class TabPagerAdapter extends r {

    private List<h> fragments;
    private List<String> titles;

    public TabPagerAdapter(m fm, List<h> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public h a(int position) {
        if (fragments == null) {
            return null;
        }
        return fragments.get(position);
    }

    @Override
    public int b() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence b(int position) {
        if (titles == null) {
            return null;
        }
        return titles.get(position);
    }
}
