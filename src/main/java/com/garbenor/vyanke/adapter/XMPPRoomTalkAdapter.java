/*
 * Shows chat-room messages as list rows, treating each list element as a User. getView inflates a
 * new row for every position. It picks the "mine" layout when the sender's user name equals the
 * login id read in the constructor, and the other-user layout otherwise. It then fills in a blue
 * display name, either an image (tapping it forwards to the registered ImageClick) or emoji text,
 * and a reformatted timestamp. The four view fields are shared scratch state that each getView
 * call overwrites, so they only ever point at the row bound last.
 */
package com.garbenor.vyanke.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.garbenor.vyanke.R;
import com.garbenor.vyanke.groupchatim.StringUtil;
import com.garbenor.chat.SmileyManager;
import com.garbenor.vyanke.groupchatim.User;
import com.garbenor.vyanke.groupchatim.imageClickListener.ImageClick;
import com.garbenor.vyanke.imagegallery.listutils.NormalLoadPictrue;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XMPPRoomTalkAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	/**
	 * Login name read from the "userAndPass" preferences key "user", or null when absent; with
	 * null, userName.equals(userId) is false, so every row uses the other-user layout.
	 */
	private String userId;
	// 创建存储在SD卡中的文件路径字段
	public static final String SDCARD_PATH = Environment
			.getExternalStorageDirectory().toString();
	/**
	 * Disk-cache directory for initImageLoader, resolving to <external storage>/demo/images/ with
	 * a trailing separator.
	 */
	public static final String IMAGES_FOLDER = SDCARD_PATH + File.separator
			+ "demo" + File.separator + "images" + File.separator;
	/**
	 * Static display options, assigned only inside initImageLoader and also set as the image
	 * loader's defaults there.
	 */
	public static DisplayImageOptions mNormalImageOptions;
	private TextView talkInfo;
	private TextView takeName;
	private TextView talkInfoTime;
	private ImageView talkInfoImage;
	/**
	 * Raw list held by reference; every element must be a User, or the casts in getView throw
	 * ClassCastException.
	 */
	private List getData;
	private Context context;
	ImageClick imageClickListener;

	/**
	 * Keeps the caller's list itself, so later changes to it show up in getCount and getView.
	 */
	public XMPPRoomTalkAdapter(Context context, List getData) {

		layoutInflater = LayoutInflater.from(context);
		this.getData = getData;
		this.context = context;
		// 获取登录者Id
		SharedPreferences mSharedPreferences = context.getSharedPreferences(
				"userAndPass", Context.MODE_PRIVATE);
		userId = mSharedPreferences.getString("user", null);

	}

	/**
	 * 设置UIL
	 * 
	 * @param context
	 */
	private void initImageLoader(Context context) {
		// Memory cache is capped at one fifth of the max heap, e.g. a 64 MB heap gives about 12.8
		// MB; LruMemoryCache is used on API 9 and above, LRULimitedMemoryCache below that.
		MemoryCache memoryCache;
		// 创建一个最大只能为heapSize1/5的强引用缓冲区
		int memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / 5);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			memoryCache = new LruMemoryCache(
					memoryCacheSize);
		} else {
			memoryCache = new LRULimitedMemoryCache(memoryCacheSize);
		}
		// 显示图片的配置
		mNormalImageOptions = new DisplayImageOptions.Builder()
				.bitmapConfig(android.graphics.Bitmap.Config.RGB_565)
				.cacheInMemory(true).cacheOnDisc(true)
				.resetViewBeforeLoading(true).build();
		// 创建配置ImageLoader
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.defaultDisplayImageOptions(mNormalImageOptions)
				// 建立一个硬盘缓存区
				.denyCacheImageMultipleSizesInMemory()
				.diskCache(new UnlimitedDiskCache(
						new File(IMAGES_FOLDER)))
				.memoryCache(memoryCache)
				// 队列顺序指定加载图片优先级
				.tasksProcessingOrder(QueueProcessingType.LIFO).threadPriority(3).threadPoolSize(3).build();
		// ImageLoader is a process-wide singleton, so this configuration applies to every caller
		// of getInstance.
		ImageLoader.getInstance().init(config);
	}

	// 将UTC时间字符串转换成东8区的时间字符串
	private String stringToDate(String time) {
		// Both formatters use the device default zone, so the net effect is the input clock time
		// shifted forward by the raw GMT+8 offset of 28,800,000 ms, e.g. 00:30:00.000 becomes
		// 08:30:00.
		SimpleDateFormat sdf2 = new SimpleDateFormat(
				"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date date = sdf2.parse(time);
			TimeZone timeZoneGmt8 = TimeZone.getTimeZone("GMT+8"); // 获取东8区时区
			Long l8 = date.getTime() + timeZoneGmt8.getRawOffset();
			return sdf.format(new Date(l8));
		} catch (Exception e) {
			// Any parse failure, including a null input, lands here and the method returns null;
			// setText(null) then leaves the time view empty.
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Registers the tap callback for image messages; it may stay null, since onClick checks for
	 * that before calling.
	 */
	public void setImageOnClick(ImageClick imageClick) {
		this.imageClickListener = imageClick;
	}
	/**
	 * convertView is never reused: a fresh row is inflated on every call.
	 */
	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String userName;
		userName = ((User) getData.get(position)).getUserName();
		// getUserName must be non-null, or this comparison throws.
		if (!userName.equals(userId)) {
			convertView = layoutInflater.inflate(R.layout.xmppfrienditem, null);
			talkInfo = (TextView) convertView.findViewById(R.id.talkInfo);
			takeName = (TextView) convertView.findViewById(R.id.takeName);
			talkInfoImage = (ImageView) convertView.findViewById(R.id.talkInfoImage);
			talkInfoTime = (TextView) convertView.findViewById(R.id.talkInfoTime);
			// 这里是另一个用户

		} else {
			// 自己
			convertView = layoutInflater.inflate(R.layout.xmppmyitem, null);
			talkInfo = (TextView) convertView.findViewById(R.id.talkMyInfo);
			takeName = (TextView) convertView.findViewById(R.id.takeMYName);
			talkInfoImage = (ImageView) convertView
					.findViewById(R.id.talkMyInfoImage);
			talkInfoTime = (TextView) convertView.findViewById(R.id.talkMyInfoTime);
		}

		if ("vyk_kefu01".equals(userName)) {

			userName += "V研客客服01";
		} else {
			userName += "匿名用户";
		}

		// 获取昵称（talkName）
		String takeName2 = ((User) getData.get(position)).getNickName();

		SpannableStringBuilder style = null;
		// An empty nickname falls back to the user name, and an all-digit name of 4 to 7
		// characters gets the "研客" prefix: "12345" becomes "研客12345", while "123" or "12345678"
		// stay as they are.
		if (takeName2 == null || "".equals(takeName2)) {
			// 如果Name为空或者为"",返回用户名
			takeName2 = ((User) getData.get(position)).getUserName();			
			// 检验takeName2是否为4到7位数字的用户名
			Pattern p = Pattern.compile("^\\d{4,7}$");
			Matcher m = p.matcher(takeName2);
			if (m.matches()) {
				takeName2 = "研客" + takeName2;
			}
			style = new SpannableStringBuilder(takeName2);
		} else {
			style = new SpannableStringBuilder(takeName2);
		}

		// 设置研友昵称为蓝色
		style.setSpan(new ForegroundColorSpan(Color.BLUE), 0, takeName2.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The blue span covers the whole name, from 0 to its length.
		takeName.setText(style);

		// 获取Info
		String userInfo = ((User) getData.get(position)).getUserInfo();
		// "[U]http:" at the start marks an image message; the URL is taken by dropping the first
		// three characters.
		if (userInfo.startsWith("[U]http:")) {
			// The click callback receives the full message, still carrying the "[U]" prefix, while
			// the picture loader gets only the stripped URL.
			final String newInfo = userInfo;
			// 如果是图片（从URL中截取[U]后的字符串Url，暂时名字为Url）
			talkInfoImage.setVisibility(View.VISIBLE);
			NormalLoadPictrue normalLoadPictrue = new NormalLoadPictrue();
			String url = userInfo.substring(3, userInfo.length());
			// 传递URL 和 控件
			normalLoadPictrue.getPicture(url, talkInfoImage);
			// A new listener is attached on every bind, capturing that row's message.
			talkInfoImage.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (imageClickListener != null) {
						imageClickListener.imageOnClick(newInfo);
					}
				}
			});				
			// 隐藏聊天内容TextView
			talkInfo.setVisibility(View.GONE);
		} else {
			// 如果是文字
			// 设置TextView为可见
			talkInfo.setVisibility(View.VISIBLE);
			// 将String转化为表情
			talkInfo.setText(SmileyManager.buildSpannable(context,
					StringUtil.Unicode2GBK(userInfo), 0.6f, 0));
			// 隐藏图片
			talkInfoImage.setVisibility(View.GONE);

		}
		// 获得时间
		String talkTime = stringToDate(((User) getData.get(position)).getUserTime());
		// A null time from stringToDate shows as empty text.
		talkInfoTime.setText(talkTime);
		return convertView;
	}

	@Override
	public int getCount() {
		return getData.size();
	}

	@Override
	public Object getItem(int position) {
		return getData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids are not stable across list changes.
		return position;
	}

}
