/*
 * MediaSource that reads WorkCommentAdapter's current playingPath each time the player asks for
 * its data.
 */
package com.garbenor.fangli.adapter;

import com.garbenor.player.MediaSource;

class AudioPathSource implements MediaSource{

    final WorkCommentAdapter owner;

    AudioPathSource(WorkCommentAdapter owner) {
        this.owner = owner;
    }

    @Override
    public String getDataSource() {
        return owner.playingPath;
    }
}
