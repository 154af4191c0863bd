package com.pelviza.ehlppz.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.pelviza.ehlppz.AppTestCase;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.ui.MainActivity;
import com.pelviza.ehlppz.ui.collection.MyCollectionActivity;
import com.pelviza.ehlppz.ui.goods.GoodsDetailActivity;
import com.pelviza.stubserver.Accounts;

import org.junit.Test;

import java.util.List;

public class FavouritesTest extends AppTestCase {
    private static final String MOBILE = "13800000011";
    private static final String BANGLE = "周大福 足金古法手镯 30g";

    /** Favourites the goods from Home through its detail screen, then opens Mine's favourites. */
    private MyCollectionActivity favouriteAndOpenTheList(MainActivity main) {
        logIn(MOBILE);
        waitShown(main, BANGLE);
        tap(root(main), BANGLE);
        GoodsDetailActivity detail = follow(main, GoodsDetailActivity.class);
        waitSettled();
        tap(detail.findViewById(R.id.ll_attention));
        waitUntil("favourited", () -> Accounts.favorites(server, MOBILE).equals(List.of("101")));
        openMine(main, MOBILE);
        tap(main.findViewById(R.id.rl_my_collection));
        MyCollectionActivity list = follow(main, MyCollectionActivity.class);
        waitShown(list, BANGLE);
        return list;
    }

    @Test
    public void favouritedGoodsIsListedAndItsDeleteRemovesIt() {
        MyCollectionActivity list = favouriteAndOpenTheList(startApp());
        String shown = shown(list);
        assertTrue(shown, shown.contains("¥1277.82") && shown.contains("×12期") && shown.contains("已经到底了"));

        tapInRow(list.<ListView>findViewById(android.R.id.list), BANGLE, R.id.tv_delete);
        waitUntil("the empty list", () -> list.findViewById(R.id.ll_no_attention).getVisibility() == View.VISIBLE);
        assertEquals(List.of(), Accounts.favorites(server, MOBILE));
        assertTrue(shown(list), !shown(list).contains(BANGLE));
    }

    @Test
    public void anItemOpensItsDetailWhereRemovingDropsItFromTheList() {
        MyCollectionActivity list = favouriteAndOpenTheList(startApp());
        tapRow(list.<ListView>findViewById(android.R.id.list), BANGLE);
        Intent open = started(list, GoodsDetailActivity.class);
        assertEquals(0, open.getIntExtra("CollectPosition", -1));
        assertEquals("101", open.getStringExtra("id"));
        assertEquals("黄金", open.getStringExtra("type"));

        GoodsDetailActivity detail = start(GoodsDetailActivity.class, open).get();
        waitSettled();
        // A tap toggles what the detail shows; it shows the goods favourited when its server says so.
        tap(detail.findViewById(R.id.ll_attention));
        waitForAnswers();
        assertEquals(List.of(), Accounts.favorites(server, MOBILE));
        waitUntil("the empty list", () -> list.findViewById(R.id.ll_no_attention).getVisibility() == View.VISIBLE);
    }
}
