/*
 * Shows the 32 wedding shoe drawables in a swipeable ViewPager with a zoom-out page transition,
 * plus forward and backward arrow images that move one page at a time. The pager is kept in a
 * static field so MainActivity can read which page is showing when it shares an image. The
 * fragment also switches MainActivity.isHome, so the activity's options menu, which holds the
 * share item, is shown only while this fragment exists.
 */
package com.talbevan.weddingshoes;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ActivityHome extends Fragment {
	
	// Declare Variables
	public static ViewPager pager;
	private ViewpageAdapter adapter;
	/**
	 * Order matters: page n shows element n, and MainActivity.selectIcon maps index n to the same
	 * drawable, so reordering this array would make the shared image differ from the page on
	 * screen.
	 */
	private int[] Images = {
			R.drawable.weddingshoes1, R.drawable.weddingshoes2, R.drawable.weddingshoes3,
			R.drawable.weddingshoes4, R.drawable.weddingshoes5, R.drawable.weddingshoes6,
			R.drawable.weddingshoes7, R.drawable.weddingshoes8, R.drawable.weddingshoes9,
			R.drawable.weddingshoes10, R.drawable.weddingshoes11, R.drawable.weddingshoes12,
			R.drawable.weddingshoes13, R.drawable.weddingshoes14, R.drawable.weddingshoes15,
			R.drawable.weddingshoes16, R.drawable.weddingshoes17, R.drawable.weddingshoes18,
			R.drawable.weddingshoes19, R.drawable.weddingshoes20, R.drawable.weddingshoes21,
			R.drawable.weddingshoes22, R.drawable.weddingshoes23, R.drawable.weddingshoes24,
			R.drawable.weddingshoes25, R.drawable.weddingshoes26, R.drawable.weddingshoes27,
			R.drawable.weddingshoes28, R.drawable.weddingshoes29, R.drawable.weddingshoes30,
			R.drawable.weddingshoes31, R.drawable.weddingshoes32

	};

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.fragment_main, container, false);

		ImageView fowardBtn = (ImageView) rootView.findViewById(R.id.forward_btn);
		ImageView backwardBtn = (ImageView) rootView.findViewById(R.id.backward_btn);

		pager = (ViewPager) rootView.findViewById(R.id.viewPager);
		pager.setPageTransformer(true, new ZoomOutPageTransformer());

		adapter = new ViewpageAdapter(getActivity(), Images);
		// Cleared before setHasOptionsMenu(true), because that call asks the activity to rebuild
		// its menu and onCreateOptionsMenu then returns !isHome, which is true, so the share menu
		// is shown.
		MainActivity.isHome = false;
		setHasOptionsMenu(true);

		pager.setAdapter(adapter);

		fowardBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pager.setCurrentItem(getItem(+1),true);
			}
		});

		backwardBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pager.setCurrentItem(getItem(-1),true);
			}
		});
		return rootView;

	}
	/**
	 * Offset from the current page. On the last page (index 31), +1 gives 32 and ViewPager clamps
	 * it back to 31; on page 0, -1 clamps to 0, so the arrows never leave the range.
	 */
	private int getItem(int i) {
		return pager.getCurrentItem() + i;
	}
	@Override
	public void onDestroy() {
		// Restores the home state so onCreateOptionsMenu again returns false and the share menu is
		// hidden.
		MainActivity.isHome = true;
		super.onDestroy();
	}
}
