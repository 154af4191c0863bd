/*
 * Shows a list of menu entries, each an icon and a name, and reports which row was tapped. The
 * rows come from choicesList, which only the four-argument constructor sets. That constructor's
 * cancel flag decides whether back and outside touch close the dialog. A tap first passes a
 * repeated-click check, is then forwarded as a position to ClickListener, and finally closes the
 * dialog. The context must be an Activity, because show and dismiss cast it.
 */
package com.pelviza.ehlppz.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.adapter.VelmefenCommonAdapter;
import com.pelviza.ehlppz.base.BaseApplication;
import com.pelviza.ehlppz.bean.MenuBean;
import com.velmefen.library.utils.OnRepeatedlyClickUtil;

import java.util.List;

public class SelectDialog extends Dialog implements AdapterView.OnItemClickListener {
    private ClickListener clickListener;
    private List<MenuBean> choicesList;
    /**
     * Stays false with the shorter constructors, which leaves a row tap as the only way to close
     * the dialog.
     */
    private boolean cancel;
    private Context context;

    public SelectDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        this.context=context;
    }

    public SelectDialog(Context context, ClickListener clickListener) {
        super(context,R.style.MyDialogStyle);
        this.context=context;
        this.clickListener = clickListener;
    }

    public SelectDialog(Context context, List<MenuBean> choicesList, boolean cancel, ClickListener clickListener) {
        super(context,R.style.MyDialogStyle);
        this.clickListener = clickListener;
        this.choicesList = choicesList;
        this.cancel = cancel;
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_select_dialog,null);
        setContentView(view);

        ListView listView= view.findViewById(R.id.listView);
        // Builds the rows with the application context from BaseApplication, not with the dialog's
        // own context.
        VelmefenCommonAdapter<MenuBean> adapter = new VelmefenCommonAdapter<MenuBean>(BaseApplication.getInstance(),R.layout.item_select_dialog) {

            @Override
            public void setItemView(MyViewHolder holder, MenuBean beanData, int position) {
                processView(holder,beanData,position);
            }
        };
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this);

        adapter.setData(choicesList);

        setCanceledOnTouchOutside(cancel);
        setCancelable(cancel);
    }

    private void processView(VelmefenCommonAdapter.MyViewHolder holder, MenuBean beanData, int position) {
        ImageView imageView = holder.getView(R.id.iv);
        TextView textView = holder.getView(R.id.tv_value);

        // getRes must return a drawable resource id.
        imageView.setImageResource(beanData.getRes());
        textView.setText(beanData.getName());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap that OnRepeatedlyClickUtil judges a repeat for this view and position is dropped,
        // so the listener is not called twice and dismiss is not repeated.
        if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(view,position)) {
            return;
        }
        if (clickListener!=null) {
            // position is the row index in choicesList, since the list has no header.
            clickListener.click(position);
        }
        SelectDialog.this.dismiss();
    }

    @Override
    public void show() {
        // Does nothing while the host Activity is finishing.
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.dismiss();
    }

    public interface ClickListener {
        void click(int position);
    }
}
