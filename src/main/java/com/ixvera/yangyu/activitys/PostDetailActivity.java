/*
 * Shows one forum post with its replies. onCreate takes a PostInfo from the "PostInfo" extra or,
 * failing that, only a "postId", then builds a header view and asks for the first page of replies.
 * When the post is known, showPostInfo fills the header and sets up the reply list, footer and
 * adapter. Tapping the footer requests the next page through PostDetailCallback. A reply written
 * in PostReplyActivity comes back to onActivityResult and is inserted locally. finish always
 * returns the post, with its updated reply count, under result code 11.
 */
package com.ixvera.yangyu.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.adapter.GridPicAdapter;
import com.ixvera.yangyu.adapter.PostReplyAdapter;
import com.ixvera.yangyu.adapter.ViewHolder;
import com.ixvera.yangyu.app.AppConfig;
import com.ixvera.yangyu.bean.PostInfo;
import com.ixvera.yangyu.bean.PostReplyInfo;
import com.ixvera.yangyu.util.DimenUtils;
import com.ixvera.yangyu.util.GlideUtil;
import com.ixvera.yangyu.util.SmileUtils;
import com.ixvera.yangyu.util.StringUtils;
import com.ixvera.yangyu.util.YyRequestParams;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子详情
 */
public class PostDetailActivity extends BaseActivity implements View.OnClickListener,
		android.widget.AdapterView.OnItemClickListener, PostReplyAdapter.OnReplyBtnClickListener {
	public static final int REQUEST_CODE_CAMERA = 18;
	public static final int REQUEST_CODE_LOCAL = 19;

	private View headView;
	private TextView fromText;
	PostInfo postInfo;
	private TextView titleText;
	private TextView contentText;
	private TextView userNameText;
	TextView replyCountText;
	private TextView timeText;
	private ListView listView;
	private View picLayout;
	private View label1View, label2View, label4View;
	private ImageView headImage;
	private ImageView picImage;
	private View authIcon;
	PostReplyAdapter replyAdapter;
	/**
	 * Shared with replyAdapter. onActivityResult inserts into this same list and hands it back to
	 * the adapter.
	 */
	List<PostReplyInfo> replies = new ArrayList<>();
	private View footerView;
	private TextView loadMoreText;
	private ProgressBar footerProgress;
	/**
	 * Set true when the footer is clicked and false by showLoadEnd.
	 */
	boolean loadingMore = true;
	private PostReplyInfo replyInfo;
	private int replyPosition;
	private String postId;

	/**
	 * Shows the first label as the source, or hides it. Title and content pass through SmileUtils
	 * into spannable text. The verified icon appears for accType 1. rmd codes 1, 3 and 4 reveal
	 * label1, label4 and label2; other codes are ignored. Then it attaches the header, a load-more
	 * footer and the reply adapter.
	 */
	final void showPostInfo() {
		if (postInfo.getLabels() != null && postInfo.getLabels().size() > 0) {
			fromText.setText(postInfo.getLabels().get(0).getLabel());
		} else {
			fromText.setVisibility(View.GONE);
		}
		timeText.setText(StringUtils.friendly_time(postInfo.getSubTime()));
		userNameText.setText(postInfo.getUser().getAlias());
		replyCountText.setText(postInfo.getCountResponse() + "回复");
		if (!StringUtils.isEmpty(postInfo.getTitle())) {
			titleText.setVisibility(View.VISIBLE);
			Spannable span = SmileUtils.getSmiledText(this,
					(postInfo.getTitle() + ""));
			// 设置内容
			titleText.setText(span, TextView.BufferType.SPANNABLE);
		} else {
			titleText.setVisibility(View.GONE);
		}
		if (!StringUtils.isEmpty(postInfo.getContent())) {
			contentText.setVisibility(View.VISIBLE);
			Spannable span = SmileUtils.getSmiledText(this,
					(postInfo.getContent()));
			// 设置内容
			contentText.setText(span, TextView.BufferType.SPANNABLE);
		} else {
			contentText.setVisibility(View.GONE);
		}

		GlideUtil.load_head(this, postInfo.getUser().getIcon(), headImage);
		if (postInfo.getUser().getAccType() == 1) {
			authIcon.setVisibility(View.VISIBLE);
		}
		int rmds[] = postInfo.getRmd();
		if (rmds != null) {
			for (int i = 0; i < rmds.length; i++) {
				switch (rmds[i]) {
				case 1:
					label1View.setVisibility(View.VISIBLE);
					break;
				case 3:
					label4View.setVisibility(View.VISIBLE);
					break;
				case 4:
					label2View.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
			}
		}

		ArrayList<String> pics = postInfo.getPics();
		GridView gridView = (GridView) ViewHolder.get(headView, R.id.gv_pics);
		LinearLayout.LayoutParams layoutParams = null;
		if (pics != null) {
			gridView.setVisibility(View.VISIBLE);
			// Picture layout by count. One picture uses the single large image. Two or four use a
			// 2-column grid 163dp wide. Any other count uses 3 columns at 246dp, so 6 pictures
			// give two rows of 3.
			if (pics.size() == 1) {
				gridView.setVisibility(View.GONE);
				picLayout.setVisibility(View.VISIBLE);
				GlideUtil.load(this, pics.get(0), picImage);
			} else if (pics.size() == 2 || pics.size() == 4) {
				gridView.setNumColumns(2);
				layoutParams = new LinearLayout.LayoutParams(DimenUtils.dip2px(this, 163),
						LinearLayout.LayoutParams.WRAP_CONTENT);
			} else {
				gridView.setNumColumns(3);
				layoutParams = new LinearLayout.LayoutParams(DimenUtils.dip2px(this, 246),
						LinearLayout.LayoutParams.WRAP_CONTENT);
			}

			// layoutParams stays null only in the single-picture case, so the single image is
			// hidden whenever the grid is used.
			if (layoutParams != null) {
				layoutParams.topMargin = DimenUtils.dip2px(this, 6);
				gridView.setLayoutParams(layoutParams);
				picLayout.setVisibility(View.GONE);
			}
		} else {
			picLayout.setVisibility(View.GONE);
		}

		gridView.setAdapter(new GridPicAdapter(this, pics));
		gridView.setOnItemClickListener(this);

		listView = (ListView) getViewById(R.id.listview);
		// The header, and below it the footer, are added before setAdapter, because on older
		// platform versions ListView rejects headers added after an adapter is set.
		listView.addHeaderView(headView);

		footerView = LayoutInflater.from(this).inflate(
				R.layout.pull_to_refresh_load_more, null);
		footerView.setVisibility(View.VISIBLE);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.pull_to_refresh_progress);
		loadMoreText = (TextView) footerView.findViewById(R.id.load_more);
		footerView.setOnClickListener(this);
		listView.addFooterView(footerView);
		replyAdapter = new PostReplyAdapter(this, replies);
		replyAdapter.setOnReplyBtnClickListener(this);
		listView.setAdapter(replyAdapter);
	}

	final void showFooterLoading() {
		footerProgress.setVisibility(View.VISIBLE);
		loadMoreText.setText(R.string.p2refresh_doing_end_refresh);
	}

	/**
	 * Ends a page load: the spinner is hidden and the footer again offers to load more.
	 */
	final void showLoadEnd() {
		loadingMore = false;
		footerProgress.setVisibility(View.GONE);
		loadMoreText.setText(R.string.p2refresh_end_click_load_more);
	}

	/**
	 * pageid is incremented before the request is built. The call from onCreate and each later
	 * footer click therefore ask for the next page of 15 replies. Clearing the static
	 * HttpUtils.sHttpCache keeps the GET from being answered out of cache.
	 */
	private void loadReplies() {
		pageid++;
		YyRequestParams params = new YyRequestParams();
		params.addQueryStringParameter("id", postId + "");
		params.addQueryStringParameter("pagesize", String.valueOf(15));
		params.addQueryStringParameter("pageid", String.valueOf(pageid));
		HttpUtils httpUtils = new HttpUtils();
		HttpUtils.sHttpCache.clear();
		httpUtils.send(HttpRequest.HttpMethod.GET, AppConfig.URL_GETFORUMDETAIL, params,
				new PostDetailCallback(this));
	}

	/**
	 * True when replying to the post itself, false when replying to another reply.
	 * onActivityResult uses it to choose the type and the insert position.
	 */
	private boolean isPostReply = true;

	@Override
	public void OnReplyBtnClicked(int position, PostReplyInfo replyInfo) {
		replyPosition = position;
		isPostReply = false;
		this.replyInfo = replyInfo;
		Bundle bundle = new Bundle();
		bundle.putSerializable("PostReplyInfo", replyInfo);
		openActivity(PostReplyActivity.class, bundle);
	}

	/**
	 * Every close through finish, including the back key, returns the current post so the caller
	 * can pick up the changed reply count.
	 */
	@Override
	public void finish() {
		Intent resultIntent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("POSTINFO", postInfo);
		resultIntent.putExtras(bundle);
		setResult(11, resultIntent);
		super.finish();
	}

	@Override
	protected void initView() {
		TextView btnBack = getViewById(R.id.btn_back);
		Button btnComplete = getViewById(R.id.btn_complete);
		btnComplete.setVisibility(View.GONE);
		btnBack.setText("帖子详情");
		getViewById(R.id.btn_reply).setOnClickListener(this);
		headView = View.inflate(this, R.layout.layout_postdetail_head, null);
		headView.findViewById(R.id.btn_post).setBackgroundResource(
				R.drawable.bg_reply_single);
		fromText = ViewHolder.get(headView, R.id.tv_from);
		timeText = ViewHolder.get(headView, R.id.tv_time);
		titleText = ViewHolder.get(headView, R.id.tv_title);
		contentText = ViewHolder.get(headView, R.id.tv_text);
		// A large line limit lets the full title and body show on the detail screen.
		titleText.setMaxLines(1000);
		contentText.setMaxLines(1000);
		userNameText = ViewHolder.get(headView, R.id.tv_userName);
		replyCountText = ViewHolder.get(headView, R.id.tv_replyCount);
		headImage = ViewHolder.get(headView, R.id.img_head);
		authIcon = ViewHolder.get(headView, R.id.icon_authentication);
		headImage.setOnClickListener(this);
		picLayout = ViewHolder.get(headView, R.id.rl_pic);
		picImage = ViewHolder.get(headView, R.id.img_pic);
		ViewHolder.get(headView, R.id.btn_pic).setOnClickListener(this);
		label1View = ViewHolder.get(headView, R.id.img_postLabel1);
		label2View = ViewHolder.get(headView, R.id.img_postLabel2);
		label4View = ViewHolder.get(headView, R.id.img_postLabel4);
		label1View.setVisibility(View.GONE);
		label2View.setVisibility(View.GONE);
		label4View.setVisibility(View.GONE);

		ViewHolder.get(headView, R.id.btn_replyPost).setOnClickListener(this);
		// With only a postId, showPostInfo is skipped here. The list, footer and adapter then stay
		// unset until showPostInfo runs.
		if (postInfo != null) {
			showPostInfo();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// data is read only on RESULT_OK. A reply to the post gets type 1 and goes to the top. A
		// reply to a reply gets type 2, refers to its target, and goes right after it.
		if (resultCode == RESULT_OK) {
			PostReplyInfo info = (PostReplyInfo) data.getExtras()
					.getSerializable("PostReplyInfo");
			if (isPostReply) {
				info.setType(1);
				replies.add(0, info);
			} else {
				info.setType(2);
				info.setRefer(replyInfo);
				replies.add(replyPosition + 1, info);

			}
			replyAdapter.setData(replies);
			postInfo.setCountResponse(postInfo.getCountResponse() + 1);
			replyCountText.setText(postInfo.getCountResponse() + "回复");
			// Position 0 is the header, so list position 1 is the newly inserted top reply.
			if (isPostReply)
				listView.setSelection(1);
			else {
				listView.setSelection(replyPosition + 1);
			}
			replyAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The footer is matched by reference, not by id.
		if (footerView == v) {
			loadingMore = true;
			loadReplies();
		} else if (id == R.id.btn_replyPost) {
			isPostReply = true;
			Bundle bundle = new Bundle();
			bundle.putSerializable("PostInfo", postInfo);
			openActivity(PostReplyActivity.class, bundle);
		} else if (id == R.id.img_head) {
			Intent intent = new Intent(this, MyHomePage.class);
			// Opens the poster's home page with flag 2 and the poster's user object.
			intent.putExtra("flag", 2);
			intent.putExtra("user", postInfo.getUser());
			startActivity(intent);
		} else if (id == R.id.btn_pic) {
			Intent intent = new Intent(this, ShowBigImageList.class);
			intent.putStringArrayListExtra("PICS", postInfo.getPics());
			startActivity(intent);
		} else if (id == R.id.tv_from) {
			Intent intent = new Intent(this, PostListActivity.class);
			intent.putExtra("CircleInfo", postInfo.getCircle());
			startActivity(intent);
		} else if (id == R.id.btn_reply) {
			isPostReply = true;
			Bundle bundle = new Bundle();
			bundle.putSerializable("PostInfo", postInfo);
			openActivity(PostReplyActivity.class, bundle);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_postdetail);
		postInfo = (PostInfo) getIntent().getSerializableExtra("PostInfo");
		if (postInfo == null) {
			// Without a PostInfo, only the id is known. It is still enough for loadReplies.
			postId = getIntent().getStringExtra("postId");
		} else {
			postId = postInfo.getId() + "";
		}
		initView();
		loadReplies();

	}

	/**
	 * Opens the full-size picture list starting at the tapped grid position.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, ShowBigImageList.class);
		intent.putExtra("INDEX", position);
		intent.putStringArrayListExtra("PICS", postInfo.getPics());
		startActivity(intent);
	}

}
