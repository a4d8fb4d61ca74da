/*
 * Checks HttpUtils against the backend. Screen records each IEmptyView state call in order, and
 * Answer keeps whatever result or exception the callback delivers. Each test starts a request and
 * then polls with waitUntil until one of Answer's fields is set, because the answer comes from
 * another thread and is delivered through the main looper.
 */
package com.talvavik.swproject.dynamicscenic.net;

import android.content.Context;

import com.talvavik.swproject.dynamicscenic.AppTestCase;
import com.talvavik.swproject.dynamicscenic.base.activity.IEmptyView;
import com.talvavik.swproject.dynamicscenic.base.constant.HttpConstant;
import com.talvavik.swproject.dynamicscenic.ui.updateapk.bean.GuideBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** HttpUtils drives the screen's states and hands the parsed answer, or the failure, to the caller. */
public class HttpUtilsTest extends AppTestCase {

    /** Records what HttpUtils asked the screen to show. */
    static class Screen implements IEmptyView {
        /**
         * An ordered log: the tests read index 0 for the state set as the request starts and index
         * 1 for the state set once the answer arrives.
         */
        final List<String> shown = new ArrayList<>();

        public void showEmptyView() { shown.add("empty"); }
        public void showLoading() { shown.add("loading"); }
        public void showContent() { shown.add("content"); }
        public void showErrorMessage() { shown.add("error"); }
        public void doToast(int resid) { }
        public void doToast(String msg) { }
        /**
         * Returns the application because no activity exists in these tests.
         */
        public Context getActivity() { return RuntimeEnvironment.getApplication(); }
    }

    static class Answer<T> extends HttpUtils.MyCallBack<T> {
        /**
         * Both fields stay null until the callback runs, and the tests poll them as their signal
         * that the request has completed.
         */
        T result;
        Exception error;

        @Override
        public void onSuccess(T result) { this.result = result; }

        @Override
        public void onError(Exception e) { error = e; }
    }

    @Test
    public void postShowsLoadingThenContentAndParsesTheAnswer() throws Exception {
        Screen screen = new Screen();
        Answer<GuideBean> answer = new Answer<>();
        HttpUtils.post(screen, HttpConstant.BASE_URL + HttpConstant.GUIDE_PAGER, null, GuideBean.class, answer);
        // Loading is recorded synchronously inside post, before any network answer exists.
        assertEquals("loading", screen.shown.get(0));
        waitUntil(() -> answer.result != null);
        assertEquals("1", answer.result.getStatus());
        // The guide answer is parsed into GuideBean; the test expects a status of "1" and three
        // pictures.
        assertEquals(3, answer.result.getData().getDataProvider().getPicture_num());
        // The state is read only after the result is set, so content must be shown by the time
        // onSuccess runs.
        assertEquals("content", screen.shown.get(1));
    }

    @Test
    public void postShowsTheErrorWhenTheServerRefuses() throws Exception {
        Screen screen = new Screen();
        Answer<GuideBean> answer = new Answer<>();
        // The backend serves nothing at this path, so the exception message must carry the 404
        // status and the screen must switch from loading to error.
        HttpUtils.post(screen, HttpConstant.BASE_URL + "v1/no-such/path.html", null, GuideBean.class, answer);
        waitUntil(() -> answer.error != null);
        assertTrue(answer.error.getMessage().contains("404"));
        assertEquals("error", screen.shown.get(1));
    }

    @Test
    public void unreachableServerReachesOnError() throws Exception {
        Answer<GuideBean> answer = new Answer<>();
        // Loopback port 1 normally refuses connections, so the failure comes from the connection
        // and not from an HTTP status; only the callback is checked here, not the screen states.
        HttpUtils.postNp(new Screen(), "http://127.0.0.1:1/" + HttpConstant.GUIDE_PAGER, null, GuideBean.class, answer);
        waitUntil(() -> answer.error != null);
        assertNotNull(answer.error);
        assertEquals(null, answer.result);
    }
}
