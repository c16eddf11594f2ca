/*
 * Drives the address screens end to end under Robolectric. Each test logs a user in, reaches the
 * address list through the Mine tab, and works it by taps and typing while checking toasts,
 * dialogs and the rows the list adapter holds. Addresses a test needs up front are added through
 * the API helpers before the list opens, so the first load already shows them. Screens opened from
 * the list hand their result back with Mall.returnResult, after which the test waits for the
 * reloaded rows.
 */
package com.jalvevex.singlemall;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.jalvevex.singlemall.activity.address.AddAddressActivity;
import com.jalvevex.singlemall.activity.address.AddressSelectMapActivity;
import com.jalvevex.singlemall.activity.address.MyAddressActivity;
import com.jalvevex.singlemall.activity.base.MainActivity;
import com.jalvevex.singlemall.activity.user.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Addresses: the list from Mine, set default, edit, delete, and adding one with its checks. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @Before
    public void setUp() {
        // Runs before every test; each test also uses its own phone number for the user whose
        // addresses it counts.
        Mall.reset();
    }

    /** Logs in, then opens Mine → 收货地址. */
    private static MyAddressActivity openList(String phone) {
        Mall.login(Mall.start(LoginActivity.class), phone);
        MainActivity main = Mall.start(MainActivity.class);
        Mall.click(main, R.id.rl_my);
        // Index 3 of mFragments is the fragment behind the rl_my tab just tapped; its address row
        // starts MyAddressActivity, which follow then picks up from main.
        Mall.click(main.mFragments.get(3).getView().findViewById(R.id.rl_mine4_address));
        return Mall.follow(main);
    }

    private static String names(View list) {
        StringBuilder sb = new StringBuilder();
        // Reads every row the adapter holds, one name per line, so a list of 甲 then 乙 reads
        // "甲\n乙\n" and row order can be compared as one string.
        for (int i = 0; i < Mall.adapter(list).getCount(); i++) {
            sb.append(((TextView) Mall.row(list, i).findViewById(R.id.item_address_name_tv)).getText()).append('\n');
        }
        return sb.toString();
    }

    /** Picks the region through the map picker (the location stand-in's fix). */
    private static void pickRegion(AddAddressActivity add) {
        Mall.click(add, R.id.add_address_rl);
        AddressSelectMapActivity map = Mall.follow(add);
        // Waits until the picker has filled its address text, so the region handed back is the one
        // later shown as 安徽省合肥市 on the form.
        Mall.waitFor(() -> Mall.text(map, R.id.map_address_tv).length() > 0);
        Mall.click(map, R.id.map_confirm_btn);
        Mall.returnResult(add, map);
    }

    @Test
    public void firstAddressIsAddedAfterInputChecks() {
        MyAddressActivity list = openList("13900002030");
        AddAddressActivity add = Mall.follow(list);
        // The checks come in a fixed order: all fields empty, then a 10-digit phone, then no
        // region picked; each step fills just enough to reach the next message.
        Mall.click(add, R.id.add_confirm_btn);
        assertEquals("填写信息不能为空!", ShadowToast.getTextOfLatestToast());
        Mall.type(add, R.id.add_name_et, "周七");
        Mall.type(add, R.id.add_phone_et, "1390000203");
        Mall.type(add, R.id.add_detail_et, "长江路9号");
        Mall.click(add, R.id.add_confirm_btn);
        assertEquals("请填写正确的手机号!", ShadowToast.getTextOfLatestToast());
        Mall.type(add, R.id.add_phone_et, "13900002030");
        Mall.click(add, R.id.add_confirm_btn);
        assertEquals("请点击选择地址!", ShadowToast.getTextOfLatestToast());

        pickRegion(add);
        assertEquals("安徽省合肥市", Mall.text(add, R.id.add_map_tv));
        Mall.click(add, R.id.add_confirm_btn);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        // The add screen has finished; its result goes back to the list, which answers with a
        // success dialog and reloads.
        Mall.returnResult(list, add);
        Mall.dialog("添加成功!");
        View rows = list.findViewById(R.id.base_lv);
        Mall.waitFor(() -> Mall.adapter(rows).getCount() == 1);
        String row = Mall.texts(Mall.row(rows, 0));
        // The row joins the picked region and the typed street, 安徽省合肥市 plus 长江路9号.
        assertTrue(row, row.contains("周七") && row.contains("13900002030") && row.contains("安徽省合肥市长江路9号"));
    }

    @Test
    public void setDefaultEditDeleteAndTapClosesList() {
        String[] auth = Mall.apiLogin("13900002031");
        // Both addresses are created over the API before the list opens, so the first load shows
        // them in the order made, 甲 then 乙.
        OrderPayTest.addAddress(auth, "甲");
        OrderPayTest.addAddress(auth, "乙");
        MyAddressActivity list = openList("13900002031");
        View rows = list.findViewById(R.id.base_lv);
        Mall.waitFor(() -> Mall.adapter(rows).getCount() == 2);
        assertEquals("甲\n乙\n", names(rows));

        // Making row 1 (乙) the default moves it to the top, so the names become 乙 then 甲.
        Mall.click(Mall.row(rows, 1).findViewById(R.id.item_address_default_tv));
        Mall.dialog("默认地址设置成功!");
        Mall.waitFor(() -> "乙\n甲\n".equals(names(rows)));

        // Row 1 is now 甲; the form opens filled with its name, and the region is picked again
        // before saving it as 丙.
        Mall.click(Mall.row(rows, 1).findViewById(R.id.item_address_edit_tv));
        AddAddressActivity edit = Mall.follow(list);
        assertEquals("甲", Mall.text(edit, R.id.add_name_et));
        Mall.type(edit, R.id.add_name_et, "丙");
        pickRegion(edit);
        Mall.click(edit, R.id.add_confirm_btn);
        Mall.returnResult(list, edit);
        Mall.dialog("修改成功!");
        Mall.waitFor(() -> "乙\n丙\n".equals(names(rows)));

        // Row 0 is 乙; deleting it needs the positive button of the confirm dialog, leaving only 丙.
        Mall.click(Mall.row(rows, 0).findViewById(R.id.item_address_delete_tv));
        Mall.click(Mall.dialog("确定要删除吗?").getButton(AlertDialog.BUTTON_POSITIVE));
        Mall.waitFor(() -> "丙\n".equals(names(rows)));

        // Tapping a row itself, rather than one of its buttons, closes the list.
        Mall.click(Mall.row(rows, 0));
        assertTrue(list.isFinishing());
    }

    @Test
    public void pullUpBringsTheNextPage() {
        String[] auth = Mall.apiLogin("13900002032");
        // Eleven addresses are one more than the ten the first load shows, so the pull-up must
        // bring exactly one more row.
        for (int i = 0; i < 11; i++) {
            OrderPayTest.addAddress(auth, "地址" + i);
        }
        MyAddressActivity list = openList("13900002032");
        View rows = list.findViewById(R.id.base_lv);
        Mall.waitFor(() -> Mall.adapter(rows).getCount() == 10);
        Mall.pullUp((com.handmark.pulltorefresh.library.PullToRefreshListView) rows);
        Mall.waitFor(() -> Mall.adapter(rows).getCount() == 11);
    }
}
