/*
 * Shows the parts of the current figure from the shared PartsCatalogDetailStatement. Taps toggle a
 * row's selection there and report it to the exploded view through PartsListCallBack, and the
 * register button writes the selected parts to the selected-parts table. Hotspot events from the
 * exploded view reach this class through a relay object and lead to a redraw and, when needed, a
 * scroll. onCreateView must run before setState and onApiLoadComplete, and mState and mCallBack
 * must be set before the user taps anything.
 */
package th.co.telbeTor.partsCatalogue.parts_catalog_detail;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.LinkedHashMap;

import th.co.telbeTor.partsCatalogue.R;
import th.co.telbeTor.partsCatalogue.base.FragmentBase;
import th.co.telbeTor.partsCatalogue.bean.BindDataCollection;
import th.co.telbeTor.partsCatalogue.my_model.ButtonClickableListView;
import th.co.telbeTor.partsCatalogue.parts_catalog_detail.api.PartsCatalogDetailData;

/**
 * 部品一覧。行の選択・解除を分解図へ伝え、選択中の部品を登録する。
 */
public class ListFragmentTB extends FragmentBase implements PartsCatalogDetailFragmentTB.OnApiLoadCompleteListener,
		AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * 一覧の操作の通知先（分解図）
	 */
	public interface PartsListCallBack {
		/** 登録ボタン */
		void onTouchButton();
		/** 行の選択（state 1）・解除（state 0） */
		void onTouchListItem(String refNo, Integer state);
	}

	/**
	 * This callback is used without a null check, so it must be set before any row or the register
	 * button is tapped.
	 */
	private PartsListCallBack mCallBack;
	/**
	 * The state is shared with the detail fragment, and row indexes here equal indexes in its
	 * parts and state lists.
	 */
	private PartsCatalogDetailStatement mState;
	private PartsCatalogDetailFragmentTB mPartsCatalogDetailFragmentTB;
	private Bundle mBundle;
	private ButtonClickableListView mPartsList;
	private BindDataCollection<PartsCatalogDetailData> mListData;
	/**
	 * The adapter is created in onCreateView, so setState needs that method to have run first.
	 */
	private PartsCatalogDetailBindableAdapter mAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.parts_catalog_detail_partslist, container, false);
		mListData = new BindDataCollection<PartsCatalogDetailData>();
		mListData.setRowLayoutResourceId(R.layout.parts_catalog_detail_row);
		mAdapter = new PartsCatalogDetailBindableAdapter(getActivity(), mListData);
		mPartsList = (ButtonClickableListView) view.findViewById(R.id.partsCatalogDetail_parts_list);
		mAdapter.setPartsList(mPartsList);
		mPartsList.setAdapter(mAdapter);
		mPartsList.setOnItemClickListener(this);
		view.findViewById(R.id.partsCatalogDetail_register_button).setOnClickListener(this);
		return view;
	}

	public void setCallback(PartsListCallBack callback) {
		mCallBack = callback;
	}

	public void setState(PartsCatalogDetailStatement state) {
		mState = state;
		mAdapter.setState(state);
	}

	public void setBundle(Bundle bundle) {
		mBundle = bundle;
	}

	public void setPartsCatalogDetailFragmentTB(PartsCatalogDetailFragmentTB fragment) {
		mPartsCatalogDetailFragmentTB = fragment;
	}

	/**
	 * 分解図の通知を受ける。ExplodedViewFragmentTB がこのクラスの PartsListCallBack を実装するため、
	 * このクラス自身が HotspotTouchCallBack を実装すると javac は循環継承として拒む。中継のオブジェクトで受ける。
	 */
	public void setExplodedViewFragment(ExplodedViewFragmentTB explodedViewFragment, PartsCatalogDetailFragmentTB parentFragment) {
		// The anonymous relay forwards each hotspot event to the public methods of the same names.
		explodedViewFragment.setCallback(new ExplodedViewFragmentTB.HotspotTouchCallBack() {
			@Override
			public void onHotspotTouch(String refNo, boolean isSelect, boolean isImageSelect) {
				ListFragmentTB.this.onHotspotTouch(refNo, isSelect, isImageSelect);
			}

			@Override
			public void scrollPosition(int selectRefNoPosition) {
				ListFragmentTB.this.scrollPosition(selectRefNoPosition);
			}

			@Override
			public void addButton(String refno) {
				ListFragmentTB.this.addButton(refno);
			}
		});
		// This replaces any fragment that was set earlier through setPartsCatalogDetailFragmentTB.
		mPartsCatalogDetailFragmentTB = parentFragment;
	}

	@Override
	public void onApiLoadComplete() {
		// Rows are rebuilt from mState in order, so row i stays aligned with entry i of the state
		// lists.
		mListData.clear();
		for (LinkedHashMap<String, Object> parts : mState.getPartsDataCollection()) {
			mListData.add(new PartsCatalogDetailData(parts));
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 行・選択ボタン・数量のタップで選択を切り替え、備考ボタンで備考を表示する
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Remark-button clicks arrive through ButtonClickableListView, with the button as the
		// view, and they leave the selection unchanged.
		if (view.getId() == R.id.partsCatalogDetail_remark_iButton) {
			new AlertDialog.Builder(getActivity())
					.setMessage(mListData.get(position).getRemarks())
					.setPositiveButton(R.string.ok, null)
					.show();
			return;
		}
		LinkedHashMap<String, Object> parts = mState.getPartsDataCollection().get(position);
		// 選択できない部品
		if ("0".equals(parts.get("selectableId"))) {
			return;
		}
		// The toggle runs before the callback, so the state passed is the new one: 1 when the row
		// has just been selected and 0 when it has just been cleared.
		mState.changeSelectStateList(position);
		mAdapter.notifyDataSetChanged();
		mCallBack.onTouchListItem((String) parts.get("refNo"), mState.getSelectStateList().get(position));
	}

	/**
	 * 登録ボタン
	 */
	@Override
	public void onClick(View view) {
		// Registration clears the selections and reloads the registered states, and the redraw and
		// the callback come after it so they see the new states.
		mState.registerSelectParts();
		mAdapter.notifyDataSetChanged();
		mCallBack.onTouchButton();
	}

	public void onHotspotTouch(String refNo, boolean isSelect, boolean isImageSelect) {
		mAdapter.notifyDataSetChanged();
		if (isImageSelect) {
			// Only a touch on the image scrolls the list, to the first row carrying that reference
			// number.
			scrollPosition(mState.getRefNoPosition(refNo));
		}
	}

	public void scrollPosition(int selectRefNoPosition) {
		mPartsList.setSelection(selectRefNoPosition);
	}

	public void addButton(String refno) {
		mAdapter.notifyDataSetChanged();
	}
}
