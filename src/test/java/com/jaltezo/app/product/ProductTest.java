/*
 * Robolectric tests walk through the product library tab of the main screen, the product detail,
 * its remark editor and the product page, against the backend object from ScreensBase.
 * Package-level helpers open the tab, wait for its list, find the banner page that links to a
 * product URL, and resolve that VIEW intent through the package manager before launching the
 * detail, so the link routing is checked on the way. Failures come from offline(); failOffline
 * counts ResponseHandler log entries to tell when a failed request has returned.
 */
package com.jaltezo.app.product;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.components.DialogForShowImage;
import com.jaltezo.app.institution.ScreensBase;
import com.jaltezo.app.module.bean.Product;
import com.jaltezo.app.module.bean.ProductCategory;
import com.jaltezo.app.module.bean.ProductComment;
import com.jaltezo.app.module.bean.TopicItem;
import com.jaltezo.app.module.create.CreateActivity;
import com.jaltezo.app.module.main.LoginActivity;
import com.jaltezo.app.module.main.MainActivity;
import com.jaltezo.app.module.product.EditRemarkActivity;
import com.jaltezo.app.module.product.ProductDetailActivity;
import com.jaltezo.app.module.product.ProductViewActivity;
import com.jaltezo.app.module.topic.TopicDetailActivity;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 9, jobs 4 and 5: the product library tab, the product detail, its remark and its page. */
public class ProductTest extends ScreensBase {

    /**
     * Clicking the tab button commits a fragment; idling the main looper runs that transaction, so
     * the fragment tagged "product" exists and has a view.
     */
    static View productTab(MainActivity main) {
        main.findViewById(R.id.product_btn).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag("product").getView();
    }

    static ListView libraryList(View tab) {
        ListView lv = list(tab, R.id.fpl_lv);
        // A count above zero means the first page of products has loaded.
        waitFor(() -> count(lv) > 0);
        return lv;
    }

    /** Taps the library banner's pages until one links to the product; returns that VIEW intent. */
    static Intent bannerLink(ListView lv, String url) {
        ViewPager vp = (ViewPager) inHeaders(lv, R.id.autoSlide_vp_images);
        // More than one child means the pager has laid out pages beside the current one. Only
        // pages present as children are tried.
        waitFor(() -> vp.getChildCount() > 1);
        // Each click starts an intent that nextStarted takes, and the first whose data string
        // equals url is returned; if none matches, the AssertionError below fails the test.
        for (int i = 0; i < vp.getChildCount(); i++) {
            vp.getChildAt(i).performClick();
            Intent link = nextStarted();
            if (url.equals(String.valueOf(link.getData()))) return link;
        }
        throw new AssertionError("no banner page links to " + url);
    }

    static ProductDetailActivity detailFromBanner(int productId) {
        ListView lv = libraryList(productTab(launch(MainActivity.class, null)));
        Intent link = bannerLink(lv, "jaltezo://product?id=" + productId);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // resolveActivity checks that the VIEW link is routed to the detail screen by the app's
        // manifest, not only that the banner sent it.
        ResolveInfo handler = App.getInstance().getPackageManager().resolveActivity(link, 0);
        assertEquals(ProductDetailActivity.class.getName(), handler.activityInfo.name);
        return launch(ProductDetailActivity.class, link);
    }

    @Test
    public void productLibraryRetriesFiltersPagesAndOpensAProduct() {
        MainActivity main = launch(MainActivity.class, null);
        // Goes offline after launching the main screen but before opening the tab, so the tab's
        // own first load fails.
        offline(true);
        View tab = productTab(main);
        TextView status = tab.findViewById(R.id.loading_tv_status);
        waitFor(() -> status.getVisibility() == View.VISIBLE);
        assertEquals("网络不给力，点击重试", status.getText().toString());
        offline(false);
        tab.findViewById(R.id.loading_retry).performClick();
        ListView lv = libraryList(tab);
        assertEquals(2, count(lv));
        // Two banner entries give two indicator dots.
        assertEquals(2, ((ViewGroup) inHeaders(lv, R.id.autoSlide_ll_points)).getChildCount());
        ViewPager banner = (ViewPager) inHeaders(lv, R.id.autoSlide_vp_images);
        waitFor(() -> banner.getChildCount() > 1);
        // Five jumps without smooth scrolling, then at most three children: with ViewPager's
        // default offscreen limit of one, the current page and one neighbour on each side make
        // three.
        for (int i = 0; i < 5; i++) banner.setCurrentItem(banner.getCurrentItem() + 1, false);
        assertTrue(banner.getChildCount() <= 3);   // pages swiped past leave the pager
        AdapterView<?> grid = (AdapterView<?>) inHeaders(lv, R.id.fps_st_gv);
        assertEquals(2, grid.getAdapter().getCount());

        // 护肤: three products, best graded first; then its first second category.
        inHeaders(lv, R.id.fps_tag_selector).findViewById(R.id.product_tag2).performClick();
        waitFor(() -> count(lv) == 3);
        assertEquals("玻尿酸保湿面霜", ((Product) rows(lv).getItem(0)).name);
        assertEquals("面霜", ((ProductCategory) grid.getAdapter().getItem(0)).name);
        // A null view at position 0 selects the first second-level category, which narrows the
        // list from 3 products to 2.
        grid.performItemClick(null, 0, 0);
        waitFor(() -> count(lv) == 2);
        assertEquals("修护舒缓面霜", ((Product) rows(lv).getItem(1)).name);
        // This pull asks for another page. The backend has none, so the end-of-list toast is
        // expected.
        pull(tab.findViewById(R.id.fpl_lv), true);
        waitFor(() -> "没有更多产品了".equals(latestToast()));

        clickRow(lv, 1);
        ProductDetailActivity d = follow(ProductDetailActivity.class);
        assertEquals(6, d.getIntent().getExtras().getInt("id"));
        // The loading view turning GONE marks the detail's data as bound, so the name can be read.
        waitFor(() -> d.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        assertEquals("修护舒缓面霜", text(d.getWindow().getDecorView(), R.id.product_name));
    }

    @Test
    public void productDetailFromItsLinkShowsTabsFavouriteShareAndPage() {
        // A link whose id isn't a number makes the detail finish right away.
        assertTrue(launch(ProductDetailActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("jaltezo://product?id=x"))).isFinishing());
        signIn(1);
        ProductDetailActivity d = detailFromBanner(3);
        View root = d.getWindow().getDecorView();
        ListView lv = list(root, R.id.list_view);
        waitFor(() -> count(lv) == 1);
        assertEquals("玻尿酸保湿面霜", text(root, R.id.product_name));
        assertEquals("50g", ((TextView) inHeaders(lv, R.id.price)).getText().toString());
        assertEquals("1人点评", ((TextView) inHeaders(lv, R.id.comment_times)).getText().toString());
        assertEquals("面霜", ((TextView) inHeaders(lv, R.id.category)).getText().toString());
        assertEquals("保湿效果好，价格亲民。", ((ProductComment) rows(lv).getItem(0)).content);
        pull(root.findViewById(R.id.list_view), true);
        // Comments have only one entry, so asking for more ends with the no-more toast.
        waitFor(() -> "没有更多了".equals(latestToast()));

        View tabs = inHeaders(lv, R.id.suspension_tag_selector);
        tabs.findViewById(R.id.product_tag2).performClick();
        // The instanceof checks guard against items left from the previous tab: tag2 fills the
        // list with topics, tag3 with products.
        waitFor(() -> count(lv) == 1 && rows(lv).getItem(0) instanceof TopicItem);
        clickRow(lv, 0);
        Intent topic = nextStarted();
        assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(3, topic.getIntExtra("id", 0));

        tabs.findViewById(R.id.product_tag3).performClick();
        waitFor(() -> count(lv) == 1 && rows(lv).getItem(0) instanceof Product);
        clickRow(lv, 0);
        assertEquals(6, follow(ProductDetailActivity.class).getIntent().getExtras().getInt("id"));

        // Favourite on and off.
        root.findViewById(R.id.collect).performClick();
        waitFor(() -> "收藏成功".equals(latestToast()));
        // record reads the product straight from the backend state, so the favourite is checked
        // where the server stored it.
        assertTrue(record("products", 3).getJSONArray("favorers").contains(1));
        root.findViewById(R.id.collect).performClick();
        waitFor(() -> "取消收藏成功".equals(latestToast()));
        assertFalse(record("products", 3).getJSONArray("favorers").contains(1));

        root.findViewById(R.id.product_detail_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.shareQQ).performClick();
        // The detail's QQ share and the product page's Sina share below target different
        // addresses, each checked through ShareAction.getLastShare.
        assertEquals("http://api.app.example/product/3/mobile/", ShareAction.getLastShare().targetUrl);

        // The product page.
        inHeaders(lv, R.id.product_header).performClick();
        ProductViewActivity page = follow(ProductViewActivity.class);
        View p = page.getWindow().getDecorView();
        assertEquals("名称：玻尿酸保湿面霜", text(p, R.id.tv_name));
        assertEquals("规格：50g", text(p, R.id.tv_specs));
        assertEquals("深层补水，适合干性肌肤。", text(p, R.id.tv_details));
        // Tapping the cover opens the full image dialog.
        p.findViewById(R.id.iv_cover).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogForShowImage);
        p.findViewById(R.id.title_right_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.shareSina).performClick();
        assertEquals("http://api.shop.example/product/3/mobile/", ShareAction.getLastShare().targetUrl);
    }

    @Test
    public void failedPagesAndTabsStopTheSpinnerAndTheProgressDialog() {
        View tab = productTab(launch(MainActivity.class, null));
        ListView lv = libraryList(tab);
        // A failed load-more must still leave the list able to page, which the next online pull
        // checks.
        failOffline(() -> pull(tab.findViewById(R.id.fpl_lv), true));
        pull(tab.findViewById(R.id.fpl_lv), true);
        waitFor(() -> "没有更多产品了".equals(latestToast()));
        // A failed tab switch must dismiss the progress dialog it showed.
        failOffline(() -> inHeaders(lv, R.id.fps_tag_selector).findViewById(R.id.product_tag2).performClick());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Opened with a plain "id" extra instead of a link, to cover that way of starting the
        // detail.
        ProductDetailActivity d = launch(ProductDetailActivity.class, new Intent().putExtra("id", 3));
        ListView rows = list(d.getWindow().getDecorView(), R.id.list_view);
        waitFor(() -> count(rows) == 1 && d.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        failOffline(() -> pull(d.findViewById(R.id.list_view), true));
        pull(d.findViewById(R.id.list_view), true);
        waitFor(() -> "没有更多了".equals(latestToast()));
        failOffline(() -> inHeaders(rows, R.id.suspension_tag_selector).findViewById(R.id.product_tag2).performClick());
        assertFalse(d.isShown());
    }

    /** Runs the step offline and waits for the request it sends to fail. */
    private static void failOffline(Runnable step) {
        // Counting before going offline means only a new ResponseHandler entry, from this step's
        // request, ends the wait; going back online afterwards lets the next step succeed.
        int fails = ShadowLog.getLogsForTag("ResponseHandler").size();
        offline(true);
        step.run();
        waitFor(() -> ShadowLog.getLogsForTag("ResponseHandler").size() > fails);
        offline(false);
    }

    @Test
    public void productRemarkAndExperienceNeedALoginAndARemarkNeedsText() {
        ProductDetailActivity guest = detailFromBanner(1);
        // Both the remark and the experience buttons check the login before any request, so the
        // login screen starts at once.
        for (int id : new int[]{R.id.collect_btn, R.id.combine}) {
            guest.findViewById(id).performClick();
            assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        }
        // The favourite has no check of its own: the server's 401 opens the login screen.
        waitFor(() -> guest.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        guest.findViewById(R.id.collect).performClick();
        // nextStarted is polled inside waitFor because the login starts only after the server
        // replies; the array carries the result out of the lambda, which can't assign a local
        // variable.
        Intent[] login = new Intent[1];
        waitFor(() -> (login[0] = nextStarted()) != null);
        assertEquals(LoginActivity.class.getName(), login[0].getComponent().getClassName());

        signIn(2);
        ProductDetailActivity d = detailFromBanner(1);
        View root = d.getWindow().getDecorView();
        ListView lv = list(root, R.id.list_view);
        waitFor(() -> count(lv) == 2);
        root.findViewById(R.id.collect_btn).performClick();
        EditRemarkActivity remark = follow(EditRemarkActivity.class);
        // The size before posting marks the index where the new comment will be appended.
        int before = backend.state().getJSONArray("comments").size();
        // Posting with empty text is refused with a toast, and the editor stays open.
        remark.findViewById(R.id.title_right_btn).performClick();
        assertEquals("请输入点评内容", latestToast());
        assertFalse(remark.isFinishing());
        ((EditText) remark.findViewById(R.id.et_content)).setText("很好用");
        // The third star sets the grade to 3.
        remark.findViewById(R.id.sc_score).findViewById(R.id.star3).performClick();
        remark.findViewById(R.id.title_right_btn).performClick();
        waitFor(remark::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(remark).getResultCode());
        JSONArray comments = backend.state().getJSONArray("comments");
        assertEquals(before + 1, comments.size());
        JSONObject added = comments.getJSONObject(before);
        assertEquals(1, added.getIntValue("product"));
        assertEquals(3, added.getIntValue("grade"));
        assertEquals(2, added.getIntValue("user"));
        // receiveResult delivers the editor's OK result to the detail screen, which reloads its
        // comments.
        shadowOf(d).receiveResult(new Intent(d, EditRemarkActivity.class), Activity.RESULT_OK, null);
        waitFor(() -> count(lv) == 3);
        assertEquals("很好用", ((ProductComment) rows(lv).getItem(0)).content);
        assertEquals("3人点评", ((TextView) inHeaders(lv, R.id.comment_times)).getText().toString());
        // A 4.0 average over three reviews that include the new grade 3 means the two earlier
        // grades added up to 9.
        assertEquals("4.0", ((TextView) inHeaders(lv, R.id.score_sum)).getText().toString());

        // The experience button opens the create screen with type 1 and this product already
        // filled in.
        root.findViewById(R.id.combine).performClick();
        CreateActivity create = follow(CreateActivity.class);
        assertEquals(1, create.getIntent().getIntExtra("type", 0));
        assertEquals("丝绒哑光口红", text(create.getWindow().getDecorView(), R.id.product_name));
    }
}
