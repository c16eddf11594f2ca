/*
 * Covers real-name certification from the Mine tab. A certified account only gets a status dialog.
 * A new account fills the form, passes its checks in order, uploads three photos through the photo
 * picker and submits. The photos are PNG files written to external storage before the screens
 * open, so the picker has them to list. After submitting, the status is read back over the API to
 * match what the dialog said.
 */
package com.jalvevex.singlemall;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.GridView;

import com.jalvevex.singlemall.activity.base.MainActivity;
import com.jalvevex.singlemall.activity.mine.CertificationActivity;
import com.jalvevex.singlemall.activity.mine.CertificationRulesActivity;
import com.jalvevex.singlemall.selfview.photepicker.PhotoPickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Certification: the status from Mine, submitting it with three photos, its rules. */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest {

    @Before
    public void setUp() {
        Mall.reset();
        // Grants camera, location and storage permissions up front, so the picker and upload steps
        // run without a permission prompt.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A certified user sees the status instead of the form. */
    @Test
    public void statusOfCertifiedUser() {
        // 13800000001 is already certified, so tapping the row shows a dialog and starts no
        // activity.
        MainActivity main = Mall.loginOnMine("13800000001");
        Mall.click(Mall.mine(main).getView().findViewById(R.id.rl_mine1_certification));
        Mall.dialog("实名认证已通过");
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    /** An uncertified user gets the form; its checks; three photos through the picker; submitted and passed. */
    @Test
    public void submitCertificationWithThreePhotos() throws IOException {
        String phone = "13900003400";
        File dir = Environment.getExternalStorageDirectory();
        // Three 8×8 images, one per upload button, so the picker grid holds at least three items.
        for (String name : new String[]{"a_front.png", "b_back.png", "c_hold.png"}) {
            dir.mkdirs();
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        MainActivity main = Mall.loginOnMine(phone);
        Mall.click(Mall.mine(main).getView().findViewById(R.id.rl_mine1_certification));
        CertificationActivity cert = Mall.follow(main);

        Mall.click(cert, R.id.top_right_tv);
        CertificationRulesActivity rules = Mall.follow(cert);
        Mall.waitFor(() -> Mall.text(rules, R.id.certification_rules_tv).startsWith("实名认证说明:\n"));

        // Each press of next reports the first failing field: name, then a 10-digit phone, then a
        // 17-character ID, then the missing front photo. An 18-character ID ending in X passes.
        Mall.click(cert, R.id.next_btn);
        assertEquals("请输入您的姓名!", ShadowToast.getTextOfLatestToast());
        Mall.type(cert, R.id.person_name_et, "王五");
        Mall.type(cert, R.id.person_telephone_et, "1390000340");
        Mall.click(cert, R.id.next_btn);
        assertEquals("请填写正确的手机号!", ShadowToast.getTextOfLatestToast());
        Mall.type(cert, R.id.person_telephone_et, phone);
        Mall.type(cert, R.id.person_cardnumber_et, "11010519491231002");
        Mall.click(cert, R.id.next_btn);
        assertEquals("请正确填写您的身份证号码!", ShadowToast.getTextOfLatestToast());
        Mall.type(cert, R.id.person_cardnumber_et, "11010519491231002X");
        Mall.click(cert, R.id.next_btn);
        assertEquals("身份证正面", ShadowToast.getTextOfLatestToast());

        int[] buttons = {R.id.upload_top_btn, R.id.upload_back_btn, R.id.upload_hand_hold_btn};
        for (int i = 0; i < 3; i++) {
            Mall.click(cert, buttons[i]);
            PhotoPickerActivity picker = Mall.follow(cert);
            GridView grid = (GridView) picker.findViewById(R.id.photo_gv);
            assertTrue(grid.getAdapter().getCount() >= 3);
            // Button i picks grid item i, so the three uploads use three different photos.
            grid.performItemClick(null, i, i);
            Mall.click(picker, R.id.top_right_tv);
            // Clears the last toast before returning to the form, so the wait below ends only on
            // this photo's upload message and not on the one before.
            ShadowToast.reset();
            Mall.returnResult(cert, picker);
            Mall.waitFor(() -> "图片上传成功!".equals(ShadowToast.getTextOfLatestToast()));
        }
        Mall.click(cert, R.id.next_btn);
        // With all photos uploaded, next submits; the dialog reports the review result, and its
        // positive button closes the screen.
        Mall.click(Mall.dialog("认证资料已提交,审核结果:审核通过").getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(cert.isFinishing());
        assertEquals("审核通过", Mall.call("realnameAuth/result", Mall.apiLogin(phone))
                .getAsJsonObject().get("status").getAsString());
    }
}
