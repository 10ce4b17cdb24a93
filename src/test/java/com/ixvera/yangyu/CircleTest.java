/*
 * Robolectric tests that drive the circle and post screens against data held by
 * AppDriver.server(), whose tables (circles, posts, replies) the tests edit directly before
 * acting. Each test gets AppDriver.reset() from setUp. It then seeds rows, launches or hosts a
 * screen and clicks and types through AppDriver's static helpers. Finally it checks both the views
 * and the rows the app stored. When a writer screen finishes, its result is handed to the list or
 * detail screen with returnResult. The private helpers at the end build intents, search view
 * trees, rebuild an activity from saved state and answer the album picker with a generated JPEG.
 */
package com.ixvera.yangyu;

import static com.ixvera.yangyu.AppDriver.awaitNext;
import static com.ixvera.yangyu.AppDriver.click;
import static com.ixvera.yangyu.AppDriver.idle;
import static com.ixvera.yangyu.AppDriver.server;
import static com.ixvera.yangyu.AppDriver.text;
import static com.ixvera.yangyu.AppDriver.texts;
import static com.ixvera.yangyu.AppDriver.type;
import static com.ixvera.yangyu.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixvera.yangyu.activitys.HomeActivity;
import com.ixvera.yangyu.activitys.MyHomePage;
import com.ixvera.yangyu.activitys.PostDetailActivity;
import com.ixvera.yangyu.activitys.PostListActivity;
import com.ixvera.yangyu.activitys.PostReplyActivity;
import com.ixvera.yangyu.activitys.Posting;
import com.ixvera.yangyu.activitys.ShowBigImageList;
import com.ixvera.yangyu.activitys.SomeOnePostListActivity;
import com.ixvera.yangyu.app.AppConfig;
import com.ixvera.yangyu.bean.CircleInfo;
import com.ixvera.yangyu.bean.ImageItem;
import com.ixvera.yangyu.bean.PostInfo;
import com.ixvera.yangyu.bean.UserInfo;
import com.ixvera.yangyu.fragments.QunZuFragment;
import com.ixvera.yangyu.util.PreferenceUtils;
import com.ixvera.yangyu.util.SmileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/** Circles, post lists, post detail with replies, writing posts and replies, Posting, one user's posts. */
@RunWith(RobolectricTestRunner.class)
public class CircleTest {
	@Before
	public void setUp() throws Exception {
		// setUp never logs in, so every test starts as a guest; the last test relies on this for
		// its login-required toast before it calls loginAs.
		AppDriver.reset();
		// The loading dialog flips for ever: frames run only as the looper's clock is advanced.
		org.robolectric.shadows.ShadowChoreographer.setPaused(true);
	}

	@Test
	public void hostedCircleListShowsCountsAndOpensPostList() {
		AppDriver.loginAs("1");
		FragmentActivity host = hostCircles();
		assertTrue(texts(host).contains("动态"));
		// From the seeded data, the circle at position 1 has two followers and two posts;
		// openCircle below clicks the same position.
		View row = row(host, 1);
		assertEquals("美国留学圈", text(row, R.id.tv_circleName));
		assertEquals("2", text(row, R.id.tv_peopleCount));
		assertEquals("2", text(row, R.id.tv_postCount));
		PostListActivity list = openCircle(host, 1);
		assertTrue(texts(list).contains("美国留学圈 | 关注"));
	}

	@Test
	public void postListPagesFollowsAndPublishesOnTop() {
		AppDriver.loginAs("1");
		// These 15 posts join the circle's 2 seeded posts, so 17 in all. The first page holds 15
		// rows, and the adapter count is 15 + 2 because the list adds two items that are not
		// posts.
		for (int i = 0; i < 15; i++) {
			addPost(100 + i, 1, "2");
		}
		FragmentActivity host = hostCircles();
		PostListActivity list = openCircle(host, 1);
		ListView lv = list.findViewById(R.id.listView);
		assertTrue(waitFor(() -> lv.getAdapter().getCount() == 15 + 2, 5000));
		((ViewGroup) lv.getAdapter().getView(16, null, lv)).getChildAt(0).performClick();
		assertTrue(waitFor(() -> lv.getAdapter().getCount() == 17 + 2, 5000));

		// btn_complete toggles following the circle: the first click follows, shows a toast,
		// relabels the button and adds "1" to the circle's followers array on the server.
		click(list, R.id.btn_complete);
		assertTrue(waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertEquals("取消关注", text(list.getWindow().getDecorView(), R.id.btn_complete));
		assertTrue(server().find("circles", "id", 1).getJSONArray("followers").contains("1"));
		// The pause lets the hosted circle list refresh: 2 seeded followers plus the user gives
		// "3".
		idle(200);
		assertEquals("3", text(row(host, 1), R.id.tv_peopleCount));
		// A second click unfollows (back to 2 followers) and a third follows again, so the toggle
		// is checked in both directions more than once.
		click(list, R.id.btn_complete);
		assertTrue(waitFor(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertEquals(2, server().find("circles", "id", 1).getJSONArray("followers").size());
		click(list, R.id.btn_complete);
		assertTrue(waitFor(() -> server().find("circles", "id", 1).getJSONArray("followers").contains("1"), 5000));

		click(list, R.id.btn_publish);
		// btn_publish opens PostReplyActivity in new-post mode, shown by its title bar text.
		PostReplyActivity write = awaitNext(5000);
		assertTrue(texts(write).contains("发帖 | 发布"));
		type(write, R.id.et_post_title, "新帖标题");
		type(write, R.id.et_post_content, "新帖内容");
		click(write, R.id.btn_complete);
		assertTrue(waitFor(write::isFinishing, 5000));
		// After the result is delivered, the new post is the first post row (position 1), ahead of
		// the posts already loaded.
		returnResult(list, write);
		assertEquals("新帖标题", text(lv.getAdapter().getView(1, null, lv), R.id.tv_title));
		idle(200);
		// 17 posts plus the new one make 18.
		assertEquals("18", text(row(host, 1), R.id.tv_postCount));
		// A fresh PostListActivity loads only the first page again: 15 posts, with the new post
		// first.
		ListView again = openCircle(host, 1).findViewById(R.id.listView);
		assertTrue(waitFor(() -> again.getAdapter().getCount() == 15 + 2
				&& "新帖标题".equals(text(again.getAdapter().getView(1, null, again), R.id.tv_title)), 5000));
	}

	@Test
	public void postDetailShowsPictureAndRepliesTakesCommentAndReply() throws Exception {
		AppDriver.loginAs("1");
		// store() returns the reference saved in post 1's pics; the ShowBigImageList intent at the
		// end must carry the same string.
		String pic = server().store("p1.jpg", jpeg());
		server().find("posts", "id", 1).put("pics", new JSONArray().fluentAdd(pic));
		// Fifteen type-1 replies by user "3", ids 10 to 24, contents numbered 0 to 14; together
		// with the 2 seeded replies, post 1 has 17.
		for (int i = 0; i < 15; i++) {
			server().table("replies").add(new JSONObject().fluentPut("id", 10 + i).fluentPut("postId", 1)
					.fluentPut("userId", "3").fluentPut("type", 1).fluentPut("content", "楼" + i).fluentPut("subTime", 1L));
		}
		PostDetailActivity detail = AppDriver.launch(new Intent(app(), PostDetailActivity.class).putExtra("postId", "1"));
		ListView lv = detail.findViewById(R.id.listview);
		// The adapter is null until the detail loads. Its items are the head at position 0, the 15
		// replies of the first page and one more item at the end.
		assertTrue(waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 15 + 2, 5000));
		assertTrue(waitFor(() -> texts(detail).contains("美国研究生申请时间线"), 2000));
		View head = lv.getAdapter().getView(0, null, lv);
		// The post picture is decoded after the text shows, so the test waits for the drawable
		// instead of checking once.
		assertTrue(waitFor(() -> ((ImageView) head.findViewById(R.id.img_pic)).getDrawable() != null, 5000));
		// Clicking the last item (position 16) loads the other 2 replies: 17 + 2 items, and the
		// head reads 17 replies.
		lv.getAdapter().getView(16, null, lv).performClick();
		assertTrue(waitFor(() -> lv.getAdapter().getCount() == 17 + 2, 5000));
		assertEquals("17回复", text(head, R.id.tv_replyCount));

		click(detail, R.id.btn_reply);
		PostReplyActivity write = awaitNext(5000);
		assertTrue(texts(write).contains("评论 | 发表"));
		type(write, R.id.et_post_content, "同问");
		pickAlbumPicture(write);
		// Without the temp folder the picture itself is sent.
		File[] temps = new File(AppConfig.IMAGE_TEMP_DIR).listFiles();
		for (int k = 0; temps != null && k < temps.length; k++) {
			temps[k].delete();
		}
		new File(AppConfig.IMAGE_TEMP_DIR).delete();
		click(write, R.id.btn_complete);
		assertTrue(waitFor(write::isFinishing, 5000));
		// The reply stored on the server carries exactly the one album picture.
		assertEquals(1, server().find("replies", "content", "同问").getJSONArray("pics").size());
		returnResult(detail, write);
		// The new comment is inserted at position 1 and the head count goes from 17 to 18.
		assertEquals("同问", text(lv.getAdapter().getView(1, null, lv), R.id.tv_text));
		assertEquals("18回复", text(head, R.id.tv_replyCount));

		// Position 2 now holds the reply with content 楼14; the referId check below confirms it.
		// Its tv_reply opens the writer addressed to that reply's author.
		lv.getAdapter().getView(2, null, lv).findViewById(R.id.tv_reply).performClick();
		write = awaitNext(5000);
		assertTrue(texts(write).contains("回复 英国通Leo"));
		type(write, R.id.et_post_content, "我来答");
		click(write, R.id.btn_complete);
		assertTrue(waitFor(write::isFinishing, 5000));
		returnResult(detail, write);
		// The answer lands directly under the reply it answers. tv_name2 shows the replied-to
		// author, and the stored row has type 2 and referId set to that reply's id.
		View reply = lv.getAdapter().getView(3, null, lv);
		assertEquals("我来答", text(reply, R.id.tv_text));
		assertEquals("英国通Leo", text(reply, R.id.tv_name2));
		JSONObject stored = server().find("replies", "content", "我来答");
		assertEquals(2, stored.getIntValue("type"));
		assertEquals(server().find("replies", "content", "楼14").get("id"), stored.get("referId"));

		// The head's avatar opens MyHomePage for the post author, user "2"; btn_pic opens
		// ShowBigImageList with the post's picture list.
		head.findViewById(R.id.img_head).performClick();
		Intent i = shadowOf(app()).getNextStartedActivity();
		assertEquals(MyHomePage.class.getName(), i.getComponent().getClassName());
		assertEquals("2", ((UserInfo) i.getSerializableExtra("user")).getId());
		head.findViewById(R.id.btn_pic).performClick();
		i = shadowOf(app()).getNextStartedActivity();
		assertEquals(ShowBigImageList.class.getName(), i.getComponent().getClassName());
		assertEquals(pic, i.getStringArrayListExtra("PICS").get(0));
	}

	@Test
	public void newPostWithAlbumPictureAndExpressionIsStoredAndShownOnNextLoad() throws Exception {
		AppDriver.loginAs("1");
		// Circle 2 is launched directly, without the circle tabs; the idle gives its first load
		// time to finish.
		PostListActivity list = AppDriver.launch(circleIntent(2));
		idle(500);
		click(list, R.id.btn_publish);
		// The writer is built through an ActivityController instead of AppDriver so that turn()
		// can pause, save and rebuild it.
		ActivityController<PostReplyActivity> writing = Robolectric.buildActivity(PostReplyActivity.class,
				shadowOf(app()).getNextStartedActivity()).setup();
		ImageItem item = pickAlbumPicture(writing.get());
		// A turn of the screen keeps the picture just picked, not a list that an earlier camera use saved.
		PreferenceUtils.setPrefString(app(), "last_load_pic", item.getSourcePath());
		// pic_array lists the item twice, so the single picture stored on the server below shows
		// the restored state was used rather than this list.
		PreferenceUtils.setPrefString(app(), "pic_array", JSON.toJSONString(Arrays.asList(item, item)));
		PostReplyActivity write = turn(writing);
		type(write, R.id.et_post_title, "伦敦租房");
		type(write, R.id.et_post_content, "求推荐");
		// btn_face opens the expression pager; clicking item 0 of its first GridView appends
		// SmileUtils.ee_1 to the content.
		click(write, R.id.btn_face);
		idle(300);
		GridView faces = first(write.findViewById(R.id.vPager), GridView.class);
		faces.performItemClick(null, 0, 0);
		click(write, R.id.btn_complete);
		assertTrue(waitFor(write::isFinishing, 5000));
		JSONObject post = server().find("posts", "title", "伦敦租房");
		assertEquals("求推荐" + SmileUtils.ee_1, post.getString("content"));
		assertEquals("1", post.getString("userId"));
		assertEquals(1, post.getJSONArray("pics").size());

		PostListActivity again = AppDriver.launch(circleIntent(2));
		ListView lv = again.findViewById(R.id.listView);
		// Circle 2 now has its seeded post and the new one: 2 posts plus the 2 extra adapter
		// items, with the new post at position 1.
		assertTrue(waitFor(() -> lv.getAdapter().getCount() == 2 + 2, 5000));
		View row = lv.getAdapter().getView(1, null, lv);
		assertEquals("伦敦租房", text(row, R.id.tv_title));
		assertTrue(waitFor(() -> ((ImageView) row.findViewById(R.id.img_pic)).getDrawable() != null, 5000));
	}

	@Test
	public void postingFromHomeDialogSendsPartnerPostWithTag() throws Exception {
		AppDriver.loginAs("1");
		HomeActivity home = AppDriver.launch(new Intent(app(), HomeActivity.class));
		// btn_post shows a dialog; clickText on one of its options starts Posting, which is again
		// built through a controller so it can be turned.
		click(home, R.id.btn_post);
		idle(300);
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "找伙伴");
		ActivityController<Posting> writing = Robolectric.buildActivity(Posting.class,
				shadowOf(app()).getNextStartedActivity()).setup();
		// The label choices load asynchronously, so the test waits for them here and again after
		// the rebuild.
		assertTrue(waitFor(() -> texts(writing.get()).contains("一起备考托福 | 找室友"), 5000));
		pickAlbumPicture(writing.get());
		Posting posting = turn(writing);
		assertTrue(waitFor(() -> texts(posting).contains("一起备考托福 | 找室友"), 5000));
		// The chosen label, the text and the picture picked before the turn all end up in one
		// stored post of type 1.
		clickText(posting.getWindow().getDecorView(), "找室友");
		type(posting, R.id.et_post_content, "找个室友一起住");
		click(posting, R.id.btn_complete);
		assertTrue(waitFor(posting::isFinishing, 5000));
		assertEquals("发帖成功", ShadowToast.getTextOfLatestToast());
		JSONObject post = server().find("posts", "content", "找个室友一起住");
		assertEquals(1, post.getIntValue("type"));
		assertEquals("找室友", post.getJSONArray("labels").getJSONObject(0).getString("label"));
		assertEquals(1, post.getJSONArray("pics").size());
	}

	@Test
	public void someOnesPostsArePagedAndOpenPosts() {
		AppDriver.loginAs("1");
		// User "2" ends with 16 posts: these 15 and one seeded post. The first page shows 15 + 2
		// items, and loading more gives 16 + 2.
		for (int i = 0; i < 15; i++) {
			addPost(100 + i, 2, "2");
		}
		SomeOnePostListActivity list = AppDriver.launch(userIntent("2", "留学达人Amy"));
		ListView lv = list.findViewById(R.id.listView);
		assertTrue(waitFor(() -> lv.getAdapter().getCount() == 15 + 2, 5000));
		assertTrue(texts(list).contains("留学达人Amy的帖子"));
		((ViewGroup) lv.getAdapter().getView(16, null, lv)).getChildAt(0).performClick();
		assertTrue(waitFor(() -> lv.getAdapter().getCount() == 16 + 2, 5000));
		// Position 16 is the last post row after both pages; it holds the seeded post with id 1,
		// which opens PostDetailActivity.
		lv.performItemClick(null, 16, 0);
		Intent i = shadowOf(app()).getNextStartedActivity();
		assertEquals(PostDetailActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(1, ((PostInfo) i.getSerializableExtra("PostInfo")).getId());
		// A row's tv_from opens the post list of the circle the post belongs to.
		lv.getAdapter().getView(1, null, lv).findViewById(R.id.tv_from).performClick();
		assertEquals(PostListActivity.class, AppDriver.next().getClass());

		// For the logged-in user's own id, the title becomes the own-posts wording instead of the
		// user's name.
		SomeOnePostListActivity mine = AppDriver.launch(userIntent("1", "小明"));
		assertTrue(texts(mine).contains("我的帖子"));
	}

	@Test
	public void emptyTextsAndRefusedRepliesShowTheirMessages() {
		// A writer given a CircleInfo writes a post, and one given a PostInfo writes a reply; each
		// mode has its own empty-text toast, and neither sends anything.
		PostReplyActivity write = AppDriver.launch(new Intent(app(), PostReplyActivity.class)
				.putExtra("CircleInfo", circle(1)));
		click(write, R.id.btn_complete);
		assertEquals("怎么能没内容呢", ShadowToast.getTextOfLatestToast());
		PostInfo post = new PostInfo();
		post.setId(1);
		write = AppDriver.launch(new Intent(app(), PostReplyActivity.class).putExtra("PostInfo", post));
		click(write, R.id.btn_complete);
		assertEquals("就说点什么嘛", ShadowToast.getTextOfLatestToast());
		type(write, R.id.et_post_content, "游客回复");
		click(write, R.id.btn_complete);
		// As a guest, a non-empty reply is refused with the login toast.
		assertTrue(waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()), 5000));

		AppDriver.loginAs("1");
		post.setId(999);
		write = AppDriver.launch(new Intent(app(), PostReplyActivity.class).putExtra("PostInfo", post));
		type(write, R.id.et_post_content, "回复");
		click(write, R.id.btn_complete);
		assertTrue(waitFor(() -> "帖子不存在".equals(ShadowToast.getTextOfLatestToast()), 5000));
		// The replies table still holds only its 2 seeded rows, so neither refused reply was
		// stored.
		assertEquals(2, server().table("replies").size());
	}

	private static android.app.Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Hosts QunZuFragment (the circle tabs), which nothing in the app hosts, and waits for the circles. */
	private static FragmentActivity hostCircles() {
		// A bare FragmentActivity hosts the fragment in the content frame; waiting for a circle
		// name shows the list has loaded.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new QunZuFragment()).commit();
		assertTrue(waitFor(() -> texts(host).contains("澳洲留学圈"), 5000));
		return host;
	}

	private static View row(Activity host, int position) {
		ListView lv = host.findViewById(R.id.lv_allCircle);
		// Each call builds a fresh row from the adapter with no recycled view, so it shows current
		// data without scrolling.
		return lv.getAdapter().getView(position, null, lv);
	}

	private static PostListActivity openCircle(Activity host, int position) {
		ListView lv = host.findViewById(R.id.lv_allCircle);
		// The row is clicked through the ListView so the fragment's item listener runs;
		// assertNotNull fails the test if awaitNext gives no screen.
		lv.performItemClick(null, position, 0);
		PostListActivity list = awaitNext(5000);
		assertNotNull(list);
		return list;
	}

	private static void addPost(int id, int circleId, String userId) {
		// All generated posts share subTime 1, and titles differ only by id.
		server().table("posts").add(new JSONObject().fluentPut("id", id).fluentPut("circleId", circleId)
				.fluentPut("userId", userId).fluentPut("title", "帖子" + id).fluentPut("content", "内容")
				.fluentPut("subTime", 1L));
	}

	private static CircleInfo circle(int id) {
		// Only id and name are set; the post-list and writer screens under test need no other
		// fields.
		CircleInfo c = new CircleInfo();
		c.setId(id);
		c.setName("圈" + id);
		return c;
	}

	private static Intent circleIntent(int id) {
		// The cast makes the call use the Serializable overload of putExtra.
		return new Intent(app(), PostListActivity.class).putExtra("CircleInfo", (Serializable) circle(id));
	}

	private static Intent userIntent(String id, String alias) {
		UserInfo u = new UserInfo();
		u.setId(id);
		u.setAlias(alias);
		return new Intent(app(), SomeOnePostListActivity.class).putExtra("userInfo", u);
	}

	private static void returnResult(Activity parent, Activity child) {
		// receiveResult hands the child's own intent, result code and data to the parent's result
		// handling; the idle lets the parent's list update before the caller checks it.
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		idle(100);
	}

	private static void clickText(View root, String text) {
		// The search is depth-first and does not stop at the first match, so every TextView with
		// exactly this text gets clicked.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			root.performClick();
		} else if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				clickText(((ViewGroup) root).getChildAt(i), text);
			}
		}
	}

	private static <T extends View> T first(View root, Class<T> type) {
		// The root itself is tested first; the search is depth-first and returns null when no view
		// of the type exists.
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			T found = first(((ViewGroup) root).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Turns the screen: the activity stops with its saved state and a new one is built from that state. */
	private static <T extends Activity> T turn(ActivityController<T> c) {
		Bundle state = new Bundle();
		// The pause, save, stop and destroy order follows a configuration change. The new instance
		// gets the same intent, and setup(state) hands it the saved bundle.
		c.pause().saveInstanceState(state).stop().destroy();
		@SuppressWarnings("unchecked")
		Class<T> cls = (Class<T>) c.get().getClass();
		return Robolectric.buildActivity(cls, c.get().getIntent()).setup(state).get();
	}

	/** Picks one picture in the album through the write screen's add-picture dialog. */
	private static ImageItem pickAlbumPicture(Activity write) throws Exception {
		// Opens the add-picture dialog and chooses the album button. The album intent it starts is
		// answered with RESULT_OK and an img_list holding one ImageItem whose paths point to a
		// freshly written JPEG in the cache dir, overwritten on each call.
		click(write, R.id.btn_takePhoto);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_phone_photo).performClick();
		Intent album = shadowOf(app()).getNextStartedActivity();
		File f = new File(app().getCacheDir(), "album.jpg");
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(jpeg());
		}
		ImageItem item = new ImageItem();
		item.setSourcePath(f.getPath());
		item.setSmallImagePath(f.getPath());
		ArrayList<ImageItem> items = new ArrayList<>();
		items.add(item);
		shadowOf(write).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("img_list", items));
		return item;
	}

	private static byte[] jpeg() {
		// A 16×16 bitmap filled with one colour and compressed as JPEG at quality 90 gives bytes
		// that both the server store and the app's image loading accept.
		Bitmap b = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xFF3366CC);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}
}
