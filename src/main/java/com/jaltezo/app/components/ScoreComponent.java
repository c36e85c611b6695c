/*
 * A five-star rating view. The constructor inflates five star images, sizes them and shows the
 * score attribute, and when the clickable attribute is true it registers this view as their click
 * handler. setStatus is the one path that changes the rating, whether from the attribute, a tap or
 * the caller. It rounds the value to an int, stores it for getScore and repaints all five stars.
 */
package com.jaltezo.app.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.autohome.util.ViewFinder;
import com.jaltezo.app.R;

/**
 * 评分控件
 * 
 *
 */
public class ScoreComponent extends RelativeLayout  implements View.OnClickListener {

		private int score;
		/**
		 * Read once in the constructor; it decides both whether clicks are registered and whether
		 * onClick acts.
		 */
		private Boolean clickable;
		private ImageView mButton1;
		private ImageView mButton2;
		private ImageView mButton3;
		private ImageView mButton4;
		private ImageView mButton5;

		/**
		 *create a ScoreComponent with default views
		 */
		public ScoreComponent(Context context) {
			this(context, null);
		}

		/**
		 * create a ScoreComponent with special properties
		 * @param context
		 * @param attrs
		 */
		public ScoreComponent(Context context,AttributeSet attrs) {
			super(context,attrs);
			
			//inflate the layout
			LayoutInflater.from(context).inflate(R.layout.layout_score_component, this,true);
			ViewFinder finder = new ViewFinder(this);
			 this.mButton1=(ImageView )finder.findView(R.id.star1);
			 this.mButton2=(ImageView )finder.findView(R.id.star2);
			 this.mButton3=(ImageView )finder.findView(R.id.star3);
			 this.mButton4=(ImageView )finder.findView(R.id.star4);
			 this.mButton5=(ImageView )finder.findView(R.id.star5);


         TypedArray typedArray=context.obtainStyledAttributes(attrs,R.styleable.view_score,0,0);
         // A score attribute of 3.6 rounds to 4 and shows four selected stars; without the
         // attribute the view starts at 0.
         this.setStatus(typedArray.getFloat(R.styleable.view_score_score,0)); //get value of score
         this.clickable=typedArray.getBoolean(R.styleable.view_score_clickable,false); //get value of clickable
           //register the five stars for clicks
         if(clickable)
         finder.onClick(this,R.id.star1,R.id.star2,R.id.star3,R.id.star4,R.id.star5);
         // getDimension returns pixels, so the default is 15 px rather than 15 dp; the TypedArray
         // is recycled only after all three reads.
         this.setScoreWidth(typedArray.getDimension(R.styleable.view_score_starSize,15)); //get the star width,default as 15
         typedArray.recycle();
		}
		
		/**
		 * Adds or subtracts half before truncating toward zero: 3.5 gives (int)40/10 = 4, 3.4
		 * gives 39/10 = 3, and -2.5 gives -30/10 = -3.
		 */
		int floatToInt(float val)//round half away from zero
		{
			int m;
			if(val>0)
			{
				m=(int)(val*10+5)/10  ;  
			}
			else if(val<0)
			{
				m=(int)(val*10-5)/10  ;  
			}
			else
				m=0;
				
			return m;
		}
		
		/**
		 * Returns the rounded value, so an attribute score of 2.5 reads back as 3.
		 */
		public int getScore()
		{
			return score;
		}
		
		
		@Override
		public void onClick(View view) {
			// Each star maps to its position, so tapping the third star sets the score to 3; any
			// other view id falls to default and changes nothing.
			if (this.clickable)
			switch (view.getId()) {
			case R.id.star1:
				this.setStatus(1);
				break;
			case R.id.star2:
				this.setStatus(2);
				break;
			case R.id.star3:
				this.setStatus(3);
				break;
			case R.id.star4:
				this.setStatus(4);
				break;
			case R.id.star5:
				this.setStatus(5);
				break;
			default:
			break;
			}
			
		}
		
		 public void setScoreWidth(float width)
		 {
			 // One LayoutParams object, with equal width and height, is shared by all five stars,
			 // so they stay square and the same size; the width is cut to whole pixels.
			 LinearLayout.LayoutParams p=new LinearLayout.LayoutParams((int)width, (int)width);
			 this.mButton1.setLayoutParams(p);
			 this.mButton2.setLayoutParams(p);
			 this.mButton3.setLayoutParams(p);
			 this.mButton4.setLayoutParams(p);
			 this.mButton5.setLayoutParams(p);
		 }
		
		 public void setStatus(float s)
		 {
			 // score keeps the rounded value even outside 0..5, but such values fall to the
			 // default branch and show like 0. The first realScore stars get star_selected and the
			 // rest star_normal.
			 int realScore=this.floatToInt(s);
			 
			 this.score=realScore;
			 // 5.4 rounds to 5 and fills all the stars, while 5.5 rounds to 6 and shows none.
			 switch (realScore) {
			 case 0:
			 default:
				 this.mButton1.setBackgroundResource(R.mipmap.star_normal);
				 this.mButton2.setBackgroundResource(R.mipmap.star_normal);
				 this.mButton3.setBackgroundResource(R.mipmap.star_normal);
				 this.mButton4.setBackgroundResource(R.mipmap.star_normal);
				 this.mButton5.setBackgroundResource(R.mipmap.star_normal);
					break;
			case 1:
				 this.mButton1.setBackgroundResource(R.mipmap.star_selected);
				 this.mButton2.setBackgroundResource(R.mipmap.star_normal);
				 this.mButton3.setBackgroundResource(R.mipmap.star_normal);
				 this.mButton4.setBackgroundResource(R.mipmap.star_normal);
				 this.mButton5.setBackgroundResource(R.mipmap.star_normal);
				break;
			case 2:
				 this.mButton1.setBackgroundResource(R.mipmap.star_selected);
				 this.mButton2.setBackgroundResource(R.mipmap.star_selected);
				 this.mButton3.setBackgroundResource(R.mipmap.star_normal);
				 this.mButton4.setBackgroundResource(R.mipmap.star_normal);
				 this.mButton5.setBackgroundResource(R.mipmap.star_normal);
				break;
				//change the star color
			case 3:
				 this.mButton1.setBackgroundResource(R.mipmap.star_selected);
				 this.mButton2.setBackgroundResource(R.mipmap.star_selected);
				 this.mButton3.setBackgroundResource(R.mipmap.star_selected);
				 this.mButton4.setBackgroundResource(R.mipmap.star_normal);
				 this.mButton5.setBackgroundResource(R.mipmap.star_normal);
				break;
			case 4:
				 this.mButton1.setBackgroundResource(R.mipmap.star_selected);
				 this.mButton2.setBackgroundResource(R.mipmap.star_selected);
				 this.mButton3.setBackgroundResource(R.mipmap.star_selected);
				 this.mButton4.setBackgroundResource(R.mipmap.star_selected);
				 this.mButton5.setBackgroundResource(R.mipmap.star_normal);
				break;
			case 5:
				 this.mButton1.setBackgroundResource(R.mipmap.star_selected);
				 this.mButton2.setBackgroundResource(R.mipmap.star_selected);
				 this.mButton3.setBackgroundResource(R.mipmap.star_selected);
				 this.mButton4.setBackgroundResource(R.mipmap.star_selected);
				 this.mButton5.setBackgroundResource(R.mipmap.star_selected);
				break;
			}
	
		 } 
}
