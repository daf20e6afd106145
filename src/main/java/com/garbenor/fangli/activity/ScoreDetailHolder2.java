/*
 * Caches the name and score text views of one score detail row for ScoreDetailAdapter2.
 */
package com.garbenor.fangli.activity;

import android.widget.TextView;

class ScoreDetailHolder2 {
	final ScoreDetailAdapter2 owner;

    ScoreDetailHolder2(ScoreDetailAdapter2 scoredetailadapter2) {
        super();
        this.owner = scoredetailadapter2;
    }

    TextView nameView;
    TextView scoreView;
}
