/*
 * Downloads an update APK with OkGo, shows progress in a notification and hands the finished file
 * to the system installer. One eagerly created instance is shared, and each getInstance call
 * overwrites its context; that latest context is what the error toast and getVersionCode use.
 * StartUpdate calls download, whose FileCallback drives setNotificationDemoForAndroidO at start,
 * on each progress step and at completion. The callback then calls installApkFile, which launches
 * the installer only when the file exists and carries the same signing certificates as the
 * installed app.
 */
package com.priviren.guardpeople.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.priviren.guardpeople.App;
import com.priviren.guardpeople.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.Arrays;

public class AppUpdateService {
    private static final AppUpdateService INSTANCE = new AppUpdateService();

    /**
     * The holder creates nothing lazily, since INSTANCE already exists when the class loads. Every
     * call replaces the stored context, so later uses see whichever context was passed last.
     */
    public static AppUpdateService getInstance(Context context) {
        return LazyHolder.getThis(context);
    }

    Context context;
    public static boolean isUpdate = false;
    private Notification notification;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    private boolean flag = false;

    private AppUpdateService() {
    }

    private static class LazyHolder {
        public static AppUpdateService getThis(Context context) {

            INSTANCE.context = context;

            return INSTANCE;
        }
    }

    /**
     * Starts the download; the notification updates and the install step all follow from the
     * callback set up in download.
     */
    public void StartUpdate(String url) {
        download(url, "path");

    }

    /**
     * 初始化通知栏
     */
    private void initNotification() {
        // Posts notification id 1. On Android O and later a high-importance channel is registered
        // first, because notifications there need a channel. In both builders the second
        // setContentText replaces the first, so the later text is the one shown.
        notificationManager = (NotificationManager) App.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification;

        //判断是否为android Oreo 版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("guardpeople", "Guardpeople", NotificationManager.IMPORTANCE_HIGH);
            //注册通道
            notificationManager.createNotificationChannel(channel);
            notification = new Notification.Builder(context)
                    .setChannelId("guardpeople")
                    .setContentText("下载进度:0%")
                    .setContentText("下载")
                    .setSmallIcon(R.mipmap.appicon2)
                    .build();

        } else {
            notification = new NotificationCompat.Builder(context)
                    .setContentText("下载进度:0%")
                    .setContentText("下载")
                    .setSmallIcon(R.mipmap.appicon2)
                    .setOngoing(true)
                    .build();

        }
        // 显示通知
        notificationManager.notify(1, notification);


    }

    /**
     * 下载新版本apk，进度显示在通知栏，完成后安装
     *
     * @param url apk下载地址
     * @param path 未使用
     */


    public void download(String url, final String path) {
        App app = App.getInstance();
        OkGo mOkGo = app.mOkGo;
        // OkGo saves the response body to a file and reports through this callback; onStart,
        // downloadProgress and onSuccess all update notification id 10, so each update replaces
        // the previous one.
        OkGo.<File>post(url).execute(new FileCallback() {


            @Override
            public void onSuccess(Response<File> response) {


                // response.body() is the saved File; the bar is set to 100 before its path goes to
                // installApkFile.
                File file = response.body();

                Log.e("update", "onSuccess: 下载完成" + file.getPath() + file.getName());
                setNotificationDemoForAndroidO(100);
                installApkFile(App.getContext(), file.getPath());
            }

            @Override
            public void downloadProgress(Progress progress) {
                super.downloadProgress(progress);
                Log.e("update", "downloadProgress: " + progress.fraction);
                // progress.fraction runs from 0 to 1; a fraction of 0.456 gives (int) 45.6 = 45,
                // so the bar moves in whole percents and truncates rather than rounds.
                setNotificationDemoForAndroidO((int) (progress.fraction * 100));
            }

            @Override
            public void onStart(Request<File, ? extends Request> request) {
                super.onStart(request);
                setNotificationDemoForAndroidO(0);
            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                // Uses the context most recently stored by getInstance.
                Toast.makeText(context, "下载错误", Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Builds a custom RemoteViews layout with icon, title, a 0 to 100 progress bar and a
     * percentage label, and posts it under id 10. The whole body sits inside the Android O check,
     * so on older versions nothing is shown. Creating the channel on every call does no harm,
     * because re-creating a channel with the same id and values has no effect.
     */
    private void setNotificationDemoForAndroidO(int progress) {
        NotificationManager mNotificationManager = (NotificationManager) App.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder notificationBuilder = new Notification.Builder(App.getContext());
        RemoteViews contentview = new RemoteViews(App.getAppContext().getPackageName(), R.layout.layout_notification);
        //为了版本兼容  选择Android O
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("PeopleNotification", "notification", NotificationManager.IMPORTANCE_DEFAULT);
            notificationBuilder.setChannelId("PeopleNotification");
            mNotificationManager.createNotificationChannel(mChannel);
            notificationBuilder.setSmallIcon(R.mipmap.appicon1);
            notificationBuilder.setContent(contentview);
            // The default sound is added only when progress is exactly 1, for example when a
            // fraction of 0.015 truncates to 1; calls at 0 or 100 stay silent.
            if (progress == 1)
                notificationBuilder.setDefaults(Notification.DEFAULT_SOUND);
            contentview.setImageViewResource(R.id.image, R.mipmap.appicon1);
            contentview.setTextViewText(R.id.title, "下载更新");
            contentview.setTextViewText(R.id.content, "下载中:");
            contentview.setProgressBar(R.id.pBar, 100, progress, false);
            contentview.setTextViewText(R.id.proNum, "已经完成:" + progress + "%");
            mNotificationManager.notify(10, notificationBuilder.build());

        }
    }

    /**
     * 安装新版本apk
     */
    public void installApkFile(Context context, String apk) {
        // Installs the apk at the given path. It does nothing if that file is missing or signed
        // differently from the running app.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(apk);
        if (!file.exists()) {
            System.out.println(" local file has been deleted! ");
            return;
        } else if (!hasSameSignature(context, file)) {
            System.out.println(" local file signature mismatch! ");
            return;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
                Uri apkUri = FileProvider.getUriForFile(context, "com.android.qifeite.prevention.fileprovider", file);//在AndroidManifest中的android:authorities值
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
        }

        context.startActivity(intent);
    }

    /**
     * Reads the signatures stored inside the APK and compares them with those of the installed
     * package. An archive that cannot be parsed or has no signatures fails the check.
     * Arrays.equals compares element by element in order, so the same certificates in a different
     * order would not match.
     */
    private boolean hasSameSignature(Context context, File file) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns 0 when the package lookup throws NameNotFoundException and the installed versionCode
     * otherwise, read with the context most recently passed to getInstance.
     */
    public int getVersionCode() {
        int ret = 0;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            ret = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ret;

    }
}
