/*
 * Grid adapter that shows each string in its list as an image at a fixed width and height,
 * inflating an item layout once per recycled view and caching a Butter Knife holder in the view's
 * tag.
 */
package com.pelviza.ehlppz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.manager.ImagePresenter;

import java.util.List;

public class CommentPhotoAdapter extends BaseAdapter {

    private List<String> listPhoto;

    /**
     * Pixel size applied to every thumbnail through new layout params in getView.
     */
    private int width;
    private int height;

    private LayoutInflater inflater;

    public CommentPhotoAdapter(Context context, int width, int height) {
        inflater = LayoutInflater.from(context);
        this.height = height;
        this.width = width;
    }

    public void setData(List<String> listPhoto) {
        this.listPhoto = listPhoto;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listPhoto == null ? 0 : listPhoto.size();
    }

    @Override
    public Object getItem(int position) {
        // Requires setData to have supplied a list; getCount reports zero while the list is null.
        return listPhoto.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the layout root's own layout params are not applied;
            // the holder is stored in the tag for reuse.
            convertView = inflater.inflate(R.layout.item_comment_photo, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every item's root carries the whole photo list under the list id, not only its own
        // entry.
        holder.rlRoot.setTag(R.id.list, listPhoto);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        holder.ivComment.setLayoutParams(params);
        // The add-photo label is part of this layout and is always hidden here.
        holder.tvAddPhoto.setVisibility(View.GONE);
        ImagePresenter.display(listPhoto.get(position), holder.ivComment);
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.iv_comment)
        ImageView ivComment;
        @Bind(R.id.tv_add_photo)
        TextView tvAddPhoto;
        @Bind(R.id.rl_root)
        RelativeLayout rlRoot;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
