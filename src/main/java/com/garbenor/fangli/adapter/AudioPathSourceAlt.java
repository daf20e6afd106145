/*
 * MediaSource used by WorkCommentAdapter's two-argument constructor; it returns the adapter's
 * playingPath when asked.
 */
package com.garbenor.fangli.adapter;

import com.garbenor.player.MediaSource;

class AudioPathSourceAlt implements MediaSource{

    final WorkCommentAdapter owner;

    AudioPathSourceAlt(WorkCommentAdapter owner) {
        this.owner = owner;
    }

    @Override
    public String getDataSource() {
        return owner.playingPath;
    }
}
