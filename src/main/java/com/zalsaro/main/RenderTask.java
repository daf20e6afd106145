/*
 * AsyncTask that parses and renders a question's HTML in the background, then pushes the result to
 * its pager on the main thread.
 */
package com.zalsaro.main;

import android.os.AsyncTask;

// Referenced classes of package com.zalsaro.main:
//            QuestionRenderer

public class RenderTask extends AsyncTask<Void, Void, Void> {
    final QuestionRenderer question;

    public RenderTask(QuestionRenderer renderer) {
        question = renderer;
    }

    /**
     * renderHtml(false) skips the pager update, so onRendered does it on the main thread.
     */
    protected Void render(Void avoid[]) {
        question.renderHtml(false);
        return null;
    }

    protected void onRendered(Void void1) {
        question.updateContent(true);
    }

    @Override
    protected Void doInBackground(Void... params) {
        return render(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        onRendered(result);
    }
}
