package com.pelviza.ehlppz.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List and grid adapter for one item layout. Subclasses fill each row in setItemView, finding
 * its views through MyViewHolder.getView.
 */
public abstract class VelmefenCommonAdapter<T> extends BaseAdapter {

    private LayoutInflater inflater;
    private int layoutId;
    private List<T> mList;

    public VelmefenCommonAdapter(Context context, int layoutId) {
        inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
    }

    /**
     * Keeps the given list itself and redraws. A null list shows zero rows.
     */
    public void setData(List<T> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(layoutId, parent, false);
            holder = new MyViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        setItemView(holder, getItem(position), position);
        return convertView;
    }

    public abstract void setItemView(MyViewHolder holder, T item, int position);

    /**
     * Caches each view found by id, so a recycled row does not search its tree again.
     */
    public static class MyViewHolder {

        private View convertView;
        private SparseArray<View> views = new SparseArray<>();

        MyViewHolder(View convertView) {
            this.convertView = convertView;
        }

        public View getConvertView() {
            return convertView;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = convertView.findViewById(id);
                views.put(id, view);
            }
            return (V) view;
        }
    }
}
