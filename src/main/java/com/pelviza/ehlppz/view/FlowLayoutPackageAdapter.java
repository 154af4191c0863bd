package com.pelviza.ehlppz.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.response.GoodsDetailResponse;

import java.util.List;

/**
 * Package type tags of the goods detail, one per PackageListBean, shown in a FlowLayout.
 */
public class FlowLayoutPackageAdapter extends BaseAdapter {
    private Context mContext;
    private List<GoodsDetailResponse.DataBean.PackageListBean> mList;

    public FlowLayoutPackageAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The list is kept, not copied; a null list shows no items.
     */
    public void setList(List<GoodsDetailResponse.DataBean.PackageListBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public GoodsDetailResponse.DataBean.PackageListBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_specification, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvSpecification.setText(mList.get(position).getPackageType());
        // Enabled and selected states come from each bean, so the item's state drawables show
        // availability and choice.
        viewHolder.tvSpecification.setEnabled(mList.get(position).isEnable());
        viewHolder.tvSpecification.setSelected(mList.get(position).isSelect());
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_specification)
        TextView tvSpecification;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
