/*
 * Holds the three images and four labels of a user row.
 */
package com.jaltezo.app.module.personalpage;

import android.widget.ImageView;
import android.widget.TextView;

class PersonalPageViewHolder3 {
	ImageView avatar,gender,focus;
	TextView name,year,skin,location;
}
