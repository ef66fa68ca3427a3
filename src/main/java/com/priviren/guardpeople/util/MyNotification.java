/*
 * Wraps one NotificationManager and one notification ID to post either a progress-style custom
 * notification or a standard builder-made one. For downloads, call showCustomizeNotification
 * first, then changeProgressStatus repeatedly as progress arrives. For messages, call
 * showDefaultNotification, then changeNotificationText to update the text. The notification field
 * is shared state, so changeProgressStatus and changeContentIntent need one of the show methods to
 * have run first. Every post uses notificationID, so each replaces the previous one on screen, and
 * removeNotification cancels it.
 */
package com.priviren.guardpeople.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.widget.RemoteViews;

import com.priviren.guardpeople.R;

/**
 * 消息通知封装类 (注：开发者可根据自身需求对封装类进行修改)
 */
public class MyNotification {
	public static final int DOWNLOAD_COMPLETE = -2;
	/**
	 * A status value for changeProgressStatus. Being negative, it cannot clash with a progress
	 * percentage from 0 to 100.
	 */
	public static final int DOWNLOAD_FAIL = -1;
	//标题
	String titleStr; 
	//通知栏显示内容
	String contentStr;
	//通知栏图标
	int iconID; 
	//消息通知上下文
	Context mContext;
	//用于显示通知栏内容
	PendingIntent contentIntent;
	Notification notification;
	NotificationManager nm;
	/**
	 * Set once at construction, so every custom notification from this instance carries that time.
	 */
	long when = System.currentTimeMillis();
	RemoteViews remoteView = null;
	//应用消息Id，作为区分不同类型消息通知
	int notificationID;
	
	/**
	 * The intent given here becomes the tap action for both notification styles until
	 * changeContentIntent replaces it.
	 */
	public MyNotification(Context mContext, PendingIntent contentIntent, int notificationID) {
		this.mContext = mContext;
		this.notificationID = notificationID;
		this.contentIntent = contentIntent;
		this.nm = (NotificationManager)(this.mContext.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	/***
	 * 显示自定义通知栏内容，主要用于长时间悬挂通知消息(比如下载，音乐播放，通话等)
	 * @param largeIconResourceId 图标资源id
	 * @param title 标题
	 * @param layoutContentResourceId 显示内容资源id
	 */
	public void showCustomizeNotification(int largeIconResourceId, String title, int layoutContentResourceId) {
		this.titleStr = title;
		// The status-bar icon is a fixed app resource. The largeIconResourceId argument only goes
		// into the custom layout.
		this.notification = new Notification(R.mipmap.appicon1, title, when);
		this.notification.flags = Notification.FLAG_ONLY_ALERT_ONCE;
		this.notification.flags |= Notification.FLAG_AUTO_CANCEL;
		this.notification.contentIntent = contentIntent;
		// The RemoteViews is built only on the first call for this instance. Later calls keep the
		// first layout, icon and text, and put it in each new notification.
		if(this.remoteView == null) {
			this.remoteView = new RemoteViews(this.mContext.getPackageName(), layoutContentResourceId);
			this.remoteView.setImageViewResource(R.id.content_view_image, largeIconResourceId);
			this.remoteView.setTextViewText(R.id.tvTip, "开始下载");
			//先将进度条设置为0%
			this.remoteView.setProgressBar(R.id.pbNotification, 100, 0, false);
		}	
		this.notification.contentView = remoteView;
		// Posting under the same ID replaces any notification this instance showed before.
		nm.notify(this.notificationID, this.notification);
	}
	
	/**
	 * 改变进度条的状态
	 * @param status 下载进度(0-100)，下载失败时为DOWNLOAD_FAIL
	 */
	public void changeProgressStatus(int status) {
		// Picks the tip text by status. DOWNLOAD_FAIL gives the failure text, 100 gives the
		// completion text, and any other value gives percent text, for example 42 gives "进度(42%) :
		// ".
		if(this.notification.contentView != null) {
			//下载失败
			if(status == DOWNLOAD_FAIL) {
				this.notification.contentView.setTextViewText(R.id.tvTip, "下载失败！ ");
			}
			//下载完成
			else if(status == 100) {
				this.notification.contentView.setTextViewText(R.id.tvTip, "下载完成，请点击安装");
			}
			//下载中
			else {
				this.notification.contentView.setTextViewText(R.id.tvTip, "进度("+status+"%) : ");
			}		
			this.notification.contentView.setProgressBar(R.id.pbNotification, 100, status, false);
			
		}
		// Edits to the RemoteViews reach the screen only when the notification is posted again, so
		// this runs on every call.
		nm.notify(this.notificationID, notification);
	}
	
	/**
	 * 改变通知栏显示内容，有消息通知点击后的响应事件
	 * @param contentIntent 点击通知栏后的响应事件
	 */
	public void changeContentIntent(PendingIntent contentIntent)
	{
		// Does not re-post, so the new tap action takes effect at the next notify from this
		// instance.
		this.contentIntent = contentIntent;
		this.notification.contentIntent = contentIntent;
	}
	
	/**
	 * 显示默认通知栏内容，主要用于显示临时通知消息，不是长时间需要悬挂的消息
	 * 例如： 信息通知，邮件通知等
	 * @param iconId 图标资源id
	 * @param title  标题
	 * @param content 显示内容
	 */
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
	public void showDefaultNotification(int iconId, String title, String content)
	{
		this.titleStr = title;
		this.contentStr = content;
		this.iconID = iconId;
		this.notification = new Notification();
		this.notification.tickerText = this.titleStr;
		this.notification.icon = this.iconID;
		this.notification.flags = Notification.FLAG_INSISTENT;
		this.notification.flags |= Notification.FLAG_AUTO_CANCEL;
		this.notification.contentIntent = contentIntent;
		this.notification.flags = Notification.FLAG_ONLY_ALERT_ONCE;
		// The notification built above is replaced by the one changeNotificationText builds and
		// posts, so only the title, text, icon resource and intent set here carry over.
		changeNotificationText(content);
		
	}
	
	/***
	 * 改变通知栏显示内容
	 * @param contentString 显示内容
	 */
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
	public void changeNotificationText(String contentString){
		
		// Takes the title from the last show call and the current contentIntent field. The icon is
		// a fixed resource, not iconID.
		Notification.Builder builder = new Notification.Builder(mContext);
		//设置自定义通知栏图标
		builder.setSmallIcon(R.mipmap.logo_about);
		//设置摘要说明
		builder.setTicker("通知");
		//设置标题
		builder.setContentTitle(this.titleStr);
		//设置消息内容
		builder.setContentText(contentString);
		//设置时间
		builder.setWhen(System.currentTimeMillis());
		//设置默认铃声、振动和灯光
		builder.setDefaults(Notification.DEFAULT_ALL);
		//设置点击后清除消息通知
		builder.setAutoCancel(true);
		builder.setContentIntent(contentIntent);
		
		// Replaces the shared notification, so a later changeContentIntent edits this builder-made
		// object.
		this.notification = builder.build();
		nm.notify(this.notificationID, this.notification);
	}
	
	/***
	 * 删除通知消息
	 */
	public void removeNotification() {
		// Cancels by ID only, so it also removes a notification posted under the same ID by
		// another instance.
		nm.cancel(this.notificationID);
	}
	
}
