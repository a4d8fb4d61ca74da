/*
 * Opens the panorama viewer through MainActivity.goToOthers with the bundle the lists pass, then
 * builds it from the intent main started. The tests check the title and loaded url, the share
 * chooser, bar toggling on taps, the reward amount rules and the payment outcome. PaymentService's
 * test flag decides that outcome, and the @After method resets it, so a paid state cannot leak
 * into another test.
 */
package com.talvavik.swproject.dynamicscenic.ui.home;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvavik.swproject.dynamicscenic.AppTestCase;
import com.talvavik.swproject.dynamicscenic.MainActivity;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.constant.ConstantUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import payment.PaymentService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The panorama viewer, opened as the lists open it: page, share, bars, reward and pay. */
public class PanoramaActivityTest extends AppTestCase {

    /**
     * The page id 7 matches the PAN_ID put in the bundle.
     */
    private final String url = backend.url("pano/page.html?id=7");

    @After
    public void unpaid() {
        PaymentService.setPaidForTest(false);
    }

    private PanoramaActivity open(boolean isNotShowAward) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString(ConstantUtil.PAN_URL, url);
        bundle.putString(ConstantUtil.PAN_TITLE, "西湖全景");
        bundle.putString(ConstantUtil.PAN_ID, "7");
        bundle.putString(ConstantUtil.AWARD_NUM, "3");
        // The key is added only when hiding is wanted, so the default case has no such key at all.
        if (isNotShowAward) {
            bundle.putBoolean("isNotShowAward", true);
        }
        main.goToOthers(PanoramaActivity.class, bundle);
        // The viewer is built from the intent main actually started, so its extras pass through
        // the app's own launch code.
        return Robolectric.buildActivity(PanoramaActivity.class, startedIntent(main, PanoramaActivity.class)).setup().get();
    }

    /**
     * A tap on the page. A device's WebView takes the touch, so the layout sees each event in
     * onInterceptTouchEvent; Robolectric's WebView takes none, so the events go there directly.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // DOWN then UP at one point and one time; each event is recycled once the layout has
            // seen it.
            MotionEvent event = MotionEvent.obtain(now, now, action, 50, 300, 0);
            ((ViewGroup) view).onInterceptTouchEvent(event);
            event.recycle();
        }
    }

    /** A user's click: the debounced listeners take the next one only after the looper ran. */
    private static void click(View view) {
        view.performClick();
        // Without idling, the debounced listener would ignore the following click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String toast() {
        // The app's toast uses its own layout, so the text is read from its view. The share toast
        // below is plain and uses getTextOfLatestToast.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_content)).getText().toString();
    }

    @Test
    public void showsThePageUnderItsTitleSharesItAndATapHidesTheBars() throws Exception {
        PanoramaActivity viewer = open(false);
        assertEquals("西湖全景", ((TextView) viewer.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(url, shadowOf(viewer.mWebView).getLastLoadedUrl());

        click(viewer.findViewById(R.id.share_img));
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(chooser.isShowing());
        // Item 0 of the chooser shares to WeChat friends, as the toast text shows.
        shadowOf(chooser).clickOnItem(0);
        assertEquals("将分享到微信好友：西湖全景 " + url, ShadowToast.getTextOfLatestToast());

        tap(viewer.findViewById(R.id.main_rl));
        assertEquals(View.GONE, viewer.findViewById(R.id.title_rl).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.award_iv).getVisibility());
        // The second tap brings back the bars that the first one hid.
        tap(viewer.findViewById(R.id.main_rl));
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.title_rl).getVisibility());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.award_iv).getVisibility());
    }

    @Test
    public void isNotShowAwardHidesTheRewardEvenAfterTaps() throws Exception {
        PanoramaActivity viewer = open(true);
        assertEquals(View.GONE, viewer.findViewById(R.id.award_iv).getVisibility());
        tap(viewer.findViewById(R.id.main_rl));
        // Two taps show the title bar again, but the reward icon stays hidden.
        tap(viewer.findViewById(R.id.main_rl));
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.title_rl).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.award_iv).getVisibility());
    }

    @Test
    public void otherAmountOutOfRangeIsRefusedAndInRangeGoesToPay() throws Exception {
        PanoramaActivity viewer = open(false);
        click(viewer.findViewById(R.id.award_iv));
        click(viewer.findViewById(R.id.other_amount_tv));
        PopupWindow pop = shadowOf(viewer.getApplication()).getLatestPopupWindow();
        EditText amount = (EditText) pop.getContentView().findViewById(R.id.other_amount_et);

        // "." holds no digits, so it counts as no amount entered.
        amount.setText(".");
        click(pop.getContentView().findViewById(R.id.confirm_tv));
        assertEquals("请输入你想打赏的金额", toast());

        // 600.5 is above the 600 limit, so the popup stays open and the pay panel stays hidden.
        amount.setText("600.5");
        click(pop.getContentView().findViewById(R.id.confirm_tv));
        assertEquals("打赏金额不能低于0.1元,大于600元", toast());
        assertTrue(pop.isShowing());
        assertEquals(View.GONE, viewer.findViewById(R.id.pay_rl).getVisibility());

        // 8.8 is inside 0.1 to 600, so the popup closes and the pay panel shows that amount.
        amount.setText("8.8");
        click(pop.getContentView().findViewById(R.id.confirm_tv));
        assertTrue(!pop.isShowing());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.pay_rl).getVisibility());
        assertEquals("确认支付8.8元", ((TextView) viewer.findViewById(R.id.confim_pay_tv)).getText().toString());
    }

    @Test
    public void unpaidSaysSoAndOnlyAPaidAnswerCloses() throws Exception {
        PanoramaActivity viewer = open(false);
        click(viewer.findViewById(R.id.award_iv));
        // The count comes from AWARD_NUM "3" in the bundle.
        assertEquals("已有3人打赏", ((TextView) viewer.findViewById(R.id.award_num_tv)).getText().toString());
        GridView amounts = (GridView) viewer.findViewById(R.id.award_amount_gv);
        // Item 1 of the amount grid is 5 yuan.
        click(amounts.getAdapter().getView(1, null, amounts));
        assertEquals("确认支付5元", ((TextView) viewer.findViewById(R.id.confim_pay_tv)).getText().toString());

        click(viewer.findViewById(R.id.weichat_rl));
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.weichat_selected_iv).getVisibility());
        click(viewer.findViewById(R.id.confirm_pay_rl));
        assertEquals("支付未完成，打赏失败", toast());
        // An unpaid answer leaves the pay panel open for another try.
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.pay_rl).getVisibility());

        PaymentService.setPaidForTest(true);
        // With the flag set, the same confirm succeeds and the reward panel closes.
        click(viewer.findViewById(R.id.confirm_pay_rl));
        assertEquals("打赏成功，谢谢支持", toast());
        assertEquals(View.GONE, viewer.findViewById(R.id.award_rl).getVisibility());
    }
}
