package com.pelviza.ehlppz.bill;

import static com.pelviza.ehlppz.AppTestCase.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.ui.bill.MyBillListActivity;
import com.pelviza.ehlppz.ui.bill.MyBillListFragment;
import com.pelviza.ehlppz.ui.order.RepaymendDetailActivity;
import com.velmefen.library.view.pulltorefresh.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Steps on the repayment schedule. */
public final class BillSteps {
    private BillSteps() {
    }

    /** RepaymendDetailActivity for the order, as the order detail opens it, once its terms show. */
    public static RepaymendDetailActivity schedule(String no) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RepaymendDetailActivity.class).putExtra("no", no);
        RepaymendDetailActivity schedule = Robolectric.buildActivity(RepaymendDetailActivity.class, intent).setup().get();
        waitUntil("the terms", () -> termRow(schedule, 0) != null);
        return schedule;
    }

    /** The row of the term (from 0), below the list's two header rows. */
    public static View termRow(RepaymendDetailActivity schedule, int index) {
        ListView list = ((PullToRefreshListView) schedule.findViewById(R.id.pt_listView)).getRefreshableView();
        return list.getChildAt(2 + index - list.getFirstVisiblePosition());
    }

    /** The list of the bill page (0 all, 1 to repay, 2 repaid). */
    public static ListView billList(MyBillListActivity bills, int index) {
        for (Fragment page : bills.getSupportFragmentManager().getFragments()) {
            if (page instanceof MyBillListFragment && page.getArguments().getInt("index") == index) {
                return ((PullToRefreshListView) page.getView().findViewById(R.id.pt_listView)).getRefreshableView();
            }
        }
        throw new AssertionError("no bill page " + index);
    }

    public static void tapPayOnTerm(RepaymendDetailActivity schedule, int index) {
        termRow(schedule, index).findViewById(R.id.tv_to_pay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
