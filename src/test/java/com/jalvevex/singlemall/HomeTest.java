/*
 * Robolectric tests of the home tab of MainActivity: exiting with two Back presses, picking a
 * city, the update prompt the server's version triggers, and the shortcut buttons. Each test
 * resets the EventBus through Mall and clears the fixed-address flag afterwards, so a city picked
 * in one test does not carry into the next. Started screens are checked through the shadow's queue
 * of started intents.
 */
package com.jalvevex.singlemall;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.jalvevex.singlemall.activity.base.Constant;
import com.jalvevex.singlemall.activity.base.MainActivity;
import com.jalvevex.singlemall.activity.crowdfunding.CrowdfundingMenuActivity;
import com.jalvevex.singlemall.activity.crowdfunding.CrowdfundingRulesActivity;
import com.jalvevex.singlemall.activity.goods.CashbackListActivity;
import com.jalvevex.singlemall.activity.goods.CashbackRulesActivity;
import com.jalvevex.singlemall.activity.goods.GoodsListActivity;
import com.jalvevex.singlemall.activity.location.CitySelectActivity;
import com.jalvevex.singlemall.activity.search.SearchGoodsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home tab: double Back to exit, city picker, update prompt, shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        // Gives each test a fresh default EventBus.
        Mall.reset();
    }

    @After
    public void tearDown() {
        // a picked city stops later location fixes in this JVM until MainActivity is destroyed
        Constant.IS_FIXED_ADDRESS = false;
    }

    private static void back(MainActivity main) {
        // Both the down and the up event are sent, as a real key press does, so the test holds
        // whichever event the screen acts on.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void doubleBackExits() {
        MainActivity main = Mall.start(MainActivity.class);
        for (int i = 0; i < 2; i++) {
            // Volume keys are not consumed and do not count toward exiting.
            assertFalse(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        }
        assertFalse(main.isFinishing());
        back(main);
        // The first Back press only shows a toast; the second one finishes the screen.
        assertEquals("再按一次退出！", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void pickedCityShowsOnHome() {
        MainActivity main = Mall.start(MainActivity.class);
        // The home screen first shows the city from the location fix.
        Mall.waitFor(() -> "合肥市".equals(Mall.text(main, R.id.top_loc_tv)));
        Mall.click(main, R.id.top_loc_rl);
        CitySelectActivity city = Mall.follow(main);
        ListView list = (ListView) city.findViewById(R.id.city_lv);
        Mall.waitFor(() -> list.getAdapter().getCount() == 4);
        int i = 0;
        // The city's index is looked up by name rather than assumed; if the city is absent, the
        // loop runs past the end and the adapter throws.
        while (!"北京市".equals(list.getAdapter().getItem(i))) {
            i++;
        }
        list.performItemClick(null, i, i);
        // The picked city reaches main only when the child's result is handed back, as Android
        // does when the child finishes.
        Mall.returnResult(main, city);
        assertEquals("北京市", Mall.text(main, R.id.top_loc_tv));
    }

    @Test
    public void newerServerVersionPromptsAnUpdate() {
        MainActivity main = Mall.start(MainActivity.class);
        // The update prompt comes after the version reply, so the test waits for an alert with
        // that title.
        Mall.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "发现新版本".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Earlier starts are cleared so that the next started intent is the one the dialog's
        // button sends.
        shadowOf(main).clearNextStartedActivities();
        assertEquals("1.修复已知问题\n2.优化购物车体验", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Mall.settle();
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // The positive button opens the download link with ACTION_VIEW; only the .apk ending is
        // checked.
        assertTrue(download.getDataString().endsWith(".apk"));
    }

    @Test
    public void shortcutsOpenTheirScreens() {
        MainActivity main = Mall.start(MainActivity.class);
        View home = main.mFragments.get(0).getView();
        // ids and screens are parallel arrays: tapping ids[i] must start screens[i].
        int[] ids = {R.id.index_left_iv, R.id.index_top_iv, R.id.index_lable1, R.id.index_lable2,
                R.id.index_lable3, R.id.mine1_title_rl};
        Class<?>[] screens = {CashbackRulesActivity.class, CrowdfundingRulesActivity.class, GoodsListActivity.class,
                CashbackListActivity.class, CrowdfundingMenuActivity.class, SearchGoodsActivity.class};
        shadowOf(main).clearNextStartedActivities();
        for (int i = 0; i < ids.length; i++) {
            Mall.click(home.findViewById(ids[i]));
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        Mall.click(home.findViewById(R.id.index_lable4));
        assertEquals("该功能正在开发中,敬请期待!",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The unfinished shortcut shows a dialog and starts nothing.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }
}
