/*
 * Lets the user pick a province, city and district from three linked lists and hands the choice
 * back to the caller. Provinces are requested once in onCreate, and each level's items arrive
 * through pushEvent results handled in onEventRunEnd. Cities are cached in cityMap by province id
 * and districts in districtMap by city id, so a level is requested only when its cache entry is
 * missing or empty. Choosing a row, by tap or by a scroll that comes to rest, stores its index in
 * the matching position field and refreshes the levels below it, resetting each to its first item.
 * The three selected beans are what selectFinish passes on.
 */
package com.garbenor.fangli.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.zalsaro.view.ToastUtils;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.R;
import com.garbenor.fangli.modle.IdNameBean;
import com.garbenor.im.ui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectAreaActivity extends BaseActivity implements View.OnClickListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener{
	ListView provinceList;
	private ListView cityList;
	private ListView districtList;

	private BaseAdapter provinceAdapter;
	private BaseAdapter cityAdapter;
	private BaseAdapter districtAdapter;
	
	private Button cancelButton;
	private Button confirmButton;
	/**
	 * Raw list of IdNameBean objects, replaced wholesale by the GET_PROVINCES result and indexed
	 * by provincePosition.
	 */
	private List provinces = new ArrayList();

	/**
	 * Maps a province id to its list of city beans. Entries are only ever added, so going back to
	 * a province reuses its cities without a new request.
	 */
	private Map cityMap = new HashMap();
	/**
	 * Maps a city id to its list of district beans, filled the same way as cityMap.
	 */
	private Map districtMap = new HashMap();
	
	private IdNameBean selectedProvince;
	private IdNameBean selectedCity;
	private IdNameBean selectedDistrict;

	/**
	 * Indexes into the current province, city and district lists. onItemClick and onScroll write
	 * them, and they are read when the lists are refreshed or a scroll settles.
	 */
	private int provincePosition;
	private int cityPosition;
	private int districtPosition;

	/**
	 * Hands the current selection to both RFillInInformationActivity and UserInfoActivity through
	 * their static setters, then closes with RESULT_OK. Any of the three beans may still be null
	 * if its list has not loaded.
	 */
	private void selectFinish() {
		RFillInInformationActivity.setRegion(selectedProvince, selectedCity, selectedDistrict);
		UserInfoActivity.setAddressBeans(selectedProvince, selectedCity, selectedDistrict);
		setResult(RESULT_OK);
		finish();
	}
	
    /**
     * Launched for a result so the caller can react to the RESULT_OK that selectFinish sets.
     */
    public static void start(Activity act,int requestCode){
    	act.startActivityForResult(new Intent(act, SelectAreaActivity.class), requestCode);
    }
    
    private void initViews() {
		provinceList = (ListView) findViewById(R.id.province_lv);
		cityList = (ListView) findViewById(R.id.city_lv);
		districtList = (ListView) findViewById(R.id.district_lv);
		// The adapters start without items. Each is filled later through setItems once its data
		// arrives, and all three are cast to AreaListAdapter for that.
		provinceAdapter = new DistrictAreaAdapter(this, this, null);
		cityAdapter = new CityAreaAdapter(this, this, null);
		districtAdapter = new ProvinceAreaAdapter(this, this, null);

		provinceList.setAdapter(provinceAdapter);
		provinceList.setOnScrollListener(this);
		provinceList.setOnItemClickListener(this);
		
		cityList.setAdapter(cityAdapter);
		cityList.setOnScrollListener(this);
		cityList.setOnItemClickListener(this);
		
		districtList.setAdapter(districtAdapter);
		districtList.setOnScrollListener(this);
		districtList.setOnItemClickListener(this);

		cancelButton = (Button) findViewById(R.id.select_address_cancel_button);
		confirmButton = (Button) findViewById(R.id.select_address_confirm_button);

		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
    }
    
	/**
	 * Re-reads the city at cityPosition from the selected province's cached list, then shows that
	 * city's cached districts, or requests them if none are cached. Unlike updateCityList it
	 * leaves the city list itself alone.
	 */
	private void updateDistrictList() {
		List list = null;
		if (selectedProvince != null && cityMap != null
				&& selectedProvince.getId() != null
				&& cityMap.get(selectedProvince.getId()) != null) {
			selectedCity = (IdNameBean) ((List) cityMap.get(selectedProvince.getId())).get(cityPosition);
			if (selectedCity != null && selectedCity.getId() != null) {
				list = (List) districtMap.get(selectedCity.getId());
			}
		}
		// A null or empty cache entry counts as not loaded, so a city whose district list came
		// back empty is requested again each time it is chosen.
		if (list == null || list.size() == 0) {
			if (cityMap.get(selectedProvince.getId()) != null) {
				pushEvent(EventCodes.GET_DISTRICTS, ((List) cityMap.get(selectedProvince.getId())).get(cityPosition));
			}
		} else {
			((AreaListAdapter) districtAdapter).setItems(list);
			districtAdapter.notifyDataSetChanged();
			districtList.setSelection(0);
			// The first district becomes the selection, matching the setSelection(0) above.
			selectedDistrict = ((IdNameBean) list.get(0));
		}
	}


	/**
	 * Takes the province at provincePosition and shows its cached cities with the first one
	 * selected, then cascades to that city's districts. A missing level triggers GET_CITIES or
	 * GET_DISTRICTS, and the rest of the cascade then happens in onEventRunEnd.
	 */
	private void updateCityList() {
		selectedProvince = (IdNameBean) provinces.get(provincePosition);
		List list = (List) cityMap.get(selectedProvince.getId());
		if (list == null || list.size() == 0) {
			pushEvent(EventCodes.GET_CITIES, provinces.get(provincePosition));
		} else {
			((AreaListAdapter) cityAdapter).setItems(list);
			cityAdapter.notifyDataSetChanged();
			cityList.setSelection(0);
			selectedCity = ((IdNameBean)list.get(0));

			List dislist = (List) districtMap.get(selectedCity.getId());
			if (dislist == null || dislist.size() == 0) {
				pushEvent(EventCodes.GET_DISTRICTS, list.get(0));
			} else {
				((AreaListAdapter) districtAdapter).setItems(dislist);
				districtAdapter.notifyDataSetChanged();
				districtList.setSelection(0);
				selectedDistrict = (IdNameBean)dislist.get(0);
			}
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_address_confirm_button:
			selectFinish();
			break;
		case R.id.select_address_cancel_button:
			finish();
			break;
		default:
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before any content is added to the window, so it comes
		// before super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// The result is applied in onEventRunEnd through the adapters and lists that initViews
		// sets up.
		pushEvent(EventCodes.GET_PROVINCES);
		initViews();
	}

	@Override
	public void onEventRunEnd(EventMessage event) {
		super.onEventRunEnd(event);
		int eventCode = event.getCode();
		if (eventCode == EventCodes.GET_PROVINCES) {
			if (event.isSuccess()) {
				provinces = (List) event.getValueAt(0);
				
				((AreaListAdapter) provinceAdapter).setItems(provinces);
				provinceAdapter.notifyDataSetChanged();
				provinceList.setSelection(0);
				selectedProvince = (IdNameBean) provinces.get(0);

				List cites = (List) cityMap.get(selectedProvince.getId());
				if (cites == null || cites.size() == 0) {
					pushEvent(EventCodes.GET_CITIES, provinces.get(0));
				} else {
					((AreaListAdapter) cityAdapter).setItems(cites);
					cityAdapter.notifyDataSetChanged();
					cityList.setSelection(0);

					selectedCity = (IdNameBean) cites.get(0);

					List dis = (List) districtMap.get(selectedCity.getId());
					if (dis == null || dis.size() == 0) {
						pushEvent(EventCodes.GET_DISTRICTS, cites.get(0),"aaa");
					} else {
						((AreaListAdapter) districtAdapter).setItems(dis);
						districtAdapter.notifyDataSetChanged();
						districtList.setSelection(0);
						selectedDistrict = (IdNameBean) dis.get(0);
					}
				}
			} else {
				ToastUtils.showToast(R.string.request_failure);
			}
		} else if (eventCode == EventCodes.GET_CITIES) {
			if (event.isSuccess()) {
				List cites = (List) event.getValueAt(0);
				// Cities are cached under the province the request was sent for, and shown only
				// while that province is still the one selected.
				cityMap.put(((IdNameBean) event.getArg(0)).getId(), cites);
				// The check is by reference, so it passes only when the request's bean is the very
				// object held in selectedProvince. Requests are sent with beans taken from the
				// same lists, which is what makes this match.
				if (event.getArg(0) != selectedProvince) {
					return;
				}
				((AreaListAdapter) cityAdapter).setItems(cites);
				cityAdapter.notifyDataSetChanged();
				cityList.setSelection(0);
				selectedCity = (IdNameBean) cites.get(0);

				List dis = (List) districtMap.get(selectedCity.getId());
				if (dis == null || dis.size() == 0) {
					pushEvent(EventCodes.GET_DISTRICTS, cites.get(0));
				} else {
					((AreaListAdapter) districtAdapter).setItems(dis);
					districtAdapter.notifyDataSetChanged();
					districtList.setSelection(0);
					selectedDistrict = (IdNameBean) dis.get(0);
				}
			} else {
				ToastUtils.showToast(R.string.request_failure);
			}
		} else if (eventCode == EventCodes.GET_DISTRICTS) {
			if (event.isSuccess()) {
				List dis = (List) event.getValueAt(0);
				// Districts are cached under the city the request was sent for, and shown only
				// while that city is still the one selected.
				districtMap.put(((IdNameBean) event.getArg(0)).getId(), dis);
				// Same reference check against selectedCity: a late result for an earlier city is
				// cached but not shown.
				if (event.getArg(0) != selectedCity) {
					return;
				}
				((AreaListAdapter) districtAdapter).setItems(dis);
				districtAdapter.notifyDataSetChanged();
				districtList.setSelection(0);
				selectedDistrict = (IdNameBean) dis.get(0);
			} else {
				ToastUtils.showToast(R.string.request_failure);
			}
		}
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// the first and last rows are padding rows
		if (position == 0 || position == parent.getCount() - 1) {
			return;
		}
		// Row n of the list is item n - 1 because of the leading padding row, so tapping row 3
		// selects item 2.
		int index = position - 1;
		switch (parent.getId()) {
		case R.id.province_lv:
			provinceList.setSelection(index);
			provincePosition = index;
			updateCityList();
			break;
			
		case R.id.city_lv:
			cityList.setSelection(index);
			cityPosition = index;
			updateDistrictList();
			break;

		case R.id.district_lv:
			districtList.setSelection(index);
			districtPosition = index;
			// The district is taken from the cache only when the selected city's districts are
			// loaded. Otherwise selectedDistrict keeps its old value.
			List list = (List) districtMap.get(selectedCity.getId());
			if(list != null && list.size() != 0)
				selectedDistrict = (IdNameBean) ((List) districtMap.get(selectedCity.getId())).get(districtPosition);
			break;

		default:
			break;
		}
	}

	/**
	 * Back confirms instead of cancelling: the current selection is handed on with RESULT_OK, just
	 * as the confirm button does.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			selectFinish();
		}
		return false;
	}

	@SuppressLint("NewApi")
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		switch (view.getId()) {
		case R.id.province_lv:
			if (firstVisibleItem > provincePosition) {

			}
			provincePosition = firstVisibleItem;
			break;
		case R.id.city_lv:
			if (firstVisibleItem > cityPosition) {

			}
			cityPosition = firstVisibleItem;
			break;
		case R.id.district_lv:
			if (firstVisibleItem > districtPosition) {
			}
			districtPosition = firstVisibleItem;
			break;
		default:
			break;
		}
	}

	/**
	 * When a list stops scrolling, it is snapped so the recorded row is at the top. The levels
	 * below are then refreshed from that row, as a tap would do.
	 */
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			switch (view.getId()) {
			case R.id.province_lv:
				provinceList.setSelection(provincePosition);
				updateCityList();
				break;
			case R.id.city_lv:
				cityList.setSelection(cityPosition);
				updateDistrictList();
				break;
			case R.id.district_lv:
				districtList.setSelection(districtPosition);
				// Each step of the lookup is checked, so a scroll that settles before the
				// districts arrive leaves selectedDistrict unchanged.
				if (selectedCity != null && districtMap != null
						&& selectedCity.getId() != null
						&& districtMap.get(selectedCity.getId()) != null) {
					selectedDistrict = (IdNameBean) ((List) districtMap
							.get(selectedCity.getId()))
							.get(districtPosition);
				}
				break;
			default:
				break;
			}
		}
	}
}
