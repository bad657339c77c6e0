package com.telnedex.boingowifi.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;

// Wraps a spinner adapter and puts a "nothing selected" row at position 0; item n of the wrapped
// adapter is at position n + 1, and its id is the wrapped id, so the placeholder's id is -1.
public class NothingSelectedSpinnerAdapter extends BaseAdapter {
    private final SpinnerAdapter mAdapter;
    private final int mNothingSelectedLayout;
    private final LayoutInflater mLayoutInflater;

    public NothingSelectedSpinnerAdapter(SpinnerAdapter adapter, int nothingSelectedLayout, Context context) {
        mAdapter = adapter;
        mNothingSelectedLayout = nothingSelectedLayout;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mAdapter.getCount() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position == 0 ? null : mAdapter.getItem(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position == 0 ? -1 : mAdapter.getItemId(position - 1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The placeholder and the items use different layouts, so no view is reused.
        if (position == 0)
            return mLayoutInflater.inflate(mNothingSelectedLayout, parent, false);
        return mAdapter.getView(position - 1, null, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The placeholder is not offered in the drop-down list.
        if (position == 0)
            return new View(parent.getContext());
        return mAdapter.getDropDownView(position - 1, null, parent);
    }

    @Override
    public boolean isEnabled(int position) {
        return position != 0;
    }
}
