/*
 * Starts VideoPlayActivity for a tapped video thumbnail, passing the play path in a bundle.
 */
package com.zalsaro.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalsaro.main.VideoPlayActivity;

class VideoClickListener implements View.OnClickListener {
    final RichContentRenderer owner;
    final String[] parts;
    
    VideoClickListener(RichContentRenderer renderer, String[] parts)
    {
        owner = renderer;
        this.parts = parts;
    }
	
    @Override
    public void onClick(View view) {
		Bundle bundle = new Bundle();
		Intent intent = new Intent(owner.context, VideoPlayActivity.class);
		// With a single part there is no path, and the activity starts without the bundle extra. A
		// third part is joined back with // because split removed it; parts past index 2 are
		// dropped.
		if (parts.length > 1) {
			String playPath = parts[1];
			if (parts.length > 2)
				playPath += "//" + parts[2];
			
			bundle.putString("path", playPath);
			// A fixed display name sent along with the path.
			bundle.putString("name", "\u89C6\u9891");
			intent.putExtra("bundle", bundle);
		}
		owner.context.startActivity(intent);
	}
}
