/*
 * Checks RhinoStringRule's input checks for the phone, password, code and withdraw fields. Each
 * check reads an EditText, returns false on bad input and shows a toast, and the test compares
 * that toast's text with the expected string resource. setUp passes the Robolectric application to
 * Toaster before every test. The phone, password and code checks also take that context, while the
 * withdraw check takes the balance instead.
 */
package cn.zalvovo.rhino.util;

import android.content.Context;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.zalvovo.rhino.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The input rules of the account and withdraw forms: each failing input is refused with its toast.
 */
@RunWith(RobolectricTestRunner.class)
public class RhinoStringRuleTest {
    private Context ctx;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        Toaster.init(ctx);
    }

    private EditText input(String text) {
        EditText editText = new EditText(ctx);
        editText.setText(text);
        return editText;
    }

    /**
     * A refusal must both return false and leave the given string as the latest toast. ShadowToast
     * only keeps the last toast shown, so each call has to be checked right after it runs.
     */
    private void assertRefused(boolean accepted, int messageId) {
        assertFalse(accepted);
        assertEquals(ctx.getString(messageId), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneNumberMustBeAnElevenDigitMobileNumber() {
        // The bad cases are: empty, 10 digits, 12 digits, 11 digits starting with 12 instead of
        // 13, and 10 digits followed by a letter.
        for (String bad : new String[]{"", "1380013800", "138001380001", "12800138000", "1380013800a"}) {
            assertRefused(RhinoStringRule._phoneNumFormatRule(ctx, input(bad)), R.string.incorrectnum);
        }
        assertTrue(RhinoStringRule._phoneNumFormatRule(ctx, input("13800138000")));
    }

    @Test
    public void passwordNeedsSixToTwelveLettersOrDigits() {
        // The length rule refuses 0, 5 and 13 characters and accepts exactly 6 and 12. Content is
        // checked only by the separate format rule below.
        for (String bad : new String[]{"", "abc12", "abcdef1234567"}) {
            assertRefused(RhinoStringRule._passwordRule(ctx, input(bad)), R.string.incorrectpwd);
        }
        assertTrue(RhinoStringRule._passwordRule(ctx, input("abc123")));
        assertTrue(RhinoStringRule._passwordRule(ctx, input("abcdef123456")));

        // A space, an underscore or non-Latin letters fail the format rule, while mixed-case
        // letters with digits pass.
        for (String bad : new String[]{"abc 123", "abc_123", "密码abc123"}) {
            assertRefused(RhinoStringRule._passwordFormatRule(ctx, input(bad)), R.string.incorrectpwdformat);
        }
        assertTrue(RhinoStringRule._passwordFormatRule(ctx, input("Abc123")));
    }

    @Test
    public void codeMustHaveSixCharacters() {
        for (String bad : new String[]{"", "12345", "1234567"}) {
            assertRefused(RhinoStringRule._codeRule(ctx, input(bad)), R.string.incorrectcode);
        }
        assertTrue(RhinoStringRule._codeRule(ctx, input("123456")));
    }

    @Test
    public void withdrawAmountMustBeGivenWithinBalanceAndAtLeastTen() {
        Double balance = 100.0;
        // An empty field and a lone "." both count as no amount, not as zero.
        assertRefused(RhinoStringRule._compareMoney(balance, input("")), R.string.input_money);
        assertRefused(RhinoStringRule._compareMoney(balance, input(".")), R.string.input_money);
        // Against a balance of 100, the amount 100.5 is too much and 9.99 is below the minimum of
        // 10. Both ends, 10 and 100, are accepted.
        assertRefused(RhinoStringRule._compareMoney(balance, input("100.5")), R.string.money_warn_too_much);
        assertRefused(RhinoStringRule._compareMoney(balance, input("9.99")), R.string.money_warn_too_few);
        assertTrue(RhinoStringRule._compareMoney(balance, input("10")));
        assertTrue(RhinoStringRule._compareMoney(balance, input("100")));
    }
}
