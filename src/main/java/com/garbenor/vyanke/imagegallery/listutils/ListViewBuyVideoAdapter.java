/*
 * Binds WebCourseGrade items to purchase-course rows, reusing recycled row views through a
 * ViewHolder kept in each view's tag.
 */
package com.garbenor.vyanke.imagegallery.listutils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenor.fangli.R;
import com.garbenor.fangli.modle.WebCourseGrade;

import java.util.List;

public class ListViewBuyVideoAdapter extends BaseAdapter {
    private Context context;
    private List list;
    public ListViewBuyVideoAdapter (Context context,List list){
        this.list=list;
        this.context=context;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Returns null and 0 for every position, so callers can't get items or distinct ids through
     * the adapter.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    /**
     * Only a scratch reference for the current getView call; it is reassigned on every call, so no
     * row owns it.
     */
    private  ViewHolder holder;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated and its six child views are looked up once; a recycled view hands
        // its holder back through the tag.
        if (null==convertView){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_listview_get_course_buy, null);
            holder.buyGetCourseIcon = (ImageView)convertView.findViewById(R.id.ivItemBuyGet);
            holder.buyGetCourseName = (TextView)convertView.findViewById(R.id.tvItemBuyGetName);
            holder.buyGetCourseHours = (TextView)convertView.findViewById(R.id.tvItemBuyGethour);
            holder.buyGetCourseTeachers = (TextView)convertView.findViewById(R.id.tvItemBuyGetTeacher);
            holder.buyGetCoursePrice = (TextView)convertView.findViewById(R.id.tvItemBuyGetPrice);
            holder.buyGetCourseId = (TextView)convertView.findViewById(R.id.tvItemBuyGetId);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A failure in loading the icon or casting the item is printed, and the view is returned
        // holding whatever was set before the failure.
        try {
            NormalLoadPictrue  loader=new NormalLoadPictrue();
            loader.getPicture(((WebCourseGrade)list.get(position)).getIcon(),holder.buyGetCourseIcon);
            holder.buyGetCourseName.setText(((WebCourseGrade)list.get(position)).getName());
            holder.buyGetCourseHours.setText("课时:  "+((WebCourseGrade)list.get(position)).getHours());
            holder.buyGetCourseTeachers.setText("主讲老师:  "+((WebCourseGrade)list.get(position)).getTeachers());
            // Concatenating with an empty string turns the value into text, so setText receives a
            // String.
            holder.buyGetCoursePrice.setText(""+((WebCourseGrade)list.get(position)).getPrice_prefer());
            holder.buyGetCourseId.setText(""+((WebCourseGrade)list.get(position)).getId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;

    }
    /**
     * Static, so it holds no reference to the adapter.
     */
    static class ViewHolder{
        ImageView buyGetCourseIcon;
        TextView buyGetCourseName;
        TextView buyGetCourseHours;
        TextView buyGetCourseTeachers;
        TextView buyGetCoursePrice;
        TextView buyGetCourseId;
    }
}
