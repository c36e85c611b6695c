/*
 * A three-tab selector built from an inflated layout. The constructor finds three TextView labels
 * and their underline views, reads the selectIndex attribute and paints that tab as selected.
 * setSelectStatus recolors every label, background and underline at once, so one tab at a time
 * shows as selected. setChildOnClickListener and setText let the caller attach one click handler
 * and set all three captions. The selector stores no index of its own, so the caller must call
 * setSelectStatus when a tab is clicked.
 */
package com.jaltezo.app.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.autohome.util.ViewFinder;
import com.jaltezo.app.R;
import com.jaltezo.app.app.App;

/**
 * 产品标签选择组件
 * Parameter defines {0:左标签被选中；1:中间标签被选中；2右标签被选中}
 * 
 * 
 */
public class ProductTagSelector extends RelativeLayout {

	/**
	 * create a ProductTagSelector with default views
	 * 
	 * @param context
	 */
	public ProductTagSelector(Context context) {
		this(context, null);
	}

	/**
	 * create a ProductTagSelector with special properties
	 * 
	 * @param context
	 * @param attrs
	 */
	public ProductTagSelector(Context context, AttributeSet attrs) {
		super(context, attrs);

		// inflate the layout
		LayoutInflater.from(context).inflate(
				R.layout.layout_product_tag_selector, this, true);
		ViewFinder finder = new ViewFinder(this);
		// Each cast assumes the layout's view with that id is a TextView; the views are kept in
		// fields so setSelectStatus need not search again.
		this.btn1 = (TextView) finder.findView(R.id.product_tag1);
		this.btn2 = (TextView) finder
				.findView(R.id.product_tag2);
		this.btn3 = (TextView) finder
				.findView(R.id.product_tag3);
		this.verticalView1 = (View) finder.findView(R.id.v11);
		this.verticalView2 = (View) finder.findView(R.id.v12);
		this.horizentalView1 = (View) finder
				.findView(R.id.h33);
		this.horizentalView2 = (View) finder.findView(R.id.h34);
		this.horizentalView3 = (View) finder.findView(R.id.h35);

		// selectIndex falls back to 0 when the attribute is missing or attrs is null, so a
		// selector made in code starts with the left tab selected.
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.prooduct_tag, 0, 0);
		this.setSelectStatus(typedArray.getInteger(R.styleable.prooduct_tag_selectIndex, 0));

	}

	/**
	 * Set click response to all buttons on screen.
	 * 
	 * @param listener
	 */
	public void setChildOnClickListener(OnClickListener listener) {
		// One listener serves all three labels; the handler can read the view id to know which tab
		// was hit.
		this.btn1.setOnClickListener(listener);
		this.btn2.setOnClickListener(listener);
		this.btn3.setOnClickListener(listener);
	}

	/**
	 * Paints the tab at index 0, 1 or 2 as selected: white text on blue with a blue underline,
	 * while the other two get ddddd backgrounds and c9c9c9 underlines. Any other index matches no
	 * case and leaves the current colors as they are; for example, setSelectStatus(3) after
	 * setSelectStatus(1) keeps the middle tab selected.
	 */
	public void setSelectStatus(int index) {
		switch (index) {
		case 0:
			btn1.setTextColor(App.getInstance().getColor(R.color.white));
			btn2.setTextColor(App.getInstance().getColor(R.drawable.product_tag_color));
			btn3.setTextColor(App.getInstance().getColor(R.drawable.product_tag_color));
			btn1.setBackgroundColor(App.getInstance().getColor(R.color.blue));
			btn2.setBackgroundColor(App.getInstance().getColor(R.color.ddddd));
			btn3.setBackgroundColor(App.getInstance().getColor(R.color.ddddd));
			horizentalView1.setBackgroundColor(App.getInstance().getColor(R.color.blue));
			horizentalView2.setBackgroundColor(App.getInstance().getColor(R.color.c9c9c9));
			horizentalView3.setBackgroundColor(App.getInstance().getColor(R.color.c9c9c9));
			break;
		case 1:
			btn1.setTextColor(App.getInstance().getColor(R.drawable.product_tag_color));
			btn2.setTextColor(App.getInstance().getColor(R.color.white));
			btn3.setTextColor(App.getInstance().getColor(R.drawable.product_tag_color));

			btn1.setBackgroundColor(App.getInstance().getColor(R.color.ddddd));
			btn2.setBackgroundColor(App.getInstance().getColor(R.color.blue));
			btn3.setBackgroundColor(App.getInstance().getColor(R.color.ddddd));
			horizentalView1.setBackgroundColor(App.getInstance().getColor(R.color.c9c9c9));
			horizentalView2.setBackgroundColor(App.getInstance().getColor(R.color.blue));
			horizentalView3.setBackgroundColor(App.getInstance().getColor(R.color.c9c9c9));
			break;
		case 2:
			btn1.setTextColor(App.getInstance().getColor(R.drawable.product_tag_color));
			btn2.setTextColor(App.getInstance().getColor(R.drawable.product_tag_color));
			btn3.setTextColor(App.getInstance().getColor(R.color.white));
			btn1.setBackgroundColor(App.getInstance().getColor(R.color.ddddd));
			btn2.setBackgroundColor(App.getInstance().getColor(R.color.ddddd));
			btn3.setBackgroundColor(App.getInstance().getColor(R.color.blue));
			horizentalView1.setBackgroundColor(App.getInstance().getColor(R.color.c9c9c9));
			horizentalView2.setBackgroundColor(App.getInstance().getColor(R.color.c9c9c9));
			horizentalView3.setBackgroundColor(App.getInstance().getColor(R.color.blue));
			break;
		}
	}

	/**
	 * 左边的标签
	 * 
	 */
	private TextView btn1;
	/**
	 * 中间的标签
	 * 
	 */
	private TextView btn2;
	/**
	 * 右边的标签
	 * 
	 */
	private TextView btn3;
	/**
	 * 垂直标签间距
	 * 
	 */
	private View verticalView1;
	/**
	 * 垂直标签间距
	 */
	private View verticalView2;
	/**
	 * 左边的标签底线
	 */
	private View horizentalView1;
	/**
	 * 中间的标签底线
	 */
	private View horizentalView2;
	/**
	 * 右边的标签底线
	 */
	private View horizentalView3;

	/**
	 * Sets the three captions left to right in one call.
	 */
	public void setText(String text1, String text2, String text3) {
		btn1.setText(text1);
		btn2.setText(text2);
		btn3.setText(text3);

	}

}
