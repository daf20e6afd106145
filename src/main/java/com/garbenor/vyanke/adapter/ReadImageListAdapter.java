/*
 * Shows read-image question records in a list, each row with a question picture, book name, page
 * number and question text from a ReadImage. A new row view is inflated on every call instead of
 * reusing convertView, and the widget fields hold the views of the last row built.
 */
package com.garbenor.vyanke.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenor.vyanke.imagegallery.listutils.NormalLoadPictrue;
import com.garbenor.vyanke.model.ReadImage;

import java.util.List;

@SuppressLint("InflateParams")
public class ReadImageListAdapter extends BaseAdapter {
	private List getData;
	private Context context;
	private LayoutInflater layoutInflater;
	private ImageView readImageIvQuestionPic;
	private TextView readImageTvBookname,readImageTvBookpageno,readImageTvQuestion;

	public ReadImageListAdapter(Context context, List getData) {
		this.getData=getData;
		this.context=context;
		layoutInflater=LayoutInflater.from(context);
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
		// The position doubles as the row id.
		return position;
	}

	@SuppressLint({ "ViewHolder", "NewApi" }) @Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view=layoutInflater.inflate(R.layout.readimage_item_layout, null);
		readImageIvQuestionPic=(ImageView) view.findViewById(R.id.readImage_iv_question_pic);
		readImageTvBookname=(TextView) view.findViewById(R.id.readImage_tv_bookname);
		readImageTvBookpageno=(TextView) view.findViewById(R.id.readImage_tv_bookpageno);
		readImageTvQuestion=(TextView) view.findViewById(R.id.readImage_iv_question);
		
		// Picture loading goes to a fresh NormalLoadPictrue for each row, given the question
		// picture value and the target ImageView.
		NormalLoadPictrue normalLoadPictrue=new NormalLoadPictrue();
		normalLoadPictrue.getPicture(((ReadImage)getData.get(position)).getQuestionPic(), readImageIvQuestionPic);
		readImageTvBookname.setText("书名 : "+((ReadImage)getData.get(position)).getBookname());
		
		
		// A page number of 0 is treated as unknown and shown as the 页数 (pages) label with nothing
		// after it; any other value, negatives included, is printed as it is.
		if(((ReadImage)getData.get(position)).getBookpageno()==0){
			readImageTvBookpageno.setText("页数 : "+"");
		}else{
			readImageTvBookpageno.setText("页数 : "+((ReadImage)getData.get(position)).getBookpageno());
		}
		
		readImageTvQuestion.setText("题目 : "+((ReadImage)getData.get(position)).getQuestion());
		return view;
	}

}
