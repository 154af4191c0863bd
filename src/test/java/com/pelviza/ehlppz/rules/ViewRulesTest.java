package com.pelviza.ehlppz.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelviza.ehlppz.view.CycleView;
import com.pelviza.ehlppz.view.FlowLayout;
import com.pelviza.ehlppz.view.signature.views.SignaturePad;
import com.velmefen.library.view.pulltorefresh.PullToRefreshBase;
import com.velmefen.library.view.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The rules of the app's own views that the list, detail and signing screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class ViewRulesTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private void show(View view, int height) {
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(400, height));
        activity.setContentView(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 400, height);
    }

    private static void drag(View view, float fromY, float toY) {
        long t = 0;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void pullAtTheStartRefreshesAndAtTheEndLoadsMorePerMode() {
        PullToRefreshListView list = new PullToRefreshListView(activity);
        list.getRefreshableView().setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
        List<String> calls = new ArrayList<>();
        list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> view) {
                calls.add("down");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> view) {
                calls.add("up");
            }
        });
        show(list, 600);
        drag(list, 100, 500);
        assertEquals(Arrays.asList("down"), calls);
        drag(list, 500, 100);
        assertEquals("no pull while refreshing, nor up in PULL_FROM_START", 1, calls.size());
        list.onRefreshComplete();
        drag(list, 500, 100);
        assertEquals(1, calls.size());
        list.setMode(PullToRefreshBase.Mode.BOTH);
        drag(list, 500, 100);
        assertEquals(Arrays.asList("down", "up"), calls);
        list.onRefreshComplete();
        list.setMode(PullToRefreshBase.Mode.DISABLED);
        drag(list, 100, 500);
        assertEquals(2, calls.size());
    }

    @Test
    public void bannerPlaysOnAndWrapsFromTheLastImageToTheFirst() {
        CycleView banner = new CycleView(activity);
        List<Integer> shown = new ArrayList<>();
        banner.setImageResources(Arrays.asList("a", "b", "c"), new CycleView.CallBack<String>() {
            @Override
            public void displayImage(String item, ImageView imageView) {
            }

            @Override
            public void onImageClick(String item, View view) {
            }

            @Override
            public void onPositionChanged(int position) {
                shown.add(position);
            }
        });
        show(banner, 200);
        banner.startAutoPlay();
        for (int i = 0; i < 3; i++) ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(Arrays.asList(0, 1, 2, 0), shown.subList(shown.size() - 4, shown.size()));
    }

    @Test
    public void signaturePadIsEmptyUntilAStrokeAndAfterClear() {
        SignaturePad pad = new SignaturePad(activity);
        show(pad, 300);
        assertTrue(pad.isEmpty());
        drag(pad, 50, 200);
        assertFalse(pad.isEmpty());
        assertEquals(400, pad.getSignatureBitmap().getWidth());
        pad.clear();
        assertTrue(pad.isEmpty());
    }

    @Test
    public void flowLayoutWrapsChildrenToANewLineWhenARowIsFull() {
        FlowLayout flow = new FlowLayout(activity);
        flow.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, Arrays.asList("1", "2", "3")) {
            @Override
            public View getView(int position, View convertView, android.view.ViewGroup parent) {
                TextView tag = new TextView(activity);
                tag.setText(getItem(position));
                tag.setLayoutParams(new android.view.ViewGroup.MarginLayoutParams(150, 40));
                return tag;
            }
        });
        show(flow, 300);
        assertEquals(3, flow.getChildCount());
        assertEquals(flow.getChildAt(0).getTop(), flow.getChildAt(1).getTop());
        assertTrue(flow.getChildAt(2).getTop() >= flow.getChildAt(0).getBottom());
        assertEquals(flow.getChildAt(0).getLeft(), flow.getChildAt(2).getLeft());
    }
}
