/*
 * Stand-in for com.artifex.mupdf.viewer.PageAdapter of the MuPDF Android viewer (Artifex, not served
 * by any registry): one view per page of a MuPDFCore, the page drawn to the width of the reader.
 * A null core has no pages.
 */
package com.artifex.mupdf.viewer;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class PageAdapter extends BaseAdapter {

    private final Activity context;
    private final MuPDFCore core;

    public PageAdapter(Activity context, MuPDFCore core) {
        this.context = context;
        this.core = core;
    }

    @Override
    public int getCount() {
        return core == null ? 0 : core.countPages();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView pageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        pageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        pageView.setBackgroundColor(Color.WHITE);
        int width = parent != null && parent.getWidth() > 0
                ? parent.getWidth() : context.getResources().getDisplayMetrics().widthPixels;
        pageView.setImageBitmap(core == null ? null : core.drawPage(position, width));
        return pageView;
    }
}
