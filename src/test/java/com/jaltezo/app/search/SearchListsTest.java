/*
 * Drives the search screen's expert, organization and treatment-item lists and the zone moderators
 * list under Robolectric. It checks paging past the last page, failure and retry, tab switching,
 * and the detail screen each row opens. Each test either mounts SearchFragment in a bare activity
 * through hostSearch or launches a screen directly. It then polls with waitFor until the
 * background loads have bound before asserting. Names, counts and item fields are the records the
 * test backend serves, and one test reads its expected values straight from backend.state().
 */
package com.jaltezo.app.search;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jaltezo.app.R;
import com.jaltezo.app.institution.ScreensBase;
import com.jaltezo.app.module.bean.Expert;
import com.jaltezo.app.module.bean.Tag;
import com.jaltezo.app.module.expert.ExpertActivity;
import com.jaltezo.app.module.expert.ExpertListActivity;
import com.jaltezo.app.module.expert.OrganizationActivity;
import com.jaltezo.app.module.main.fragment.SearchFragment;
import com.jaltezo.app.module.project.ProjectActivity;
import com.jaltezo.app.module.topic.TopicDetailActivity;
import com.jaltezo.app.module.zone.ZoneActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/**
 * Issue 9, jobs 3 and 6: the expert, organization and treatment-item lists as SearchFragment hosts
 * them (nothing in the app creates it, so a plain activity hosts it here), their detail screens,
 * and the moderators list opened from a zone.
 */
public class SearchListsTest extends ScreensBase {

    /**
     * Setup runs the host activity to resumed before the fragment is added to
     * android.R.id.content. executePendingTransactions makes the fragment's views exist as soon as
     * this returns. The tests look up list and tab ids inside the returned content container.
     */
    static View hostSearch() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SearchFragment(), "search").commit();
        host.getSupportFragmentManager().executePendingTransactions();
        return host.findViewById(android.R.id.content);
    }

    @Test
    public void expertListPagesAndOpensAnExpertWhoseHotTopicOpens() {
        View search = hostSearch();
        ListView lv = list(search, R.id.lv_list);
        // The first page holds two experts. The pull from the end that follows finds no next page,
        // and the test can only see that through the toast text.
        waitFor(() -> count(lv) == 2);
        assertEquals("李医生", ((Expert) rows(lv).getItem(0)).name);
        pull(search.findViewById(R.id.lv_list), true);
        waitFor(() -> "没有更多数据了".equals(latestToast()));
        // A pull-down that fails ends, so the next one reloads the list.
        ListAdapter shown = rows(lv);
        TextView status = search.findViewById(R.id.loading_tv_status);
        // The adapter is captured before going offline because a successful reload is expected to
        // install a new adapter, while a failed one leaves the old rows.
        offline(true);
        pull(search.findViewById(R.id.lv_list), false);
        waitFor(() -> status.getVisibility() == View.VISIBLE);
        offline(false);
        pull(search.findViewById(R.id.lv_list), false);
        // The count is 2 both before and after, so only the reference comparison with the captured
        // adapter proves the second pull really reloaded.
        waitFor(() -> rows(lv) != shown && count(lv) == 2);

        clickRow(lv, 0);
        ExpertActivity expert = follow(ExpertActivity.class);
        View root = expert.getWindow().getDecorView();
        // Detail data arrives asynchronously, and the loading view turning GONE marks it as bound.
        // Without this wait the text checks below would race the load.
        waitFor(() -> root.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        assertEquals("李医生", text(root, R.id.expert_txt_name));
        assertEquals("北京美肤医疗美容诊所", text(root, R.id.expert_txt_organization));
        // Tags are rendered as child views of expert_tags, so the first child's text is the first
        // tag.
        assertEquals("主任医师", ((TextView) ((ViewGroup) root.findViewById(R.id.expert_tags)).getChildAt(0)).getText().toString());
        assertEquals("痤疮、敏感肌、光电治疗", text(root, R.id.expert_txt_strengths));
        assertEquals(View.VISIBLE, root.findViewById(R.id.expert_lv_hot).getVisibility());
        ListView hot = root.findViewById(R.id.expert_lv_hot_topics);
        assertEquals(1, hot.getAdapter().getCount());
        // performItemClick with a null view goes straight to the item listener. The started intent
        // must target topic detail with the hot topic's id, 2.
        hot.performItemClick(null, 0, 0);
        Intent topic = nextStarted();
        assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(2, topic.getIntExtra("id", 0));
    }

    @Test
    public void moderatorsListFromAZoneRetriesAndOpensAnExpert() {
        // Zone 2's expert strip is the way into its moderators list. The list is opened by a tap
        // at the strip's trailing end rather than on an expert row.
        ZoneActivity zone = launch(ZoneActivity.class, new Intent().putExtra("info", 2));
        View strip = zone.findViewById(R.id.zone_hlv_experts);
        long t = SystemClock.uptimeMillis();
        // x is the strip's last pixel, or 1000 when layout gives a narrow width (a width of 0
        // gives 1000, a width of 2000 gives 1999). The DOWN and the UP 20 ms later form one tap.
        // Requests already fail at this point, so the list opens straight into its error state.
        float x = Math.max(strip.getWidth() - 1, 1000);
        offline(true);
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 1, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, 1, 0));
        ExpertListActivity moderators = follow(ExpertListActivity.class);
        View root = moderators.getWindow().getDecorView();
        assertEquals("特邀版主", text(root, R.id.title_tv_center));
        TextView status = root.findViewById(R.id.loading_tv_status);
        waitFor(() -> status.getVisibility() == View.VISIBLE);
        assertEquals("网络不给力，点击重试", status.getText().toString());
        offline(false);
        // The error status must read as the retry prompt, and tapping ll_pageserror after going
        // online is the retry being tested.
        root.findViewById(R.id.ll_pageserror).performClick();
        ListView lv = list(root, R.id.lv_list);
        waitFor(() -> count(lv) == 2);
        // Past the last page the rows stay and a toast says so.
        pull(root.findViewById(R.id.lv_list), true);
        waitFor(() -> "没有更多数据了".equals(latestToast()));
        // The count staying 2 after the toast shows that the empty page neither cleared nor
        // duplicated the rows.
        assertEquals(2, count(lv));
        clickRow(lv, 1);
        ExpertActivity expert = follow(ExpertActivity.class);
        // Row 1 is the second moderator, and the expert screen gets its id, 2, under the "info"
        // extra.
        assertEquals(2, expert.getIntent().getIntExtra("info", 0));
        waitFor(() -> expert.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        assertEquals("王医生", text(expert.getWindow().getDecorView(), R.id.expert_txt_name));
    }

    @Test
    public void organizationListPagesAndOpensAnOrganization() {
        View search = hostSearch();
        // Both tabs use the lv_list id, so the waits check the item type as well as the count, to
        // tell the tab's own rows from the other tab's.
        search.findViewById(R.id.tv_organization).performClick();
        ListView lv = list(search, R.id.lv_list);
        waitFor(() -> count(lv) == 2 && rows(lv).getItem(0) instanceof com.jaltezo.app.module.bean.Organization);
        pull(search.findViewById(R.id.lv_list), true);
        waitFor(() -> "没有更多数据了".equals(latestToast()));
        // Back on the expert tab, its list is still there.
        search.findViewById(R.id.tv_expert).performClick();
        ListView experts = list(search, R.id.lv_list);
        waitFor(() -> count(experts) == 2 && rows(experts).getItem(0) instanceof Expert);
        search.findViewById(R.id.tv_organization).performClick();
        // The check runs with no wait after switching back, so each tab must keep the list it
        // already loaded.
        assertEquals(2, count(list(search, R.id.lv_list)));

        clickRow(lv, 1);
        OrganizationActivity org = follow(OrganizationActivity.class);
        View root = org.getWindow().getDecorView();
        waitFor(() -> root.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        assertEquals("皮肤健康研究中心", text(root, R.id.txt_name));
        assertEquals("上海市徐汇区漕溪北路2号", text(root, R.id.txt_address));
        assertEquals("开展皮肤健康科普与研究。", text(root, R.id.txt_introduction));
        // The slider adds one point view per image, so two children means the organization has two
        // images.
        assertEquals(2, ((ViewGroup) root.findViewById(R.id.img_slider).findViewById(R.id.autoSlide_ll_points)).getChildCount());
    }

    @Test
    public void treatmentItemsOfAZoneShowTheChosenItem() {
        View search = hostSearch();
        search.findViewById(R.id.tv_project).performClick();
        // The first grid tag's name must appear as ProjectActivity's title before any load. The
        // title is asserted ahead of the wait below.
        AdapterView<?> grid = search.findViewById(R.id.project_fragment_lv_content);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(6, grid.getAdapter().getCount());
        assertEquals("医学护肤", ((Tag) grid.getAdapter().getItem(0)).name);
        grid.performItemClick(null, 0, 0);
        ProjectActivity project = follow(ProjectActivity.class);
        View root = project.getWindow().getDecorView();
        assertEquals("医学护肤", text(root, R.id.car_service_title_title));
        // Waiting on the instrument text as well as the loading view ties the wait to the first
        // item's details being bound, not just to the page load ending.
        waitFor(() -> root.findViewById(R.id.carService_title_loadingView).getVisibility() == View.GONE
                && "强脉冲光设备".equals(text(root, R.id.tv_instrument)));
        AdapterView<?> tags = root.findViewById(R.id.hlv_recommend);
        AdapterView<?> items = root.findViewById(R.id.hlv_three_recommend);
        assertEquals("光电治疗", ((Tag) tags.getAdapter().getItem(0)).name);
        assertEquals(2, items.getAdapter().getCount());
        assertEquals("改善肤色不均和细小皱纹。", text(root, R.id.project_introduction));

        // The expected instrument and medicine are read from the backend's data, the second item
        // of the first item group, so the check follows whatever that record holds.
        JSONObject second = backend.state().getJSONArray("item_groups").getJSONObject(0).getJSONArray("items").getJSONObject(1);
        // Clicking position 1 with its adapter id switches the details to that item. The medicine
        // is checked without its own wait, so it must be bound together with the instrument.
        items.performItemClick(null, 1, items.getAdapter().getItemId(1));
        waitFor(() -> second.getString("instrument").equals(text(root, R.id.tv_instrument)));
        assertEquals(second.getString("medicine"), text(root, R.id.tv_medicine));
    }

    @Test
    public void aZoneWhoseFirstTagHasNoItemsShowsItsTags() {
        // Zone 3 is opened with its id and name, and its first tag has no items. After loading,
        // the items strip must simply be empty.
        ProjectActivity project = launch(ProjectActivity.class, new Intent().putExtra("info", 3).putExtra("name", "生活护肤"));
        View root = project.getWindow().getDecorView();
        AdapterView<?> tags = root.findViewById(R.id.hlv_recommend);
        AdapterView<?> items = root.findViewById(R.id.hlv_three_recommend);
        waitFor(() -> root.findViewById(R.id.carService_title_loadingView).getVisibility() == View.GONE);
        assertEquals(0, items.getAdapter().getCount());
        // Tag 1 has items, so clicking it fills the details. Going back to tag 0 must empty the
        // strip again instead of keeping tag 1's items.
        tags.performItemClick(null, 1, 1);
        waitFor(() -> "水光注射仪".equals(text(root, R.id.tv_instrument)));
        tags.performItemClick(null, 0, 0);   // back to the tag without items
        assertEquals(0, items.getAdapter().getCount());
    }
}
