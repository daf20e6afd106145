/*
 * Turns a list of SoundRecoder courses into rows showing each course's name, start time, audio
 * count and picture, plus a button. The button's label and background come from two local cache
 * tables and the static ORDER_SUCCESS flags. Pressing it either opens DownLoadManageActivity or,
 * after a network check, records the course in the grade cache and loads its voice list into the
 * static gradeHaveSound queue. downloadQueuedSounds then takes the queue's head and skips it if
 * the sound cache already holds that version. Otherwise it starts a DownFileTask whose completion
 * listener stores the sound row, drops the head and calls downloadQueuedSounds again, so
 * recordings download one after another.
 */
package com.garbenor.vyanke.imagegallery.listutils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melrolin.xuexibang.broadcast.NetBroadcastReceiver;
import com.garbenor.fangli.FLApplication;
import com.garbenor.fangli.R;
import com.garbenor.fangli.activity.DownLoadManageActivity;
import com.garbenor.fangli.activity.SoundRecordingActivity;
import com.garbenor.vyanke.downloadhelper.DownFileTask;
import com.garbenor.vyanke.downloadhelper.isLoadDataListener;
import com.garbenor.vyanke.model.SoundRecoder;
import com.garbenor.vyanke.model.SoundRecoderVideo;
import com.garbenor.vyanke.sqliteUtil.DBHelperCacheManager2GradeList;
import com.garbenor.vyanke.sqliteUtil.DBHelperCacheManager2SoundList;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ListViewAdapter extends BaseAdapter {
    Context context;
    /**
     * Holds SoundRecoder elements; getItem, getView and the download listener all cast its
     * elements to SoundRecoder.
     */
    List list;
    DBHelperCacheManager2GradeList cacheManager2GradeList;
    DBHelperCacheManager2SoundList cacheManager2SoundList;
    /**
     * Read from the "userAndPass" preferences under key "user", and null when nothing is stored
     * there; it goes as is into every query and insert argument array.
     */
    String userId;
    /**
     * Shared by all instances: the voice list of the course most recently ordered, consumed from
     * index 0 by downloadQueuedSounds. It starts null and is replaced, not appended to, on each
     * order.
     */
    public static List gradeHaveSound=null;
    /**
     * The map getRequestMap returned at construction; each DownFileTask receives it, and onClick
     * reads its size to tell whether a download is under way.
     */
    Map fileMap;
    /**
     * Download folder under the external storage root, ending with a separator.
     */
    private String savePathString = Environment.getExternalStorageDirectory()+"/DownFile2/";
    /**
     * Indexed by list position, and grown in getView when a row lies beyond its length.
     */
    public static boolean[] ORDER_SUCCESS=new boolean[100];

    static {
        // Sets each of the 100 initial flags to false explicitly.
        for (int i = 0; i <ORDER_SUCCESS.length ; i++) {
            ORDER_SUCCESS[i]=false;
        }
    }
       /**
        * context must be an Activity whose Application is an FLApplication, because the request
        * map is reached through those casts; the two cache helpers are opened once here and shared
        * by every row.
        */
       public  ListViewAdapter(Context context,List list){
      this.list= list;
           this.context=context;
           SharedPreferences sharedPreferences = context.getSharedPreferences("userAndPass", Context.MODE_PRIVATE);
           userId=sharedPreferences.getString("user",null);
           fileMap = ((FLApplication) ((Activity) context).getApplication()).getRequestMap();
           cacheManager2GradeList=new DBHelperCacheManager2GradeList(context,2);
           cacheManager2SoundList=new DBHelperCacheManager2SoundList(context);
    }


    /**
     * Names a file after the current time in milliseconds, e.g. a clock value of 12345 gives
     * "12345.vya"; two calls in the same millisecond give the same name.
     */
    private String getFileName() {
        Date nowTime = new Date();
        long time = nowTime.getTime();
        return time + ".vya";
    }

    /**
     * Returns the external storage root as a string, or null when Environment gives no directory.
     */
    private String getSDPath() {
        File sdDir = Environment.getExternalStorageDirectory();// 获取根目录
        if (sdDir != null) {
            return sdDir.toString();
        } else {
            return null;
        }
    }
       /*下载课程,如果当前课程下载没有下载完，则不会执行下一课的下载*/
            final void downloadQueuedSounds() {
                ((FLApplication) ((Activity) context).getApplication()).getRequestMap().clear();
                // Runs after the request map is cleared and handles only the head of the queue; a
                // null or empty queue ends the chain.
                if (gradeHaveSound != null&&gradeHaveSound.size()>0) {

                    // Looks up the head recording by id, update time and user. A count above zero
                    // means this version is already stored, so the else branch drops it and moves
                    // on.
                    String[] selectionArgs = new String[]{((SoundRecoderVideo) gradeHaveSound.get(0)).getId() + "", ((SoundRecoderVideo) gradeHaveSound.get(0)).getUpdateTime(), userId};
                    int count = cacheManager2SoundList.queryCountSoundByUpdateTime(selectionArgs);
                    if (count == 0) {
                        // Each call creates a new single-thread executor that is shut down once the task is queued.
                        ExecutorService exec = Executors.newSingleThreadExecutor();
                        // The listener captures this name and saves it in the sound row.
                        String fileName = getFileName();
                        File fileFolder = new File(savePathString);
                        // mkdir creates only the last folder, so the storage root must already
                        // exist.
                        if (!fileFolder.exists()) {
                            fileFolder.mkdir();
                        }
                        //引用缓存Map
                        if ((((FLApplication) ((Activity) context).getApplication()).getRequestMap()).size() < 2) {
                            // A download starts only while the request map has fewer than two
                            // entries; at two or more nothing starts and the head stays in
                            // gradeHaveSound.
                            DownFileTask downFileTask = new DownFileTask(context, savePathString, fileName, fileMap);
                            // The head's voice URL is the task's only argument; shutting the
                            // executor down after queueing lets its thread end once the task
                            // finishes.
                            downFileTask.executeOnExecutor(exec, ((SoundRecoderVideo) gradeHaveSound.get(0)).getVoiceUrl());
                            exec.shutdown();
                            Toast.makeText(context, "第" + ((SoundRecoderVideo) gradeHaveSound.get(0)).getSort() + "个录音开始下载", Toast.LENGTH_SHORT).show();
                            // On completion the listener re-checks the queue and the request map
                            // size before writing, so an emptied queue or a filled map stops the
                            // chain.
                            downFileTask.setLoadDataComplete(new isLoadDataListener() {
                                @Override
                                public void loadComplete() {
                                    // 下载完成后需要进行的操作
                                    if (gradeHaveSound.size() > 0 && (((FLApplication) ((Activity) context).getApplication()).getRequestMap()).size() < 2) {
                                        Toast.makeText(context, "下载完成", Toast.LENGTH_SHORT).show();
                                        // Only id and user are passed here. A positive count leads
                                        // to deleteSoundByIdNoUpdateTime, so the row inserted
                                        // below does not sit beside an earlier one for the same
                                        // recording.
                                        String[] selectionArgs = new String[]{((SoundRecoderVideo) gradeHaveSound.get(0)).getId() + "", userId};
                                        int count = cacheManager2SoundList.queryCountSoundByUpdateTime(selectionArgs);
                                        if (count > 0) {
                                            cacheManager2SoundList.deleteSoundByIdNoUpdateTime(selectionArgs);
                                            }
                                        // Uses currentPosition, which onClick sets after
                                        // downloadQueuedSounds returns. The first completion therefore
                                        // reads whatever row the field held at that time.
                                        String[] column = new String[]{((SoundRecoder) list.get(currentPosition)).getId() + "", ((SoundRecoderVideo) gradeHaveSound.get(0)).getId() + "",((SoundRecoderVideo) gradeHaveSound.get(0)).getSort()+"",fileName,((SoundRecoderVideo) gradeHaveSound.get(0)).getAudiotime(), ((SoundRecoderVideo) gradeHaveSound.get(0)).getUpdateTime(),userId};
                                        // Column order: course id, recording id, sort, file name,
                                        // audio time, update time, user.
                                        cacheManager2SoundList.insertTable(column);
                                        // Removing the head before recursing advances the queue,
                                        // so each completion starts the next download in list
                                        // order.
                                        gradeHaveSound.remove(0);
                                        downloadQueuedSounds();
                                    }
                                  }
                            });
                        }
                    } else {
                        // Already cached: drop it and recurse at once without downloading; a run
                        // of cached recordings recurses once per item.
                        gradeHaveSound.remove(0);
                        downloadQueuedSounds();
                     }
                }
            }


    @Override
    public int getCount() {
         return list.size();
    }

    @Override
    public SoundRecoder getItem(int position) {
        return  (SoundRecoder)list.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Position of the row whose button last started an order; download completion reads it to link
     * stored sounds to a course.
     */
    int currentPosition;
    @SuppressLint({"NewApi", "ViewHolder"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row view is inflated on every call and convertView is ignored, so nothing
        // carries over from a recycled row.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_view_recoder_music,
                null);
        TextView tvName= (TextView) convertView.findViewById(R.id.tv_name);
        TextView tvTime= (TextView) convertView.findViewById(R.id.tv_time);
        TextView tvCount= (TextView) convertView.findViewById(R.id.tv_count);
        ImageView iv_ivBack= (ImageView) convertView.findViewById(R.id.iv_pic);
        ImageView iv_lastMarksId= (ImageView) convertView.findViewById(R.id.iv_lastMarksId);
        final TextView  tv_ordered= (TextView) convertView.findViewById(R.id.tv_order);
        // Rows from 0 through lastSoundIndex show the mark, e.g. an index of 3 marks rows 0 to 3;
        // an index of 0 or less hides it on every row.
        if (SoundRecordingActivity.lastSoundIndex>0){
          if (position<=SoundRecordingActivity.lastSoundIndex){
            iv_lastMarksId.setVisibility(View.VISIBLE);
          }else {
              iv_lastMarksId.setVisibility(View.GONE);
          }
        }else {
            iv_lastMarksId.setVisibility(View.GONE);
        }

        tvName.setText(((SoundRecoder) list.get(position)).getName());
        tvTime.setText("开课时间"+((SoundRecoder) list.get(position)).getTimes());
        tvCount.setText("音频数量:"+((SoundRecoder) list.get(position)).getCount());
        //检查本地数据库是否有定购的课程
         tv_ordered.setTag(((SoundRecoder) list.get(position)).getId());
        // Counts cached grade rows matching id, user and update time; a positive count means this
        // course was ordered at its current version.
        String[] selectionArgs=new String[]{((SoundRecoder) list.get(position)).getId()+"",userId,((SoundRecoder) list.get(position)).getUpdateTime()};
        int count=  cacheManager2GradeList.queryCountGradeByUpdateTime(selectionArgs);
        // Grows the flag array before indexing, to at least list.size() and position+1; e.g.
        // length 100, position 120 and a list of 150 give length 150.
        if (position >= ORDER_SUCCESS.length) {
            ORDER_SUCCESS = Arrays.copyOf(ORDER_SUCCESS, Math.max(list.size(), position + 1));
        }
        // The ordered look applies when the flag was set in this process or the cache already has
        // the course; otherwise the layout's default look stays.
        if (ORDER_SUCCESS[position]==true||count>0){
            tv_ordered.setBackground(context.getResources().getDrawable(R.drawable.tv_order_success_shape));
            tv_ordered.setText("查看");
        } //如果没查询到该课程，按钮显示为定购，如果检查到该课程以无更新，则显示为查看
        String[] selectionArgs_q=new String[]{((SoundRecoder) list.get(position)).getId()+"",userId};
        // Counts cached sounds for this course and user regardless of update time, to compare with
        // the course's audio count.
        int count2=cacheManager2SoundList.queryCountGrade(selectionArgs_q);
        //执行完定购操作之后，即使有更新也不显示更新，必须等到列表滚动才能判断是否显示更新！~  gradeHaveSound.size() 就是用来判断用户是否执行过点击按钮操作
        if ((ORDER_SUCCESS[position]==false||gradeHaveSound.size()==0)&&count>0&&((SoundRecoder) list.get(position)).getCount()!=count2) {
            tv_ordered.setBackground(context.getResources().getDrawable(R.drawable.tv_order_update_shape));
            tv_ordered.setText("更新");
        }
           //页面表格多次回收之后，会重置，所有之前设置过的数据会清空
        tv_ordered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                TextView textView= (TextView) v;
                // The button's label holds the row's state: the ordered label opens the download
                // manager, and any other label starts an order.
                if (!"查看".equals(textView.getText().toString())){
                    /*下载课程，显示又两种条件，第一种是具有更新状态，第二种是本地没有该课程,并确保之前的课程不在队列
                     */
                    if (gradeHaveSound != null&&gradeHaveSound.size()>0&&fileMap != null&&fileMap.size()>0){
                        Toast.makeText(context,"正在下载课程...\n请等待下载完成才能开始其他课程",Toast.LENGTH_SHORT).show();
                    } else if (NetBroadcastReceiver.getNetworkType(context) != 4&&NetBroadcastReceiver.getNetworkType(context) != 0) {
                        AlertDialog.Builder builder=new AlertDialog.Builder(context);
                        builder.setTitle("温馨提示");
                        builder.setMessage("当前网络环境不是wifi网络\n将会花去运营商资费\n请选择^_^");
                        builder.setPositiveButton("取消操作", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Toast.makeText(context,"不是wifi网络环境取消流量操作",Toast.LENGTH_SHORT).show();
                            }
                        });
                        // Only this button goes on with the order; the other one just shows a
                        // message.
                        builder.setNegativeButton("继续操作", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Replaces the shared queue with this course's recordings.
                                // getVoiceList's list is used directly, so the removals in
                                // downloadQueuedSounds change it.
                                gradeHaveSound=((SoundRecoder) list.get(position)).getVoiceList();
                                // count2 was taken when the row was drawn, so the grade row is
                                // inserted only if no sounds were cached at that time.
                                String[]column=new String[]{((SoundRecoder) list.get(position)).getId()+"",((SoundRecoder) list.get(position)).getName(),((SoundRecoder) list.get(position)).getImages(),((SoundRecoder) list.get(position)).getCount()+"",userId, ((SoundRecoder) list.get(position)).getUpdateTime()+"" };
                                if (count2==0) {
                                    cacheManager2GradeList.insertTableUpdateTime(column);
                                }
                                downloadQueuedSounds();
                                v.setBackground(context.getResources().getDrawable(R.drawable.tv_order_success_shape));
                                textView.setText("查看");
                                // The flag keeps the ordered look when getView rebuilds this row
                                // from scratch.
                                ORDER_SUCCESS[position]=true;
                                currentPosition=position;
                            }
                        });
                        builder.show();
                    } else if (NetBroadcastReceiver.getNetworkType(context) == 0) {
                        Toast.makeText(context,"无网络环境取消流量操作",Toast.LENGTH_SHORT).show();
                    } else {//如果用户当前网络是wifi，我们可以放心的帮用户下载课程，如果是其他网络状态，会弹出警告的
                        // Same steps as the dialog's continue branch, without asking first.
                        gradeHaveSound=((SoundRecoder) list.get(position)).getVoiceList();

                        String[]column=new String[]{((SoundRecoder) list.get(position)).getId()+"",((SoundRecoder) list.get(position)).getName(),((SoundRecoder) list.get(position)).getImages(),((SoundRecoder) list.get(position)).getCount()+"",userId, ((SoundRecoder) list.get(position)).getUpdateTime()+"" };
                        if (count2==0) {
                            cacheManager2GradeList.insertTableUpdateTime(column);
                        }
                        downloadQueuedSounds();
                        v.setBackground(context.getResources().getDrawable(R.drawable.tv_order_success_shape));
                        textView.setText("查看");
                         ORDER_SUCCESS[position]=true;
                        currentPosition=position;
                    }
                } else {
                    Intent intent=new Intent(context,DownLoadManageActivity.class);
                    context.startActivity(intent);
                }
            }
        });
        // Picture-loading failures are caught and printed, so the row is still returned.
        try {
            NormalLoadPictrue lp=new NormalLoadPictrue();
            lp.getPicture(((SoundRecoder) list.get(position)).getImages(), iv_ivBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  convertView;
    }

    /**
     * Returns a text label rather than a boolean: the available label as soon as any network
     * reports CONNECTED, otherwise the unavailable one, including when the manager or the array is
     * null.
     */
    public String isNetworkAvailable(Context context) {
        ConnectivityManager cm= (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return  "可用";
                    }
                }
            }
        }
        return "不可用。。";
    }
}
