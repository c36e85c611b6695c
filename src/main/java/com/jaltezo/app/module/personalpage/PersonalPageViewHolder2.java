/*
 * Holds the four child views of an activity row for reuse.
 */
package com.jaltezo.app.module.personalpage;

import android.widget.ImageView;
import android.widget.TextView;

class PersonalPageViewHolder2 {
	ImageView iv_content, iv_type;
	TextView tv_name, tv_status;
}
