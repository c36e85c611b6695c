/*
 * Holds the row subviews that InstitutionAdapter looks up once per inflated row and stores as that
 * row's tag.
 */
package com.jaltezo.app.module.institution.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.jaltezo.app.components.ScoreComponent;

class ViewHolder{

    ScoreComponent scoreComponent;
    TextView goodAt1;
    TextView goodAt2;
    TextView goodAt3;
    TextView goodAt4;
    ImageView institutionImage;
    TextView name;

}
