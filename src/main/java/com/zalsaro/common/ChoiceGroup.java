/*
 * Builds one LetterHeader per option group, lettered A, B, C in order, and reports the combined
 * selection as a string of letters. Each row gets an ItemCheckedListener that carries its index
 * and calls notifySelection after a toggle.
 */
package com.zalsaro.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.GridLayout;

import com.zalsaro.R;

import java.util.ArrayList;
import java.util.List;

public class ChoiceGroup {
	private List items;
	private boolean singleChoice;
	private SelectionListener listener;
	
	public ChoiceGroup(Context context, ViewGroup container, List groups, boolean singleChoice, int columns, SelectionListener listener, int itemLayout) {
		items = new ArrayList();
		container.removeAllViews();
		items.clear();
		
		this.listener = listener;
		this.singleChoice = singleChoice;
		
		LayoutInflater inflater = LayoutInflater.from(context);
		GridLayout gridLayout = (GridLayout) inflater.inflate(R.layout.grid_layout, null);
		gridLayout.removeAllViews();

		// The letter is 65 plus the index in ASCII, so row 0 is A and row 25 is Z; groups past 26
		// get characters that are not letters.
		for (int i = 0; i < groups.size(); i++) {
        	List option = (List) groups.get(i);
        	char c = (char) (65 + i);        		
        	LetterHeader item = new LetterHeader(context, c, option, singleChoice, false, new ItemCheckedListener(this, i), columns);
        	// An itemLayout of 0 puts rows into an inflated GridLayout, which is added once after
        	// the loop. Any other value adds rows straight to the container and leaves the grid
        	// unused.
        	if (itemLayout == 0)
        		gridLayout.addView(item.getRootView());
        	
        	if (itemLayout != 0)
        		container.addView(item.getRootView());
        	items.add(item);
		}
		
		if (itemLayout == 0)
			container.addView(gridLayout);
	}

	/**
	 * Single choice clears every other row and reports only this row's letter, or "" when it was
	 * unchecked. Multiple choice appends the letter of every row that is currently checked.
	 */
	public void notifySelection(int index, boolean checked) {
		String letters = "";		
		for (int i = 0; i < items.size(); i++) {
			if (singleChoice) {
				if (i != index)
					((LetterHeader) items.get(i)).setSelected(false);
				else
					letters = checked ? ((LetterHeader) items.get(i)).getLetterText() : "";
			}
			else
				letters += ((LetterHeader) items.get(i)).selected ? ((LetterHeader) items.get(i)).getLetterText() : "";
		}
		
		// Example: in multiple choice with rows 0 and 2 checked, the listener gets 'AC'; in single
		// choice, checking row 1 gives 'B'.
		listener.onSelected(letters);
	}
}
