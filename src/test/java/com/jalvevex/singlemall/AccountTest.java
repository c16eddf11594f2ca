/*
 * Robolectric tests that drive the login, guest entry, third-party login, user agreement,
 * registration and pay-password screens by typing and clicking. They then check the toasts,
 * dialogs, finishing state and stored login flag. Each test starts from Mall.reset(), and several
 * read the SMS code from Mall.server() so that the real code can be typed. The pay-password tests
 * also call the server directly to check what it stored.
 */
package com.jalvevex.singlemall;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.jalvevex.singlemall.activity.base.Constant;
import com.jalvevex.singlemall.activity.base.MainActivity;
import com.jalvevex.singlemall.activity.user.LoginActivity;
import com.jalvevex.singlemall.activity.user.RegisterActivity;
import com.jalvevex.singlemall.activity.user.SettingPayPwdActivity;
import com.jalvevex.singlemall.activity.user.UserAgreementActivity;
import com.jalvevex.singlemall.util.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account: SMS login and its refusals, guest, WeChat/QQ stand-ins, agreement, register, pay password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() {
        Mall.reset();
    }

    /**
     * Reads the login flag the app stores through PreferenceUtil; a flag that was never written
     * counts as logged out.
     */
    private static boolean loggedIn(android.content.Context context) {
        return PreferenceUtil.getBooleanSharePreference(context, Constant.CONFIG_IS_LOGIN, false);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void smsLoginFromMineShowsTheUser() {
        MainActivity main = Mall.start(MainActivity.class);
        Mall.click(main, R.id.rl_my);
        // Index 3 is taken as the mine tab's fragment, whose view holds the login label.
        View mine = main.mFragments.get(3).getView();
        Mall.click(mine.findViewById(R.id.mineloginTv));
        LoginActivity login = Mall.follow(main);
        Mall.type(login, R.id.login_phoneEt, "13900001001");
        Mall.click(login, R.id.check_codeTv);
        assertEquals("验证码发送成功!", toast());
        // Waits until the resend countdown is showing before the code is read from the server.
        Mall.waitFor(() -> Mall.text(login, R.id.check_codeTv).endsWith("秒后重发"));
        Mall.type(login, R.id.login_codeEt, Mall.server().getSmsCode("13900001001"));
        Mall.click(login, R.id.login_Btn);
        assertTrue(login.isFinishing());
        // The login screen finishes with result code 136 and the flag set. Mall.returnResult then
        // hands that result back to the main screen, which shows the user's name.
        assertEquals(136, shadowOf(login).getResultCode());
        assertTrue(loggedIn(main));
        Mall.returnResult(main, login);
        Mall.waitFor(() -> "用户1001".equals(Mall.text(main, R.id.mineloginTv)));
    }

    @Test
    public void loginRefusesBadPhoneEmptyCodeAndWrongCode() {
        LoginActivity login = Mall.start(LoginActivity.class);
        // Ten digits fail the format check both when sending a code and when logging in.
        Mall.type(login, R.id.login_phoneEt, "1390000100");
        Mall.click(login, R.id.check_codeTv);
        assertEquals("请填写正确的手机号!", toast());
        Mall.click(login, R.id.login_Btn);
        assertEquals("请填写正确的手机号!", toast());
        // Eleven characters with spaces get the parse-error toast rather than the bad-phone one.
        Mall.type(login, R.id.login_phoneEt, "139 0000 10");
        Mall.click(login, R.id.check_codeTv);
        assertEquals("数据解析异常!", toast());
        Mall.type(login, R.id.login_phoneEt, "13900001002");
        Mall.click(login, R.id.login_Btn);
        assertEquals("填写信息不能为空!", toast());
        Mall.click(login, R.id.check_codeTv);
        assertEquals("验证码发送成功!", toast());
        String code = Mall.server().getSmsCode("13900001002");
        // Chooses a code certain to differ from the one sent, so the server must refuse it.
        Mall.type(login, R.id.login_codeEt, code.equals("000000") ? "111111" : "000000");
        Mall.click(login, R.id.login_Btn);
        // Lets the pending reply arrive before asserting that the screen stayed open and the flag
        // stayed unset.
        Mall.settle();
        assertFalse(login.isFinishing());
        assertFalse(loggedIn(login));
    }

    @Test
    public void guestEntryOpensMainNotLoggedIn() {
        LoginActivity login = Mall.start(LoginActivity.class);
        Mall.click(login, R.id.login_touristTv);
        // Guest entry starts MainActivity and finishes the login screen without setting the login
        // flag.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertFalse(loggedIn(login));
    }

    @Test
    public void weChatAndQqLoginEndInTheStandInsAnswers() {
        LoginActivity login = Mall.start(LoginActivity.class);
        Mall.click(login, R.id.login_wx_rl);
        assertEquals("微信客户端未安装!无法通过微信登录!", toast());
        Mall.click(login, R.id.login_qq_rl);
        // The QQ attempt leaves the screen open and the user logged out.
        assertFalse(login.isFinishing());
        assertFalse(loggedIn(login));
    }

    @Test
    public void userAgreementOpensWithItsText() {
        LoginActivity login = Mall.start(LoginActivity.class);
        Mall.click(login, R.id.login_tip2_tv);
        UserAgreementActivity agreement = Mall.follow(login);
        assertEquals("用户协议", Mall.text(agreement, R.id.top_title_tv));
        // Only checks that some agreement text longer than 20 characters is shown.
        assertTrue(Mall.text(agreement, R.id.user_agreement_tv).length() > 20);
    }

    @Test
    public void registerChecksItsInputsThenCreatesTheUser() {
        RegisterActivity reg = Mall.start(RegisterActivity.class);
        // Each invalid input is fixed before the next is tried: a ten-digit phone, an empty code,
        // a five-character password, then a repeat that differs.
        Mall.type(reg, R.id.reg_phone_et, "1390000100");
        Mall.click(reg, R.id.time);
        assertEquals("请输入正确格式的手机号码", toast());
        Mall.click(reg, R.id.register_Btn);
        assertEquals("请填写正确的手机号!", toast());
        String phone = "13900001003";
        Mall.type(reg, R.id.reg_phone_et, phone);
        Mall.click(reg, R.id.register_Btn);
        assertEquals("验证码不能为空!", toast());
        Mall.type(reg, R.id.reg_code_et, "123456");
        Mall.type(reg, R.id.reg_pass_et, "abc12");
        Mall.click(reg, R.id.register_Btn);
        assertEquals("密码长度6-18位!", toast());
        Mall.type(reg, R.id.reg_pass_et, "abc123");
        Mall.type(reg, R.id.reg_pass_repeat_et, "abc124");
        Mall.click(reg, R.id.register_Btn);
        assertEquals("两次密码不一致!", toast());

        Mall.click(reg, R.id.time);
        // The code is sent asynchronously, so the test polls until the server holds one for this
        // phone.
        Mall.waitFor(() -> Mall.server().getSmsCode(phone) != null);
        Mall.type(reg, R.id.reg_code_et, Mall.server().getSmsCode(phone));
        Mall.type(reg, R.id.reg_pass_repeat_et, "abc123");
        Mall.click(reg, R.id.register_Btn);
        Mall.settle();
        // the server now knows the phone: a pay-password code (registered phones only) is sent
        Mall.call("vercode/getCode", "mobile", phone, "vercode_type", "GTE_BACK_PWD");
    }

    @Test
    public void payPasswordIsSetWithAnSmsCode() throws Exception {
        String phone = "13900001004";
        Mall.apiLogin(phone);
        SettingPayPwdActivity set = Mall.start(SettingPayPwdActivity.class);
        Mall.type(set, R.id.login_phoneEt, "1390000100");
        Mall.click(set, R.id.login_Btn);
        assertEquals("请填写正确的手机号!", toast());
        // A well-formed number other than the signed-in one gets the parse-error toast when asking
        // for a code.
        Mall.type(set, R.id.login_phoneEt, "13900001099");
        Mall.click(set, R.id.check_codeTv);
        assertEquals("数据解析异常!", toast());
        Mall.type(set, R.id.login_phoneEt, phone);
        Mall.click(set, R.id.login_Btn);
        assertEquals("填写信息不能为空!", toast());
        Mall.click(set, R.id.check_codeTv);
        assertEquals("验证码发送成功!", toast());
        Mall.type(set, R.id.login_codeEt, Mall.server().getSmsCode(phone));
        Mall.click(set, R.id.login_Btn);
        // With a valid phone and code, empty pay-password fields still fail the six-digit rule.
        assertEquals("请输入6位数纯数字格式支付密码!", toast());
        // Seven digits fail the length rule even though the confirm field holds six.
        Mall.type(set, R.id.pay_pwdEt, "1357902");
        Mall.type(set, R.id.pay_confirm_pwdEt, "135790");
        Mall.click(set, R.id.login_Btn);
        assertEquals("请输入6位数纯数字格式支付密码!", toast());
        // Now both fields hold six digits, but 135791 differs from the confirmed 135790.
        Mall.type(set, R.id.pay_pwdEt, "135791");
        Mall.click(set, R.id.login_Btn);
        assertEquals("两次密码输入不一致!", toast());
        // Five digits, and six characters that include a letter, both fail the same six-digit
        // rule.
        for (String weak : new String[]{"13579", "13579a"}) {
            Mall.type(set, R.id.pay_pwdEt, weak);
            Mall.type(set, R.id.pay_confirm_pwdEt, weak);
            Mall.click(set, R.id.login_Btn);
            assertEquals("请输入6位数纯数字格式支付密码!", toast());
        }

        Mall.type(set, R.id.pay_pwdEt, "135790");
        Mall.type(set, R.id.pay_confirm_pwdEt, "135790");
        Mall.click(set, R.id.login_Btn);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("设置密码成功!", shadowOf(dialog).getMessage().toString());
        // Confirming the success dialog finishes the screen.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Mall.settle();
        assertTrue(set.isFinishing());
        // A fresh API login returns four strings, which go into the check call ahead of the
        // password pair.
        String[] auth = Mall.apiLogin(phone);
        // BigInteger with signum 1 reads the digest as unsigned, and %032x pads leading zeros,
        // giving the same 32 lowercase hex characters as MD5.getDigest.
        String md5 = String.format("%032x", new BigInteger(1,
                MessageDigest.getInstance("MD5").digest("135790".getBytes("UTF-8"))));
        // Asks the server to check the MD5 hex of 135790 against the password just set.
        Mall.call("user/checkPassword", auth[0], auth[1], auth[2], auth[3], "password", md5);
    }

    @Test
    public void payPasswordWrongCodeShowsTheServersRefusal() {
        String phone = "13900001005";
        Mall.apiLogin(phone);
        SettingPayPwdActivity set = Mall.start(SettingPayPwdActivity.class);
        Mall.type(set, R.id.login_phoneEt, phone);
        Mall.click(set, R.id.check_codeTv);
        String code = Mall.server().getSmsCode(phone);
        // A code certain to differ from the sent one; the server's refusal message appears in a
        // dialog and the screen stays open.
        Mall.type(set, R.id.login_codeEt, code.equals("000000") ? "111111" : "000000");
        Mall.type(set, R.id.pay_pwdEt, "135790");
        Mall.type(set, R.id.pay_confirm_pwdEt, "135790");
        Mall.click(set, R.id.login_Btn);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("验证码错误或已过期", shadowOf(dialog).getMessage().toString());
        assertFalse(set.isFinishing());
    }
}
