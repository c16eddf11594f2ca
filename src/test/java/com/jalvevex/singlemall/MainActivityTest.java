/*
 * Robolectric tests of app start-up and MainActivity's tabs against the local mall server. A
 * system property sets the city that location reports, and it is cleared after each test. The
 * tests check the located city and the server's banners, that two AppClient requests made at once
 * each reach their own callback, tab switching, and the location service a stored user starts.
 */
package com.jalvevex.singlemall;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.jalvevex.singlemall.activity.base.MainActivity;
import com.jalvevex.singlemall.activity.location.LocationService;
import com.jalvevex.singlemall.activity.user.LoginActivity;
import com.jalvevex.singlemall.bean.User;
import com.jalvevex.singlemall.network.AppClient;
import com.jalvevex.singlemall.util.SharePreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start and tabs: the home screen with the located city and the server's banners, then each tab. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        Mall.reset();
        // The located city is read from this property, so the home screen should show it instead
        // of a real fix.
        System.setProperty("singlemall.location.city", "芜湖市");
    }

    @After
    public void tearDown() {
        System.clearProperty("singlemall.location.city");
    }

    @Test
    public void startShowsCityAndBannersFromServer() {
        MainActivity main = Mall.start(MainActivity.class);
        Mall.waitFor(() -> "芜湖市".equals(Mall.text(main, R.id.top_loc_tv)));
        ConvenientBanner banner = (ConvenientBanner) main.findViewById(R.id.convenientBanner);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // The server's banner list has 3 entries; the pager's adapter is set only once the reply
        // arrives, so null is allowed while waiting.
        Mall.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
    }

    @Test
    public void twoRequestsAtOnceEachAnswerTheirOwnCaller() {
        // The server is started first so that the base-URL property is set before AppClient makes
        // its requests.
        Mall.server();
        StringBuilder cities = new StringBuilder(), banners = new StringBuilder();
        AppClient.getCitysList((result, type) -> cities.append(type));
        AppClient.getBannerList((result, type) -> banners.append(type));
        // Both requests are sent before the looper runs, so their replies are in flight together;
        // each callback must receive only its own request's type code.
        Mall.settle();
        assertEquals("205", cities.toString());
        assertEquals("206", banners.toString());
    }

    @Test
    public void tabsShowTheirScreens() {
        MainActivity main = Mall.start(MainActivity.class);
        ViewPager pager = (ViewPager) main.findViewById(R.id.container);
        int[] tabs = {R.id.rl_index, R.id.rl_business, R.id.rl_group, R.id.rl_my};
        // Tabs are tapped from last to first, so every tap moves the pager away from the page it
        // is on; after each tap the current page must equal that tab's index.
        for (int i = tabs.length - 1; i >= 0; i--) {
            Mall.click(main, tabs[i]);
            assertEquals(i, pager.getCurrentItem());
        }
        Mall.click(main, R.id.rl_my);
        TextView login = (TextView) main.mFragments.get(3).getView().findViewById(R.id.mineloginTv);
        assertEquals("立即登录", login.getText().toString());
        // Mall.follow fails unless the login text starts a screen, and that screen must be
        // LoginActivity.
        Mall.click(login);
        assertTrue(Mall.follow(main) instanceof LoginActivity);
    }

    @Test
    public void storedUserOfType2StartsLocationService() {
        // A stored user whose third constructor value is "2" should make main start
        // LocationService.
        SharePreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).saveUser(
                new User("1", "13800000001", "2", "", "", "", "t", "", "", ""));
        MainActivity main = Mall.start(MainActivity.class);
        Intent started = shadowOf(main.getApplication()).getNextStartedService();
        assertEquals(LocationService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records the start, so the service is created by hand; settling lets its
        // fix be broadcast with a latitude extra of "31.82".
        Robolectric.buildService(LocationService.class).create();
        Mall.settle();
        assertTrue(shadowOf(main.getApplication()).getBroadcastIntents().stream().anyMatch(fix ->
                "com.jalvevex.liutaitai.LocationService".equals(fix.getAction()) && "31.82".equals(fix.getStringExtra("lat"))));
    }
}
